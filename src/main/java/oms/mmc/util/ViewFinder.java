package oms.mmc.util;

import android.view.View;

/** A page that finds its views by id in its own layout. */
public interface ViewFinder {
    <T extends View> T findViewById(int id);

    /** The view [id] under [parent], as the type the caller names. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
