/*
 * Stand-in for the MMC widget library's ViewFlow (library not served): a horizontal pager over an Adapter that shows one
 * page at a time; a horizontal swipe of a quarter of its width moves to the next or previous page, and the indicator follows.
 */
package oms.mmc.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {
    private Adapter adapter;
    private View currentView;
    private int current;
    private int sideBuffer = 2;
    private FlowIndicator indicator;
    private float downX;
    private final int touchSlop;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The buffer is stored but never read. Only the current page's view is ever built.
     */
    public void setSideBuffer(int buffer) {
        sideBuffer = buffer;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
        if (currentView != null) indicator.onSwitched(currentView, current);
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        showPage();
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public int getSelectedItemPosition() {
        return current;
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getViewsCount()) return;
        current = position;
        showPage();
    }

    private void showPage() {
        removeAllViewsInLayout();
        currentView = null;
        if (getViewsCount() == 0) return;
        currentView = adapter.getView(current, null, this);
        addViewInLayout(currentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        requestLayout();
        invalidate();
        if (indicator != null) indicator.onSwitched(currentView, current);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (currentView != null) {
            currentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (currentView != null) currentView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // A swipe longer than a quarter of the width swaps in the next or previous page at
                // once, with no sliding. The library's ViewFlow moves its pages along with the
                // finger and animates them into place.
                if (Math.abs(dx) > getWidth() / 4f) setSelection(current + (dx < 0 ? 1 : -1));
                return true;
            default:
                return true;
        }
    }
}
