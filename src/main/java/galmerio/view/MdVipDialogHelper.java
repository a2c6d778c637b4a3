package galmerio.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.velviria.almanac.qifu.R;

import account.VipManager;
import galmerio.LampManager;

/** The members' offer shown when a non-member leaves a lamp page: join (the VIP page) or leave. */
public final class MdVipDialogHelper {
    private MdVipDialogHelper() {
    }

    /** Shows the offer to a non-member and answers true; a member leaves at once (false). */
    public static boolean showVipDialog(final Activity activity, String title, String msg, String price, final String from) {
        if (VipManager.INSTANCE.isVip()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg + "\n" + price)
                .setPositiveButton(R.string.md_vip_join, (dialog, which) -> LampManager.getInstance().getCallback().openVipPage(activity, from))
                .setNegativeButton(R.string.md_vip_leave, (dialog, which) -> activity.finish())
                .show();
        return true;
    }
}
