/*
 * Adds nothing to RecyclerView: both constructors pass straight to its own, so it scrolls, lays
 * out and recycles exactly as one.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The older fast list's scrolling list. */
public class ScrollableRecyclerView extends RecyclerView {
    public ScrollableRecyclerView(Context context) {
        super(context);
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
