package com.velviria.almanac.qifu.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/** The prayer table's pictures: a flower offering drawn again, with rounded corners, for the second vase. */
object BitmapUtils {

    /** toRounded under the name the prayer widget's settings page calls it by. */
    @JvmStatic
    fun processBitmap(bitmap: Bitmap?, radius: Int): Bitmap? = toRounded(bitmap, radius)

    /** A copy of [bitmap] with corners of [radius] px (0: square); null stays null. */
    @JvmStatic
    fun toRounded(bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null) return null
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        Canvas(out).drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), r, r, paint)
        return out
    }
}
