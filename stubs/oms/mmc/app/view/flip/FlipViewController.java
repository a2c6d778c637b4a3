/*
 * Keeps a single child, the adapter's view for the selected position (passed back to getView for
 * reuse), reshown whenever the adapter reports a change and laid out to fill the controller.
 */
package oms.mmc.app.view.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stand-in for the FlipView library (not served), a page-flip renderer: it shows the adapter's item at the selected
 * position, one page at a time; a fling up turns to the next page, a fling down to the previous one. The 3D flip
 * animation is not rebuilt, so the bitmap format is only kept.
 */
public class FlipViewController extends AdapterView<Adapter> {
    private Adapter adapter;
    private int selected;
    private View page;
    private Bitmap.Config animationBitmapFormat = Bitmap.Config.ARGB_8888;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage();
        }
    };

    public FlipViewController(Context context) {
        this(context, null);
    }

    public FlipViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                setSelection(selected + (velocityY < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setAnimationBitmapFormat(Bitmap.Config format) {
        animationBitmapFormat = format;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showPage();
    }

    @Override
    public View getSelectedView() {
        return page;
    }

    @Override
    public int getSelectedItemPosition() {
        return selected;
    }

    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        selected = position;
        showPage();
    }

    private void showPage() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View old = page;
        page = adapter.getView(selected, old, this);
        if (page != old) {
            removeAllViewsInLayout();
            addViewInLayout(page, 0, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (page != null) {
            page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (page != null) {
            page.layout(0, 0, right - left, bottom - top);
        }
    }

    /**
     * Does nothing here, since no rendering surface stands behind the flip; in the library,
     * onResume and onPause resume and pause the surface that draws the flip animation.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
