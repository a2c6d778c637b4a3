/*
 * A Glide transformation that clips a bitmap to a rounded rectangle, rounding only the corners
 * setCorners leaves on. The result is a pooled bitmap of the source's own size. Radius and corners
 * feed the cache key, equals and hashCode, so each shape is cached apart.
 */
package com.velviria.almanac.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Rounds the chosen corners of a bitmap by [radiusDp]; the others stay square. */
class RoundedTransform(context: Context, radiusDp: Float) : BitmapTransformation() {
    private val radius = radiusDp * context.resources.displayMetrics.density
    private val corners = booleanArrayOf(true, true, true, true)

    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        // The corners are stored clockwise from top left, the order addRoundRect reads radii in,
        // while the parameters list the bottom corners the other way round.
        corners[0] = topLeft; corners[1] = topRight; corners[2] = bottomRight; corners[3] = bottomLeft
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val out = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Each corner takes two radii (x and y), so it/2 picks the corner: a radius of 8 with only
        // top-left on gives [8,8,0,0,0,0,0,0].
        val radii = FloatArray(8) { if (corners[it / 2]) radius else 0f }
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(out).drawPath(path, paint)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedTransform$radius${corners.joinToString()}".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedTransform && other.radius == radius && other.corners.contentEquals(corners)

    override fun hashCode() = radius.hashCode() * 31 + corners.contentHashCode()
}
