/*
 * Feeds each touch event to a pinch detector, then tracks the down point to tell taps from
 * releases when the finger lifts. Callbacks go only to a view that itself implements
 * TouchListener. The scale builds up in one field that ACTION_DOWN resets, and the event being
 * handled is kept so that the scale callback can pass it on.
 */
package touch;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a view's touches into pinch scaling, taps and releases for its listener. The scale starts
 * at 1 with each gesture and is given with the pinch's focus and the view's centre, and whether the
 * view scaled about that focus would leave a gap at its left, top or right edge.
 */
public class TouchHelper implements View.OnTouchListener {

    public interface TouchListener {
        void onScale(float size, Point p, Point center, boolean invalidLeft, boolean invalidTop, boolean invalidRight, MotionEvent event);

        void onTap(MotionEvent event);

        void onRelease(MotionEvent event);
    }

    private final View view;
    private final TouchListener listener;
    private final ScaleGestureDetector detector;
    private final int touchSlop;
    private float size = 1f;
    private boolean scaled;
    private float downX, downY;
    private MotionEvent current;

    public TouchHelper(View view, Context context) {
        this.view = view;
        this.listener = view instanceof TouchListener ? (TouchListener) view : null;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                size *= d.getScaleFactor();
                scaled = true;
                if (listener == null) return true;
                Point p = new Point((int) d.getFocusX(), (int) d.getFocusY());
                Point center = new Point(TouchHelper.this.view.getWidth() / 2, TouchHelper.this.view.getHeight() / 2);
                int w = TouchHelper.this.view.getWidth();
                // Scaled about p, the left edge lands at p.x - p.x*size and the right edge at p.x
                // + (w - p.x)*size. With w 200, p.x 50 and size 0.5, those are 25 and 125, so both
                // left and right report a gap; with size above 1, neither does.
                listener.onScale(size, p, center, p.x - p.x * size > 0, p.y - p.y * size > 0, p.x + (w - p.x) * size < w, current);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stored before the detector runs, since onScale fires inside detector.onTouchEvent and
        // hands this event on.
        current = event;
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                size = 1f;
                scaled = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Both axes are measured from the ACTION_DOWN point against the system touch
                    // slop, so small jitter still counts as a tap; ACTION_CANCEL always ends in
                    // onRelease.
                    boolean moved = Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaled && !moved) listener.onTap(event);
                    else listener.onRelease(event);
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }
}
