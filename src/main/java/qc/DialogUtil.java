package qc;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import app.nav.ModuleRouter;

/** The treasure pavilion's offer dialog: its title and text, and a button to the member page (the given texts, or the defaults). */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** Shows the offer; false when the page can no longer show it. */
    public static boolean showTipDialog(final Activity activity, String title, String message, String okText, String cancelText) {
        if (activity == null || activity.isFinishing()) return false;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(okText) ? activity.getString(com.velviria.cangbaoge.R.string.cbg_tip_join_vip) : okText,
                        (dialog, which) -> ModuleRouter.INSTANCE.openVipIntro(activity))
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? activity.getString(com.velviria.cangbaoge.R.string.cbg_tip_later) : cancelText, null)
                .show();
        return true;
    }
}
