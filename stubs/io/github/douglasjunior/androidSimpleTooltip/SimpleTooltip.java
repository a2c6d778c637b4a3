/*
 * Stand-in for android-simple-tooltip (io.github.douglasjunior), which is not served: a bubble with a text view
 * and a small arrow, shown in a PopupWindow beside its anchor view (below it unless the gravity is TOP), closed on
 * an outside touch when allowed, telling its dismiss listener. Its members bear the library's names; the sizes, px
 * floats in the library, are int px here.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder b) {
        builder = b;
        boolean above = b.gravity == Gravity.TOP;
        TextView content = b.contentView != null ? b.contentView : new TextView(b.context);
        if (b.text != null) content.setText(b.text);
        if (content.getBackground() == null) content.setBackgroundColor(b.backgroundColor);
        View arrow = new View(b.context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(b.arrowColor);
                Path path = new Path();
                float w = getWidth(), h = getHeight();
                path.moveTo(0, above ? 0 : h);
                path.lineTo(w, above ? 0 : h);
                path.lineTo(w / 2, above ? h : 0);
                path.close();
                canvas.drawPath(path, paint);
            }
        };
        LinearLayout bubble = new LinearLayout(b.context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(b.arrowWidth, b.arrowHeight);
        if (above) {
            bubble.addView(content);
            bubble.addView(arrow, arrowParams);
        } else {
            bubble.addView(arrow, arrowParams);
            bubble.addView(content);
        }
        popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(b.dismissOnOutsideTouch);
        popup.setAnimationStyle(b.animated ? android.R.style.Animation_Dialog : 0);
        popup.setOnDismissListener(() -> {
            if (b.onDismissListener != null) b.onDismissListener.onDismiss(this);
        });
    }

    /** Shows the bubble beside its anchor. */
    public void show() {
        View anchor = builder.anchorView;
        if (anchor == null || popup.isShowing()) return;
        View bubble = popup.getContentView();
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - bubble.getMeasuredWidth()) / 2;
        if (builder.gravity == Gravity.TOP) {
            popup.showAsDropDown(anchor, x, -anchor.getHeight() - bubble.getMeasuredHeight() - builder.margin);
        } else {
            popup.showAsDropDown(anchor, x, builder.margin);
        }
    }

    /** Whether it shows. */
    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Closes it. */
    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private CharSequence text;
        private int backgroundColor = 0xFF333333;
        private int arrowColor = 0xFF333333;
        private int margin, arrowWidth, arrowHeight;
        private int highlightShape;
        private TextView contentView;
        private boolean dismissOnOutsideTouch = true;
        private OnDismissListener onDismissListener;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The anchor view. */
        public Builder anchorView(View view) { anchorView = view; return this; }
        /** The side of the anchor. */
        public Builder gravity(int value) { gravity = value; return this; }
        /** The text. */
        public Builder text(CharSequence value) { text = value; return this; }
        /** The bubble's colour. */
        public Builder backgroundColor(int color) { backgroundColor = color; return this; }
        /** The arrow's colour. */
        public Builder arrowColor(int color) { arrowColor = color; return this; }
        /** The gap to the anchor. */
        public Builder margin(int px) { margin = px; return this; }
        /** The arrow's width. */
        public Builder arrowWidth(int px) { arrowWidth = px; return this; }
        /** The arrow's height. */
        public Builder arrowHeight(int px) { arrowHeight = px; return this; }
        /** Shape of the anchor's cut-out in a dimmed overlay; without an overlay (transparentOverlay) it shows nothing. */
        public Builder highlightShape(int shape) { highlightShape = shape; return this; }
        /** The text view shown in the bubble. */
        public Builder contentView(TextView view) { contentView = view; return this; }
        /** Whether a touch outside closes it. */
        public Builder dismissOnOutsideTouch(boolean value) { dismissOnOutsideTouch = value; return this; }
        /** Told when it closes. */
        public Builder onDismissListener(OnDismissListener listener) { onDismissListener = listener; return this; }
        /** Whether it shows and closes animated. */
        public Builder animated(boolean value) { animated = value; return this; }
        /** Whether the overlay is transparent. */
        public Builder transparentOverlay(boolean value) { transparentOverlay = value; return this; }

        /** Builds the tooltip. */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
