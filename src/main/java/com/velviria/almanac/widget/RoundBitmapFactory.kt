/*
 * Renders a solid-colour rectangle into a new ARGB_8888 bitmap of the factory's size. Depending on
 * the method, all corners, only the top two or only the bottom two are rounded. Each call
 * allocates a fresh bitmap and reuses the one fill paint. If the width or height is not positive,
 * the size is replaced by a 140 dp width and a height 1.36 times that.
 */
package com.velviria.almanac.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.util3.ScreenUtils2

/**
 * 带圆角的bitmap创建工厂
 *
 */
class RoundBitmapFactory(private var width: Int, private var height: Int) {
    private var paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /** [createRoundBitmap] under the name the wooden fish's settings page calls it by. */
    fun createBitmap(backgroundColor: Int, roundRadius: Int): Bitmap = createRoundBitmap(backgroundColor, roundRadius)

    fun createRoundBitmap(backgroundColor: Int, roundRadius: Int): Bitmap {
        // The replacement is written back to the fields, so later calls keep this size; for
        // example, a width of 420 px gives a height of (420 * 1.36).toInt() = 571.
        if (width <= 0 || height <= 0) {
            width = ScreenUtils2.dpToPx(140f)
            height = (width * 1.36f).toInt()
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        paint.setColor(backgroundColor)
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            roundRadius.toFloat(), roundRadius.toFloat(), paint
        )
        return bitmap
    }

    fun createTopRoundBitmap(backgroundColor: Int, roundRadius: Int): Bitmap {
        val rr = roundRadius.toFloat()
        if (width <= 0 || height <= 0) {
            width = ScreenUtils2.dpToPx(140f)
            height = (width * 1.36f).toInt()
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        paint.setColor(backgroundColor)
        // Radii are x/y pairs clockwise from top-left, so the first four entries round only the
        // top-left and top-right corners.
        val bounds = floatArrayOf(rr, rr, rr, rr, 0f, 0f, 0f, 0f)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        path.addRoundRect(rect, bounds, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    fun createBottomRoundBitmap(backgroundColor: Int, roundRadius: Int): Bitmap {
        val rr = roundRadius.toFloat()

        if (width <= 0 || height <= 0) {
            width = ScreenUtils2.dpToPx(140f)
            height = (width * 1.36f).toInt()
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        paint.setColor(backgroundColor)

        // Only the last four entries are set, the bottom-right and bottom-left pairs, so just the
        // bottom corners are rounded.
        val bounds = FloatArray(8) { 0f }
        bounds[0] = 0f
        bounds[1] = 0f
        bounds[2] = 0f
        bounds[3] = 0f
        bounds[4] = rr
        bounds[5] = rr
        bounds[6] = rr
        bounds[7] = rr
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        path.addRoundRect(rect, bounds, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return bitmap
    }
}
