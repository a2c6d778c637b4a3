package galmerio.view;

import android.app.Activity;

/** The lamp pages' members' offer on leaving, as MdVipDialogHelper shows it. */
public final class ContactModel {
    private ContactModel() {
    }

    public static boolean showVipDialog(Activity activity, String title, String msg, String price, String from) {
        return MdVipDialogHelper.showVipDialog(activity, title, msg, price, from);
    }
}
