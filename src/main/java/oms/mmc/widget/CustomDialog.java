package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;

/** The maker's plain dialog, in the dialog style of the prayer pages. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, com.velviria.almanac.qifu.R.style.qifu_xian_dialog);
    }
}
