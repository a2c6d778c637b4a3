package support;

import android.content.Context;

import java.util.List;

import oms.mmc.fortune.utils.LingFuUtils;
import oms.mmc.fu.module.bean.LingFu;

/** The user's paid charms, read as LingFuUtils reads them, under the name the charms' own page uses. */
public final class FuDataRepository {
    private FuDataRepository() {
    }

    public static List<LingFu> loadAll(Context context) {
        return LingFuUtils.loadAll(context);
    }
}
