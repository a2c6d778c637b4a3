/*
 * Finds views by id in an activity or under a parent view, typed as the caller's target; two of
 * the methods also attach a click listener.
 */
package oms.mmc.util;

import android.app.Activity;
import android.view.View;

/** Looks up the views of a screen or a layout, and sets their click listener. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findViewWithClick(Activity activity, int id, View.OnClickListener listener) {
        View view = activity.findViewById(id);
        // When the id is missing, findViewById gives null and this line throws
        // NullPointerException.
        view.setOnClickListener(listener);
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // The cast is unchecked, so a wrong type fails where the caller assigns the result.
        return (T) parent.findViewById(id);
    }

    public static <T extends View> T findChild(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View setClick(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }
}
