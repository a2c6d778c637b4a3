/*
 * Draws an optional bold title centred above a column of centred text lines, the whole block
 * centred vertically in the view. setContent and its three aliases store the title and lines, then
 * request layout and redraw. With wrapping on, each line is split at its last space and the part
 * after it is drawn in the configured text colour, the rest in the fixed content colour. When both
 * title and first line are non-empty, onMeasure sizes the view from the widest text and the summed
 * line heights plus padding; otherwise it uses default View measuring.
 */
package com.velviria.almanac.almanac.cesuan.view.huangli;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velviria.almanac.almanac.R;

public class TitleContentView extends View {

    /**
     * When true, onDraw colours the text after each line's last space with textColor.
     */
    boolean wrapText;

    /**
     * Null until setContent; onDraw draws nothing while it is null, empty or its first line is
     * empty.
     */
    String[] contents;
    String title;

    /**
     * Used for the title and for wrapped tails; falls back to the fixed content colour when the
     * attribute is absent.
     */
    ColorStateList textColor = null;//字体颜色

    /**
     * Pixel size shared by both paints, 15 when the attribute is absent.
     */
    int textSize = 15;
    int lineSpacing = 0;//行间距
    /**
     * Offset from the title baseline to the first line; read from titlePadding, falling back to
     * lineSpacing, e.g. twotextPadding 6 without titlePadding gives 6.
     */
    int titleSpacing = 0;


    TextPaint mTitlePaint, mContentPaint;


    public TitleContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HLTitleContentView);
        textColor = array.getColorStateList(R.styleable.HLTitleContentView_android_textColor);
        textSize = array.getDimensionPixelSize(R.styleable.HLTitleContentView_android_textSize, textSize);
        lineSpacing = array.getDimensionPixelSize(R.styleable.HLTitleContentView_twotextPadding, lineSpacing);
        titleSpacing = array.getDimensionPixelSize(R.styleable.HLTitleContentView_titlePadding, lineSpacing);
        array.recycle();

        if (textColor == null) {
            textColor = ColorStateList.valueOf(0xff151515);
        }

        initPaints();
    }

    private void drawLine(Canvas canvas, String text, float x, int position, float y) {
        float offset = titleSpacing + mContentPaint.getFontSpacing() * (position + 1) + lineSpacing * position;
        canvas.drawText(text, x, y + offset, mContentPaint);
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the spec size; otherwise padding plus block height, capped by the spec
        // under AT_MOST, e.g. 130 needed under AT_MOST 100 gives 100.
        if (mode != MeasureSpec.EXACTLY) {
            height = (int) (getPaddingTop() + getPaddingBottom() + getMaxHeight());
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        return height;
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Same rule as measureHeight, using padding plus the widest text.
        if (mode != MeasureSpec.EXACTLY) {
            width = (int) (getPaddingLeft() + getPaddingRight() + getMaxWidth());
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }

        return width;
    }

    private void initPaints() {
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        // The title colour is resolved for the current drawable state and resolved again on each
        // draw.
        mTitlePaint.setColor(textColor.getColorForState(getDrawableState(), 0));
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setTextSize(textSize);
        mContentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        mContentPaint.setColor(0xff151515);
        mContentPaint.setTextSize(textSize);
    }

    /**
     * Title height when there is a title, plus one line height and one lineSpacing per line, e.g.
     * title 20 and three lines of 20 with spacing 4 give 20 + 60 + 12 = 92.
     */
    private float getMaxHeight() {
        float max = 0;
        if (!TextUtils.isEmpty(title)) {
            max = mTitlePaint.getFontMetrics().descent - mTitlePaint.getFontMetrics().ascent;
        }
        max += (mContentPaint.getFontMetrics().descent - mContentPaint.getFontMetrics().ascent) * contents.length;
        max += lineSpacing * contents.length;
        return max;
    }

    private float getMaxWidth() {
        float max = 0;
        // Starts from the first line, so contents must hold at least one entry; onMeasure calls
        // this only when it does.
        max = mContentPaint.measureText(contents[0]);
        if (contents.length > 1) {
            for (int i = 1, size = contents.length; i < size; i++) {
                float temp = mContentPaint.measureText(contents[i]);
                if (temp > max) {
                    max = temp;
                }
            }
        }
        max = Math.max(mTitlePaint.measureText(title), max);
        return max;
    }

    public void setContent(boolean isWrap, String title, String... strings) {
        wrapText = isWrap;
        this.title = title;
        contents = strings;
        // Layout is requested as well as a redraw, because the measured size depends on the text.
        requestLayout();
        invalidate();
    }

    /* setContent with the lines as one array, under the names the almanac pages call it by. */
    public void setBaZi(boolean isWrap, String title, String[] strings) {
        setContent(isWrap, title, strings);
    }

    public void setTexts(boolean isWrap, String title, String[] strings) {
        setContent(isWrap, title, strings);
    }

    public void setTextData(boolean isWrap, String title, String[] strings) {
        setContent(isWrap, title, strings);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contents == null || contents.length == 0 || TextUtils.isEmpty(contents[0])) {
            super.onDraw(canvas);
            return;
        }

        canvas.save();
        // Top of the block, half the block height above the vertical centre.
        float currY = getHeight() / 2f - getMaxHeight() / 2f;
        if (!TextUtils.isEmpty(title)) {
            // Ascent is negative, so subtracting it moves down to a baseline that puts the title's
            // top at the block top.
            currY -= mTitlePaint.getFontMetrics().ascent;
            mTitlePaint.setColor(textColor.getColorForState(getDrawableState(), 0));
            canvas.drawText(title, getWidth() / 2f - mTitlePaint.measureText(title) / 2f, currY, mTitlePaint);
        } else {
            // Without a title, the start point moves up by a third of one content line height.
            currY -= (mContentPaint.getFontMetrics().descent - mContentPaint.getFontMetrics().ascent) / 3f;
        }
        for (int i = 0; i < contents.length; i++) {
            String text = contents[i];
            // Each line is centred on its own full width, so the coloured tail lands where it
            // would in the unsplit line.
            float x = getWidth() / 2 - mContentPaint.measureText(text) / 2f;

            if (wrapText) {
                int index = text.lastIndexOf(" ");
                // No space, or a space as last character, draws the whole line in the fixed
                // colour; otherwise e.g. "Lucky day East" draws "Lucky day " plain and "East"
                // coloured, right after the measured width of the first part.
                if (index < 0 || index + 1 >= text.length()) {
                    mContentPaint.setColor(0xff151515);
                    drawLine(canvas, text, x, i, currY);
                } else {
                    String part = text.substring(0, index + 1);
                    mContentPaint.setColor(0xff151515);
                    drawLine(canvas, part, x, i, currY);
                    x += mContentPaint.measureText(part);
                    part = text.substring(index + 1, text.length());
                    mContentPaint.setColor(textColor.getColorForState(getDrawableState(), 0));
                    drawLine(canvas, part, x, i, currY);
                }

            } else {
                mContentPaint.setColor(0xff151515);
                drawLine(canvas, text, x, i, currY);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty title also falls back to default measuring, though onDraw still draws the lines
        // without one.
        if (TextUtils.isEmpty(title) || contents == null || contents.length == 0 || TextUtils.isEmpty(contents[0])) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        }
    }


    /**
     * Only a redraw is needed: onDraw resolves the colour again and size does not change.
     */
    public void setTextColor(int color) {
        textColor = ColorStateList.valueOf(color);
        invalidate();
    }

}
