/*
 * Shows a near full-screen, non-cancelable dialog with two radio groups that together behave as
 * one single choice. The number written on the chosen button is passed to a GongdeCallback.
 * Checking a button in one group clears the other group. Commit reads topGroup first and then
 * bottomGroup, and close calls closeDialog. The callback must be set with setCallback before
 * either button can dismiss the dialog.
 */
package oms.mmc.fu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import oms.mmc.R;

public class GongdeDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private GongdeCallback callback;

    public GongdeDialog(@NonNull Context context) {
        this(context, R.style.OMSMMCTRANSLUCENTDialog);
    }

    public GongdeDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void adjustWindow() {

        // Sizes are in pixels. For a 1080x1920 screen the window becomes 1080 wide and 1740 tall,
        // shifted 20px from its gravity position.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        Window window = getWindow();
        // getWindow can return null, so the size is only applied when a window exists.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height-180;
        params.width = width;
        params.y = 20;
        window.setAttributes(params);

    }

    private View commitButton;
    private View closeButton;
    private RadioGroup topGroup;
    private RadioGroup bottomGroup;

    private void initViews() {
        setContentView(oms.mmc.fu.R.layout.fy_layout_huafu_gongde);
        // adjustWindow runs after setContentView, on the window the content was just attached to.
        adjustWindow();
        // Back and outside touches are both disabled, so the dialog closes only through the commit
        // or close buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        commitButton = findViewById(oms.mmc.fu.R.id.fy_huafu_gongde_commit);
        commitButton.setOnClickListener(this);
        closeButton = findViewById(oms.mmc.fu.R.id.fy_huafu_gongde_close);
        closeButton.setOnClickListener(this);

        topGroup = (RadioGroup) findViewById(oms.mmc.fu.R.id.fy_huafu_gongde_top);
        bottomGroup = (RadioGroup) findViewById(oms.mmc.fu.R.id.fy_huafu_gongde_bottom);
        topGroup.setOnCheckedChangeListener(this);
        bottomGroup.setOnCheckedChangeListener(this);
    }

    public void setCallback(GongdeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == topGroup) {
            // The listener is detached while the other group is cleared. Otherwise clearCheck
            // would fire this callback for that group and clear the group the user just checked.
            // It is reattached at once.
            bottomGroup.setOnCheckedChangeListener(null);
            bottomGroup.clearCheck();
            bottomGroup.setOnCheckedChangeListener(this);
        } else if (group == bottomGroup) {
            topGroup.setOnCheckedChangeListener(null);
            topGroup.clearCheck();
            topGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 当点击确定之后，先查询topGroup，如果id为-1，表示未选中任何选项，
     * 那么查询bottomGroup。
     * 如果找到选中的项，将其文字转换为int型值提交。
     */
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            int checkedId = topGroup.getCheckedRadioButtonId();
            if (checkedId == -1) {
                checkedId = bottomGroup.getCheckedRadioButtonId();
            }

            // With nothing checked in either group, checkedId stays -1 and no button is found, so
            // nothing is submitted and the dialog stays open.
            RadioButton button = (RadioButton) findViewById(checkedId);
            if (callback != null && button != null) {
                // The button's label must be a plain integer, since Integer.parseInt throws
                // NumberFormatException on any other text.
                int res = Integer.parseInt(button.getText().toString());
                callback.submit(res);
                dismiss();
            }
        } else if (view == closeButton) {
            // Without a callback, the close button does nothing and the dialog stays open.
            if (callback != null) {
                callback.closeDialog();
                dismiss();
            }
        }
    }

    public interface GongdeCallback {
        void submit(int res);
        void closeDialog();
    }
}
