package pc;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/** The waiting dialog of a treasure pavilion page: one per page, shown and hidden by the page. */
public final class DialogUtil {
    private static final Map<Activity, ProgressDialog> SHOWN = new WeakHashMap<>();

    private DialogUtil() {
    }

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        ProgressDialog dialog = SHOWN.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            SHOWN.put(activity, dialog);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public static void hideLoading(Activity activity) {
        ProgressDialog dialog = SHOWN.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
