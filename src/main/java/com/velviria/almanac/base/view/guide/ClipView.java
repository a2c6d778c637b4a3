/*
 * Draws a dark cover over its whole area and cuts openings in it above chosen target views, for
 * example to highlight parts of a screen. setTargets supplies the views and their shapes. onDraw
 * turns each view's screen position into this view's own coordinates through getScreenBounds and
 * erases a rectangle, circle or rounded rectangle there. The erasing works because the paint is
 * transparent with SRC_OUT transfer mode and the view draws into its own software layer, so the
 * paint clears the cover instead of painting over it.
 */
package com.velviria.almanac.base.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.almanac.log.Logger;
import com.velviria.almanac.base.R;
import com.velviria.almanac.util.res.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.ActivityUtil;

public class ClipView extends View {
    public static class ClipTarget {
        public View view;
        public int shape;
    }

    /**
     * SRC_OUT with a transparent source leaves zero alpha wherever it draws, so any shape drawn
     * with it becomes a hole in the cover.
     */
    private static final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    private List<ClipTarget> targets = new ArrayList<ClipView.ClipTarget>();
    private Path clipPath = new Path();
    private Paint paint = new Paint();
    /**
     * Allocated on the first rounded-rectangle target and reused on later draws.
     */
    private RectF roundRect;

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A software layer gives the view its own bitmap, so the clearing paint erases only this
        // view's cover pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(clearMode);
    }


    /** The views to cut openings over, each with its shape: 0 rectangle, 1 circle, 2 rounded rectangle. */
    public void setTargets(List<ClipTarget> targets) {
        // Keeps the caller's list itself and redraws. Shapes other than 0, 1 and 2 cut nothing.
        this.targets = targets;
        invalidate();
    }

    /**
     * 根据目标视图属性获取其左、上、右、下的坐标，相对于本视图（即本视图画布上的坐标）
     */
    public int[] getScreenBounds(View v){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int[] own = new int[2];
        getLocationOnScreen(own);

        // screen coordinates less this view's own screen position
        int[] bounds = new int[4];
        bounds[0] = location[0] - own[0];
        bounds[1] = location[1] - own[1];
        bounds[2] = bounds[0] + v.getWidth();
        bounds[3] = bounds[1] + v.getHeight();
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Logger.info("clipView", "dm height:"+dm.heightPixels+"heigth dp:"+ActivityUtil.pxToDp(getContext(), dm.heightPixels));
        Logger.info("clipView", "dm width:"+dm.widthPixels+"width dp:"+ActivityUtil.pxToDp(getContext(), dm.widthPixels));
        // The cover is painted only once, just before the first target, so an empty target list
        // leaves the view fully clear.
        boolean isFirst = true;
        for (ClipTarget t : targets) {
            if (isFirst) {
                isFirst = false;
                canvas.drawColor(0xB5000000);
            }

            View v = t.view;
            int shape = t.shape;

            Logger.info("clipView", " view height:"+v.getMeasuredHeight()+" view top:"+v.getTop());

            int[] bounds = getScreenBounds(v);
            int left =bounds[0];
            int top=bounds[1];
            int right=bounds[2];
            int bottom=bounds[3];
            Logger.info("clipView", " left="+left+", top="+top+", right="+right+", bottom="+bottom);

            if (shape == 0) {
                // rectangle
                canvas.drawRect(left, top, right, bottom, paint);

            } else if (shape == 1) {
                // circle
                clipPath.reset();
                // The radius is half of the larger measured side, so the circle covers the whole
                // view.
                int radius;
                if (v.getMeasuredHeight() > v.getMeasuredWidth()) {
                    radius = v.getMeasuredHeight() / 2;
                } else {
                    radius = v.getMeasuredWidth() / 2;
                }
                // Integer halving happens before the 0.5 is added. An 80x40 target at left 10 and
                // top 20 gives radius 40, cx 50 and cy 40.
                int cx = (int) (left + v.getMeasuredWidth() / 2 + 0.5f);
                int cy = (int) (top + v.getMeasuredHeight() / 2 + 0.5f);
                // The centre is moved down by a dimension resource before the circle is added.
                clipPath.addCircle(cx, cy + ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_2), radius, Path.Direction.CCW);
                canvas.drawPath(clipPath, paint);

            } else if (shape == 2) {
                // rounded rectangle
                clipPath.reset();
                if (roundRect == null) {
                    roundRect = new RectF();
                }
                int diff = ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_5);
                // The rectangle is widened by diff on the left and right and lengthened at the
                // bottom, while the top edge stays flush with the target. The corners have a 10 px
                // radius.
                roundRect.set(left - diff, top, right + diff, bottom + diff);
                clipPath.addRoundRect(roundRect, 10, 10, Path.Direction.CCW);
                canvas.drawPath(clipPath, paint);
            }
        }
        // Matches the save at the start of onDraw.
        canvas.restore();
    }
}
