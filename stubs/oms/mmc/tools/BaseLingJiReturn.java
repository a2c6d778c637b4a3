package oms.mmc.tools;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the maker's exit helper (not served): the back key on a main screen asks whether to leave the app,
 * under the app's icon, and closes the screen on yes. The maker's offer of its other apps is not rebuilt.
 */
public class BaseLingJiReturn {
    protected final Activity mActivity;

    public BaseLingJiReturn(Activity activity) {
        mActivity = activity;
    }

    public void onBackWork(int iconRes) {
        new AlertDialog.Builder(mActivity)
                .setIcon(iconRes)
                .setTitle(mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()))
                .setMessage("确定退出？")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mActivity.finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
