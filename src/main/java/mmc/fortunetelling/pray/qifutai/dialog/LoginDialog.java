package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;

import com.velviria.almanac.qifu.dialog.LoginScoreDialog;

import user.UserManager;

/** The prayer table's prompt to sign in: its login button opens the app's login, its close button closes it. */
public class LoginDialog extends LoginScoreDialog {

    public interface LoginDialogListener {
        void onSuccess();

        void onClose();
    }

    /** What the prayer tab hears: the login opened, or the prompt closed. */
    public interface Callback {
        void onLogin();

        void onClose();
    }

    private LoginDialogListener listener;
    private Callback callback;

    public LoginDialog(Context context) {
        super(context);
    }

    public void init() {
        setLoginListener(v -> {
            dismiss();
            UserManager.getInstance().getLoginProvider().goLogin(getContext());
            if (listener != null) listener.onSuccess();
            if (callback != null) callback.onLogin();
        });
        setCancelListener(v -> {
            dismiss();
            if (listener != null) listener.onClose();
            if (callback != null) callback.onClose();
        });
    }

    public void setListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        listener = null;
        callback = null;
        dismiss();
    }
}
