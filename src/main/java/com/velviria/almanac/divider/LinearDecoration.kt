/*
 * Reserves gaps around items of a list laid out by a LinearLayoutManager, then paints those gaps.
 * The gap sizes come from a border rectangle and a divider size. getItemOffsets and onDraw both
 * call getOffsets, so the painted strips line up with the reserved space. In each gap a background
 * strip fills the full gap, and a divider rectangle is drawn over it, inset by the start and end
 * padding. Configuration happens through chained setters that return this, and both passes read
 * the current field values each time.
 */
package com.velviria.almanac.divider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.ScreenUtils2

/**
 * Divider and border decoration for lists laid out by a [LinearLayoutManager].
 */
open class LinearDecoration : RecyclerView.ItemDecoration() {

    /**
     * Stored in pixels: setSize takes pixels, while setSizeDp converts from dp.
     */
    private var dividerSize = 0
    private var dividerPaddingStart = 0
    private var dividerPaddingEnd = 0

    /**
     * Stays transparent until setColor or setDivider changes it, so by default only the spacing is
     * visible.
     */
    internal val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }
    /**
     * Holds border widths in pixels, not a position; getOffsets copies it into outRect as the
     * starting offsets.
     */
    internal val borderRect = Rect()

    /**
     * Fills the whole gap, so the padding areas beside the inset divider show this colour.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    private var footerEnable: Boolean = false
    private var headerEnable: Boolean = false

    /**
     * For a horizontal list, left is the left border for the first item and dividerSize for every
     * later one, and right is the right border only for the last item; top and bottom keep the
     * border values. For a vertical list, left and right keep the border values and top is nonzero
     * only for the first item with the header on. Bottom is dividerSize between items; for the
     * last item it is the bottom border plus dividerSize with the footer on, else 0. Example:
     * dividerSize 2, bottom border 8, footer on gives the last item a bottom of 10.
     */
    private fun getOffsets(outRect: Rect, child: View, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        // With any other layout manager outRect is left as passed in, so no gap is reserved.
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return
        }

        outRect.set(borderRect)
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            val left = if (isFirstItem(parent, child)) {
                borderRect.left
            } else {
                dividerSize
            }
            val right = if (isLastItem(parent, child)) {
                borderRect.right
            } else {
                0
            }
            outRect.left = left
            outRect.right = right
        } else {
            val top = if (isFirstItem(parent, child) && headerEnable) {
                borderRect.top + dividerSize
            } else {
                0
            }
            val bottom = if (isLastItem(parent, child)) {
                if (footerEnable) {
                    borderRect.bottom + dividerSize
                } else {
                    0
                }
            } else {
                dividerSize
            }
            outRect.top = top
            outRect.bottom = bottom
        }
    }

    private fun isFirstItem(parent: RecyclerView, child: View): Boolean {
        return parent.getChildAdapterPosition(child) == 0
    }

    private fun isLastItem(parent: RecyclerView, child: View): Boolean {
        // Requires an attached adapter; the non-null assertion throws otherwise.
        return parent.getChildAdapterPosition(child) == parent.adapter!!.itemCount - 1
    }

    /**
     * Only affects vertical lists; horizontal offsets ignore this flag.
     */
    fun footerLine(b: Boolean): LinearDecoration {
        footerEnable = b
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        getOffsets(outRect, view, parent)
    }

    /**
     * Only affects vertical lists, and only the first item.
     */
    fun headerLine(b: Boolean): LinearDecoration {
        this.headerEnable = b
        return this
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val isLastItem = isLastItem(parent, child)
            // With the footer off, the last item of a vertical list is skipped entirely, as it has
            // no gap below it.
            if (isLastItem && !footerEnable && layoutManager.orientation == RecyclerView.VERTICAL) {
                continue
            }

            val itemRect = Rect()
            getOffsets(itemRect, child, parent)

            val top: Float
            val bottom: Float
            val left: Float
            val right: Float
            val isVertical = (parent.layoutManager as LinearLayoutManager).orientation == RecyclerView.VERTICAL
            if (isVertical) {
                // The strip spans the child's bottom offset directly below it, so its height equals
                // itemRect.bottom.
                top = child.bottom.toFloat()
                bottom = child.bottom.toFloat() + itemRect.bottom.toFloat()
                left = (child.left + dividerPaddingStart).toFloat()
                right = (child.right - dividerPaddingEnd).toFloat()

                canvas.drawRect(
                    child.left.toFloat(),
                    top,
                    child.right.toFloat(),
                    bottom,
                    bgPaint
                )
            } else {
                // A horizontal divider fills the gap left of the child, whose width is
                // itemRect.left. Example: child.left 100 with dividerSize 4 gives a strip from 96
                // to 100. Padding insets it vertically.
                top = (child.top + dividerPaddingStart).toFloat()
                bottom = (child.bottom - dividerPaddingEnd).toFloat()
                left = child.left.toFloat() - itemRect.left
                right = child.left.toFloat()

                canvas.drawRect(
                    left,
                    child.top.toFloat(),
                    right,
                    child.bottom.toFloat(),
                    bgPaint
                )
            }

            // Drawn after the background strip, so the divider covers it inside the padded bounds.
            canvas.drawRect(left, top, right, bottom, dividerPaint)

        }
    }

    /**
     * Arguments are dp and get converted to pixels. The omitted sides copy left, so setBorder(8f)
     * sets 8dp on all four sides.
     */
    open fun setBorder(left: Float, top: Float = left, right: Float = left, bottom: Float = left): LinearDecoration {
        borderRect.set(
            ScreenUtils2.dpToPx(left),
            ScreenUtils2.dpToPx(top),
            ScreenUtils2.dpToPx(right),
            ScreenUtils2.dpToPx(bottom)
        )
        return this
    }

    /**
     * Takes pixels as given; the omitted sides default to left.
     */
    open fun setBorder(left: Int, top: Int = left, right: Int = left, bottom: Int = left): LinearDecoration {
        borderRect.set(left, top, right, bottom)
        return this
    }

    open fun setBorderBottom(bottomDp: Float): LinearDecoration {
        borderRect.bottom = ScreenUtils2.dpToPx(bottomDp)
        return this
    }

    open fun setBorderLeft(leftDp: Float): LinearDecoration {
        borderRect.left = ScreenUtils2.dpToPx(leftDp)
        return this
    }

    open fun setBorderTop(topDp: Float): LinearDecoration {
        borderRect.top = ScreenUtils2.dpToPx(topDp)
        return this
    }

    open fun setColor(@ColorInt color: Int): LinearDecoration {
        dividerPaint.color = color
        return this
    }

    /**
     * dividerSize and both paddings are in pixels; the end padding defaults to the start padding.
     */
    fun setDivider(
        @ColorInt bgColor: Int,
        @ColorInt dividerColor: Int,
        dividerSize: Int,
        dividerPaddingStart: Int,
        dividerPaddingEnd: Int = dividerPaddingStart
    ): LinearDecoration {
        this.dividerPaddingStart = dividerPaddingStart
        this.dividerPaddingEnd = dividerPaddingEnd
        setSize(dividerSize)
        setColor(dividerColor)
        bgPaint.color = bgColor
        return this
    }

    fun setSize(dividerSize: Int): LinearDecoration {
        this.dividerSize = dividerSize
        return this
    }

    fun setSizeDp(dividerSize: Float): LinearDecoration {
        this.dividerSize = ScreenUtils2.dpToPx(dividerSize)
        return this
    }
}
