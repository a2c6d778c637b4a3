package com.velviria.almanac.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells one listener of each scroll (the 24-hour forecasts move their curve with it).
 */
public class CustonHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollerChangeListener {
        void onScrollChanged(View v, int left, int top, int oldl, int oldt);
    }

    private OnScrollerChangeListener listener;

    public CustonHorizontalScrollView(Context context) {
        super(context);
    }

    public CustonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollerChange(OnScrollerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
