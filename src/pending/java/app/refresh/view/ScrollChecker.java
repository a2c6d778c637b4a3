/*
 * Implements ScrollUpDetector by asking ViewCompat whether the view can scroll vertically,
 * direction -1 meaning toward the top.
 */
package app.refresh.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ScrollChecker implements ScrollUpDetector {

    public static boolean canViewScrollUp(View view) {
        return ViewCompat.canScrollVertically(view, -1);
    }

    @Override
    public boolean canScrollUp(View view) {
        return canViewScrollUp(view);
    }
}
