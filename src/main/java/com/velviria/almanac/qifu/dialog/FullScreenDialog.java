/*
 * Dialog subclass whose applyWindowStyle hook sizes the window to the display's pixel width and
 * height and sets a window pop-up animation, and whose back-key handling depends on a flag.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.velviria.almanac.qifu.R;

/**
 * 全屏显示对话框
 *
 */
public class FullScreenDialog extends BaseDialog {

    /**
     * Never reassigned in this class, so back presses always reach the default dismiss handling.
     */
    private boolean backDismissEnabled = true;

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void applyWindowStyle() {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Uses the display metrics in pixels rather than MATCH_PARENT, e.g. a 1080 by 2340 display
        // gives a 1080 by 2340 window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = height;
        attributes.width = width;
        Window window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.qifuDialogWindowAnim); // 设置窗口弹出动画
        window.setAttributes(attributes);
    }

    /**
     * When the flag is false, back presses are swallowed and the dialog stays open.
     */
    @Override
    public void onBackPressed() {
        if (backDismissEnabled) {
            super.onBackPressed();
        }
    }

}
