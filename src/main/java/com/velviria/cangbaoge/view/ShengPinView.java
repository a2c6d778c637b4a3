/*
 * Draws the copy's wish name over the image: setUserShengPinMessage keeps the name and asks for a
 * redraw, and onDraw paints it centred after the picture.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velviria.cangbaoge.model.bean.ShengPin;

/** A goods' picture with the name the user's copy is invited for written across its foot. */
public class ShengPinView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String wishName;

    public ShengPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 14 scaled pixels to pixels, so the text follows the user's font size: with
        // scaledDensity 3 the text is 42 pixels.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUserShengPinMessage(ShengPin shengPin) {
        wishName = shengPin == null ? null : shengPin.getWish_name();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wishName != null && !wishName.isEmpty()) {
            // The baseline sits one text size above the bottom edge, so the text clears the edge
            // with room for descenders.
            canvas.drawText(wishName, getWidth() / 2f, getHeight() - paint.getTextSize(), paint);
        }
    }
}
