package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.qifu.util.LoadingDialog;

/** The prayer module's waiting circle ({@link LoadingDialog}), shown while a request runs. */
public class WaitDialog {
    private final LoadingDialog dialog;

    public WaitDialog(Context context) {
        dialog = new LoadingDialog(context);
    }

    public void showWaiting() {
        dialog.show();
    }

    public void hideWaiting() {
        dialog.hide();
    }
}
