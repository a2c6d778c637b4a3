package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

/** The prayer module's waiting circle ({@link com.velviria.almanac.qifu.util.LoadingDialog}) under the names the old table calls. */
public class LoadingDialog {
    private final com.velviria.almanac.qifu.util.LoadingDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new com.velviria.almanac.qifu.util.LoadingDialog(context);
    }

    public void showLoading() {
        dialog.show();
    }

    public void dismissLoading() {
        dialog.hide();
    }
}
