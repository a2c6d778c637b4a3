package oms.mmc.fortunetelling.independent.ziwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import elrevan.chart.BaseChartView;

/**
 * The chart's view: a square that its chart adapter (BaseChartView) draws the palaces on, that hands taps on to
 * the adapter and, when the display mode allows it, zooms with two fingers.
 */
public class MingPanView extends View {

    /**
     * Told when a two-finger zoom starts and ends; a listener takes either under one of the names the Ziwei pages give
     * them (onScaleHappen or onHappenScale for the start, onScaleRestore or onRestore for the end).
     */
    public interface OnHappenScaleListener {
        default void onScaleStart() {
            onScaleHappen();
        }

        default void onScaleEnd() {
            onScaleRestore();
        }

        default void onScaleHappen() {
            onHappenScale();
        }

        default void onScaleRestore() {
            onRestore();
        }

        default void onHappenScale() {
        }

        default void onRestore() {
        }
    }

    private BaseChartView adapter;
    private OnHappenScaleListener scaleListener;
    private boolean touchable = true;
    private boolean scalable = false;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public MingPanView(Context context) {
        this(context, null);
    }

    public MingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleStart();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleEnd();
            }
        });
    }

    public void setMingAdapter(BaseChartView adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public BaseChartView getMingAdapter() {
        return adapter;
    }

    /** Whether a tap picks a palace, and whether two fingers zoom the chart; both reset the zoom. */
    public void setDisplayMode(boolean touchable, boolean scalable) {
        this.touchable = touchable;
        this.scalable = scalable;
        scale = 1f;
        invalidate();
    }

    /** setDisplayMode under the names the day's, year's and month's chart pages call it by. */
    public void setDrawDefault(boolean touchable, boolean scalable) {
        setDisplayMode(touchable, scalable);
    }

    public void setGestureEnabled(boolean touchable, boolean scalable) {
        setDisplayMode(touchable, scalable);
    }

    public void setTouchEnabled(boolean touchable, boolean scalable) {
        setDisplayMode(touchable, scalable);
    }

    public void setOnHappenScaleListener(OnHappenScaleListener listener) {
        scaleListener = listener;
    }

    /** A back step of the view's own: a zoomed chart goes back to its normal size (true); at normal size, false. */
    public boolean canGoBack() {
        if (scale <= 1f) return false;
        scale = 1f;
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // a chart sized by its content (the palace readings' row of four) is as wide as its minimum width
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getMinimumWidth() > 0) width = Math.min(width, getMinimumWidth());
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) return;
        canvas.save();
        canvas.scale(scale, scale);
        adapter.drawChart(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return super.onTouchEvent(event);
        if (scalable) scaleDetector.onTouchEvent(event);
        if (!touchable || event.getPointerCount() > 1) return true;
        // the chart is drawn scaled: its cells are where the tap lands divided by the scale
        MotionEvent unscaled = MotionEvent.obtain(event);
        unscaled.setLocation(event.getX() / scale, event.getY() / scale);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.onTouchStart(unscaled);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.handleTouch(unscaled);
            performClick();
        }
        unscaled.recycle();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
