/*
 * Draws a row of rating stars by drawing a dark background bitmap in full, then the light
 * foreground bitmap clipped to rating/5 of the background width. Both bitmaps and an optional tint
 * colour come from styled attributes that have defaults. setRating stores the value and redraws.
 * Measuring wraps to the background bitmap plus padding unless an exact size is given.
 */
package com.velviria.almanac.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;

/**
 * 5星评分
 */
public class LingjiRatingBar extends View {

    private Paint bitmapPaint;
    private Paint clipPaint;

    private Bitmap foregroundBitmap;
    private Bitmap backgroundBitmap;

    private float rating;
    private int ratingColor;

    public LingjiRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LingjiRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes resolve against the theme; missing ones fall back to the default star
        // drawables and to white.
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.LingjiRatingBar, defStyleAttr, 0);
        int foregroundId = typedArray.getResourceId(R.styleable.LingjiRatingBar_foregroundImg, 
                R.drawable.icon_start_light);
        int backgroundId = typedArray.getResourceId(R.styleable.LingjiRatingBar_backgroundImg, 
                R.drawable.icon_start_dark);
        ratingColor = typedArray.getColor(R.styleable.LingjiRatingBar_ratingColor, Color.WHITE);
        typedArray.recycle();

        foregroundBitmap = BitmapFactory.decodeResource(getResources(), foregroundId);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundId);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        // White means no tint; any other colour replaces the foreground's colours but keeps its
        // alpha, through SRC_IN.
        if (ratingColor != Color.WHITE) {
            clipPaint.setColorFilter(new PorterDuffColorFilter(ratingColor, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = getPaddingLeft();
        // Both bitmaps are centred vertically using the background height, and startX honours only
        // the left padding.
        int startY = (getHeight() / 2) - backgroundBitmap.getHeight() / 2;
        int bottomY = startY + backgroundBitmap.getHeight();
        canvas.drawBitmap(backgroundBitmap, startX, startY, bitmapPaint);
        canvas.save();
        // 按评分比例裁剪后绘制前景
        canvas.clipRect(0, startY, startX + (int) ((rating / 5f) * backgroundBitmap.getWidth()), bottomY);
        canvas.drawBitmap(foregroundBitmap, startX, startY, clipPaint);
        canvas.restore();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int widthSize = MeasureSpec.getSize(measureSpec);

        // Without an exact size the view wraps the background plus horizontal padding, capped by
        // the offered size under AT_MOST.
        if (widthMode != MeasureSpec.EXACTLY) {
            result = backgroundBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, widthSize);
            }
        } else {
            result = widthSize;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);
        // Same rule as the width, using the background height and the vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            result = backgroundBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        } else {
            result = heightSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * The value is read against a five-star scale in onDraw and is not clamped.
     */
    public void setRating(float rate) {
        rating = rate;
        invalidate();
    }

}
