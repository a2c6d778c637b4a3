package com.velviria.almanac.divider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.ScreenUtils2

/**
 * Gaps between the cells of a list laid out by a [GridLayoutManager]: a horizontal gap between
 * columns, shared so that every column keeps the same width, and a vertical gap between rows
 * (after the last row too when footerLine is on). The gaps are painted in the set colour.
 */
open class GridDecoration : RecyclerView.ItemDecoration() {

    private var horizontalSize = 0
    private var verticalSize = 0
    private var footerEnable = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    /** Both gaps, in px: between columns, then between rows. */
    fun setSize(horizontal: Int, vertical: Int): GridDecoration {
        horizontalSize = horizontal
        verticalSize = vertical
        return this
    }

    /** Both gaps, in dp: between columns, then between rows. */
    fun setSizeDp(horizontalDp: Float, verticalDp: Float): GridDecoration =
        setSize(ScreenUtils2.dpToPx(horizontalDp), ScreenUtils2.dpToPx(verticalDp))

    fun setSizeDp(sizeDp: Float): GridDecoration = setSizeDp(sizeDp, sizeDp)

    fun footerLine(enable: Boolean): GridDecoration {
        footerEnable = enable
        return this
    }

    fun setColor(@ColorInt color: Int): GridDecoration {
        paint.color = color
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        val row = lookup.getSpanGroupIndex(position, spanCount)
        val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spanCount)
        // Each column gives up the same share of the gaps: column i keeps i/n of a gap on its left.
        outRect.left = column * horizontalSize / spanCount
        outRect.right = horizontalSize - (column + 1) * horizontalSize / spanCount
        outRect.bottom = if (row < lastRow || footerEnable) verticalSize else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (paint.color == Color.TRANSPARENT) return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            canvas.drawRect(bounds.left.toFloat(), child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            canvas.drawRect(bounds.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            canvas.drawRect(child.right.toFloat(), child.top.toFloat(), bounds.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
