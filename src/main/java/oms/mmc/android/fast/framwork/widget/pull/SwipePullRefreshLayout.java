/*
 * A SwipeRefreshLayout with the two standard constructors, one for code and one for XML inflation.
 */
package oms.mmc.android.fast.framwork.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The older fast list's pull-to-refresh layout. */
public class SwipePullRefreshLayout extends SwipeRefreshLayout {
    public SwipePullRefreshLayout(Context context) {
        super(context);
    }

    public SwipePullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
