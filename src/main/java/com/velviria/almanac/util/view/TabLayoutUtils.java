/*
 * Reaches into the TabLayout's first child, the strip holding the tab views, and sets each tab's
 * left and right padding in pixels.
 */
package com.velviria.almanac.util.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/** Helpers over a TabLayout's tabs. */
public final class TabLayoutUtils {
    private TabLayoutUtils() {
    }

    /** Pads each tab by [leftDp] and [rightDp]. */
    public static void applyTabPadding(Context context, TabLayout tabLayout, int leftDp, int rightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // A missing strip changes nothing; dp become pixels by density and truncation, so 10 dp at
        // density 2.75 gives 27 px.
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding((int) (leftDp * density), tab.getPaddingTop(), (int) (rightDp * density), tab.getPaddingBottom());
        }
    }
}
