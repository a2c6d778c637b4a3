package oms.mmc.fortunetelling.independent.ziwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The palace reading's row of small charts: tells its listener when the user starts scrolling the row.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface OnStarScrollListener {
        void onStarScroll();
    }

    private OnStarScrollListener mListener;
    private boolean mScrolling;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarScrollListener(OnStarScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScrolling = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // once per drag: the first move after the finger goes down
        if (!mScrolling && l != oldl) {
            mScrolling = true;
            if (mListener != null) {
                mListener.onStarScroll();
            }
        }
    }
}
