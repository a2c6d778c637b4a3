/*
 * Grid of seven columns that sizes each cell to one seventh of its inner width and caps its height
 * at verticalCount rows of that size. After the children are drawn, it paints highlightDrawable
 * over the child at selectedIndex, grown by the grid spacing on every side.
 */
package com.velviria.almanac.perpetualcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import oms.mmc.util.Util;
import oms.mmc.util.ActivityUtil;

public class YueLiGridView extends GridView {
    /**
     * Nothing is highlighted while this is null; setIconResource sets it.
     */
    Drawable highlightDrawable;
    int selectedIndex = -1; // -1表示没有选中任何东西
    private int cellWidth = -1;
    private int verticalCount = 4;

    public YueLiGridView(Context c, AttributeSet a) {
        super(c, a);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlightDrawable == null)
            return;
        if (selectedIndex == -1)
            return;
        else {
            // The index counts on-screen children, not adapter positions; one past the last child
            // draws nothing.
            if (selectedIndex >= getChildCount())
                return;
        }

        View view = getChildAt(selectedIndex);

        int verticalSpacing;
        int horizontalSpacing;

        // GridView's spacing getters exist only from Jelly Bean; older devices use 5 dp for both
        // directions.
        if (Util.hasJellyBean()) {
            verticalSpacing = getVerticalSpacing();
            horizontalSpacing = getHorizontalSpacing();
        } else { // 偷懒的写死
            verticalSpacing = ActivityUtil.dipToPx(getContext(), 5f);
            horizontalSpacing = verticalSpacing;
        }

        // Growing the bounds by one spacing makes the highlight cover the gap around the cell,
        // drawn on top of the children.
        highlightDrawable.setBounds(view.getLeft() - horizontalSpacing,
                view.getTop() - verticalSpacing, view.getRight()
                        + horizontalSpacing, view.getBottom()
                        + verticalSpacing);
        highlightDrawable.draw(canvas);
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getVerticalCount() {
        return verticalCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float divideFactor = 7f;
        int w = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        // Recomputed on every measure, which overwrites any setCellWidth value; e.g. 720 px with
        // no padding gives 102.86 + 0.5, so 103, and 4 rows cap the height at 412.
        this.cellWidth = (int) ((float) w / divideFactor + 0.5f);

        // AT_MOST replaces the parent's height spec, so the grid can be shorter than verticalCount
        // rows but never taller.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                verticalCount * cellWidth, View.MeasureSpec.AT_MOST));

    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setIconResource(int resourceId) {
        this.highlightDrawable = getResources().getDrawable(resourceId);
    }

    public void setVerticalCount(int count) {
        verticalCount = count;
    }
}
