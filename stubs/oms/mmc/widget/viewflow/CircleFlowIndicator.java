/* Stand-in for the MMC widget library's CircleFlowIndicator (library not served): one dot per page of its ViewFlow, drawn in a centred row, the current page's with the "on" drawable. */
package oms.mmc.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Takes its dot size from the "on" drawable's intrinsic width and gives each page two dot widths;
 * with no "on" drawable, or no ViewFlow, it measures to zero size and draws nothing.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private ViewFlow viewFlow;
    private int current;
    private Drawable on;
    private Drawable off;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorDrawables(Drawable on, Drawable off) {
        this.on = on;
        this.off = off;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        current = position;
        invalidate();
    }

    private int dot() {
        return on == null ? 0 : Math.max(on.getIntrinsicWidth(), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        int d = dot();
        setMeasuredDimension(resolveSize(count * d * 2, widthMeasureSpec), resolveSize(d, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        int d = dot();
        if (count == 0 || d == 0) return;
        int left = (getWidth() - (count * 2 - 1) * d) / 2;
        for (int i = 0; i < count; i++) {
            Drawable dr = i == current ? on : off;
            if (dr == null) continue;
            int x = left + i * 2 * d;
            dr.setBounds(x, 0, x + d, d);
            dr.draw(canvas);
        }
    }
}
