/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which is not served: a red badge drawn over a target view. Binding
 * wraps the target in a frame that also holds the badge; a number above 0 is written in it, -1 shows a plain dot,
 * 0 hides it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY, padding;

    public QBadgeView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0xE8, 0x3A, 0x2F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        padding = dp(3);
        setVisibility(GONE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        return this;
    }

    /**
     * Any gravity is accepted here. A centred one is drawn at the top-left corner, because drawing
     * tests only for right and bottom. The library's QBadgeView centres it and throws
     * IllegalStateException for combinations outside its supported set.
     */
    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float value, boolean isDpValue) {
        padding = isDpValue ? dp(value) : value;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    /** A border of [color] and [width] round the badge; width 0 draws none. */
    public QBadgeView setBadgeStroke(int color, float width, boolean isDpValue) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(isDpValue ? dp(width) : width);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    /**
     * The flag is ignored here and the badge just hides. The library's QBadgeView, given true,
     * first plays an animation of the badge breaking apart.
     */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = number > 99 ? "99+" : String.valueOf(number);
        float height = number < 0 ? padding * 2 : textPaint.getTextSize() + padding * 2;
        float width = number < 0 ? height : Math.max(height, textPaint.measureText(text) + padding * 2);
        boolean end = (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        float left = end ? getWidth() - offsetX - width : offsetX;
        float top = bottom ? getHeight() - offsetY - height : offsetY;
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint);
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, strokePaint);
        }
        if (number > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, left + width / 2, top + height / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    public QBadgeView setBadgeColor(int color) {
        return setBadgeBackgroundColor(color);
    }

    public QBadgeView setBadgeOffset(float x, float y, boolean isDpValue) {
        return setGravityOffset(x, y, isDpValue);
    }
}
