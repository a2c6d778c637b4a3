/*
 * A scroll view that works out whether its content sits at the top or bottom and tells a
 * registered listener on each scroll change while either state holds. Edge detection is throttled
 * by one shared timestamp: a new top or bottom counts only if at least 300 ms have passed since
 * the last one was recognized.
 */
package com.talvavan.elrevan.lib.system.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    private boolean atTop = true;
    private boolean atBottom = false;
    /**
     * Set at construction, so an edge reached within the first 300 ms is not recognized.
     */
    private long lastScrollTime = System.currentTimeMillis();

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 距上次判定不足300毫秒时，不判定为触顶或触底
        if (getScrollY() == 0 && (System.currentTimeMillis() - lastScrollTime) >= 300) {
            lastScrollTime = System.currentTimeMillis();
            atTop = true;
            atBottom = false;
        } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight() &&
                (System.currentTimeMillis() - lastScrollTime) >= 300) {
            // Bottom means scrollY plus the inner height (height minus top and bottom padding)
            // equals the first child's height; for example, height 800, no padding and a 2000
            // child reach bottom at scrollY 1200.
            lastScrollTime = System.currentTimeMillis();
            atBottom = true;
            atTop = false;
        } else {
            // Any other position, including an edge reached inside the 300 ms window, clears both
            // flags, so nothing is reported.
            atTop = false;
            atBottom = false;
        }

        notifyScrollState();
    }

    private ScanScrollChangedListener scanScrollChangedListener;

    private void notifyScrollState() {
        // The flags are still updated without a listener; only the callback is skipped.
        if (scanScrollChangedListener == null) {
            return;
        }
        if (atBottom) {
            scanScrollChangedListener.onScrolledToBottom();
        } else if (atTop) {
            scanScrollChangedListener.onScrolledToTop();
        }
    }

    public interface ScanScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    /** The scroll listener under the name the month's reading gives it. */
    public interface ScrollChangedListener extends ScanScrollChangedListener {
    }

    /**
     * Passing null stops further notifications.
     */
    public void setScanScrollChangedListener(ScanScrollChangedListener scanScrollChangedListener) {
        this.scanScrollChangedListener = scanScrollChangedListener;
    }
}
