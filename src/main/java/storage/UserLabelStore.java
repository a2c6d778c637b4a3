package storage;

import android.content.Context;

import labelstore.LingFuLabelStore;
import oms.mmc.fu.module.bean.UserLabel;

/** A charm's signature kept on the device, as LingFuLabelStore keeps it. */
public final class UserLabelStore {
    private UserLabelStore() {
    }

    public static void saveUserLabel(Context context, UserLabel label, String fuId) {
        LingFuLabelStore.saveUserLabel(context, label, fuId);
    }
}
