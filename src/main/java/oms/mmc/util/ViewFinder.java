package oms.mmc.util;

import android.app.Activity;
import android.view.View;

/** A page that finds its views by id in its own layout. */
public interface ViewFinder {
    <T extends View> T findViewById(int id);

    /** The view [id] under [parent], as the type the caller names. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    static <T extends View> T findView(View parent, int id) {
        return find(parent, id);
    }

    /** The view [id] of [activity]'s layout. */
    static View findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The view [id] under [parent], with [listener] hearing its clicks. */
    static View findViewAndBindClick(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }
}
