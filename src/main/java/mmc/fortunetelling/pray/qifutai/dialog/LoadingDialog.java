package mmc.fortunetelling.pray.qifutai.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velviria.almanac.qifu.R;

/** A dialog that waits (the loading circle's, or a guide's with its own style); a cancel tells its listener. */
public class LoadingDialog extends Dialog {

    public interface DismissListener {
        void onDismiss();
    }

    public LoadingDialog(Context context) {
        this(context, R.style.LingJiWaitDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDismissListener(DismissListener listener) {
        setOnCancelListener(d -> listener.onDismiss());
    }
}
