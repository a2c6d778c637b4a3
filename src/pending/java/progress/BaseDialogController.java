package progress;

import waitdialog.DialogBinder;
import waitdialog.DialogManager;
import waitdialog.MessageDialog;

import waitlistener.DialogListener;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import lifecycle.ActivityLifecycleAdapter;

/**
 * Manages one reusable dialog bound to a single owning activity, which is identified by its hash
 * code. show builds the dialog through createDialog on first use or for a new activity, then sets
 * the message and cancel behaviour and notifies listeners. attachToApplication must run before
 * destroy, because destroy unregisters the lifecycle callback it registers, and that callback
 * destroys everything once the owner activity is destroyed.
 */
public abstract class BaseDialogController<T extends Dialog & MessageDialog> implements DialogManager<T>, DialogBinder<T> {
    /**
     * Hash code of the activity that last called show; it is set to -1 after that activity is
     * destroyed.
     */
    private int ownerHash;
    private ArrayList<DialogListener<T>> listeners;
    private T dialog;
    private Application application;
    private ActivityLifecycleAdapter lifecycleCallback;

    private void unregisterLifecycle() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback);
    }

    @Override
    public void attachToApplication(Application application) {
        this.application = application;
        final Application app = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                //所屬的Activity被銷毀了
                if (isOwner(activity)) {
                    destroy();
                    app.unregisterActivityLifecycleCallbacks(this);
                    ownerHash = -1;
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Hooks and listener notifications fire only when a showing dialog is actually dismissed;
        // the dialog object is kept for reuse.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            onDismissed();
            if (listeners != null) {
                for (DialogListener<T> listener : listeners) {
                    listener.onDialogDismiss();
                }
            }
        }
    }

    @Override
    public void show(final Activity activity, CharSequence message, final boolean cancelable) {
        if (activity == null || activity.isFinishing()) return;
        if (application != null) {
            // Unregistering before registering keeps a single registration, and restores the
            // callback after destroy has removed it.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallback);
            application.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        // A dialog created for another activity is dropped, so that a new one is built for the
        // current activity.
        if (dialog != null && !isOwner(activity)) {
            dismiss();
            dialog = null;
            onReleased();
        }
        ownerHash = activity.hashCode();
        // Created with the owning activity and message; later calls from the same activity reuse it.
        if (dialog == null) {
            dialog = createDialog(activity, message);
            if (listeners != null) {
                for (DialogListener<T> listener : listeners) {
                    listener.onDialogCreate(dialog, activity, message);
                }
            }
        }
        // A dialog that is already showing keeps its current message and cancel settings; the new
        // message is ignored.
        if (isShowing()) {
            return;
        }

        ((MessageDialog) dialog).setMessage(message);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Canceled-on-touch-outside covers only outside taps; when the dialog is not cancelable,
        // any other cancel, such as the back key, finishes the owning activity.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!cancelable) {
                    activity.finish();
                }
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
            onShown();
            if (listeners != null) {
                for (DialogListener<T> listener : listeners) {
                    listener.onDialogShow();
                }
            }
        }
    }

    @Override
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Empty hooks that subclasses may override; they run after the dialog is released, dismissed
     * or shown.
     */
    public void onReleased() {

    }

    public void onDismissed() {

    }

    public void onShown() {

    }

    /**
     * Needs the application set by attachToApplication. Listeners receive onDialogDestroy and are
     * then cleared, so they get no later events.
     */
    public void destroy() {
        unregisterLifecycle();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            onReleased();
        }
        if (listeners != null) {
            for (DialogListener<T> listener : listeners) {
                listener.onDialogDestroy();
            }
        }
        clearListeners();
    }


    public boolean isOwner(Activity activity) {
        return ownerHash == activity.hashCode();
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }

        return dialog.isShowing();
    }

}
