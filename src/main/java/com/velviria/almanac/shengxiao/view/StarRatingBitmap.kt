/*
 * Paints a row of starCount stars into an offscreen bitmap: the background drawable goes in every
 * slot, then the star image is revealed left to right up to rating. The star drawable is
 * rasterised once in init at star size and used as a clamped shader, so a partial star crops the
 * image instead of scaling it. Setting rating rounds it to one decimal and repaints at once, and
 * callers then read bitmap.
 */
package com.velviria.almanac.shengxiao.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.util3.ScreenUtils2

class StarRatingBitmap(starDrawable: Drawable?, backgroundDrawable: Drawable?) {
    private var starDrawable: Drawable? = starDrawable

    private var backgroundDrawable: Drawable? = backgroundDrawable

    private var starCount: Int = 5
        private set

    private var startHeight: Int = ScreenUtils2.dpToPx(16f)
    private var startWidth: Int = ScreenUtils2.dpToPx(16f)
    private var startSpace: Int = ScreenUtils2.dpToPx(3f)

    private val paint = Paint()

    private var _bitmap: Bitmap? = null
    val bitmap get() = _bitmap

    private var canvas: Canvas? = null

    var rating: Float = 0.0f
        set(rating) {
            // Rounds to the nearest tenth: 3.46 becomes round(34.6)=35, which gives 3.5.
            field = (Math.round(rating * 10) * 1.0f / 10)
            drawStars()
        }

    /** [rating]'s setter in the call form the zodiac widget's settings page uses. */
    @JvmName("updateRating")
    fun setRating(value: Float) {
        // The function is renamed on the JVM because a plain setRating(Float) would clash with the
        // property's generated setter.
        rating = value
    }

    init {

        paint.isAntiAlias = true
        paint.shader = BitmapShader(
            drawableToBitmap(this@StarRatingBitmap.starDrawable)!!,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )

        // The property initialisers above run before this block, so the sizes are already set:
        // five 16dp stars plus four 3dp gaps make 92dp of width, with two spare pixels of height.
        _bitmap =
            Bitmap.createBitmap(
                startSpace * (starCount - 1) + startWidth * starCount,
                startHeight + 2,
                Bitmap.Config.ARGB_8888
            )
        canvas = Canvas(_bitmap!!)
    }

    private fun drawStars() {
        if (starDrawable == null || backgroundDrawable == null ||
            canvas == null
        ) return
        for (i in 0 until starCount) {
            backgroundDrawable!!.setBounds(
                i * startWidth + i * startSpace, 0, i * startWidth + i * startSpace + startWidth,
                startHeight
            )
            backgroundDrawable!!.draw(canvas!!)
        }

        // For 3.5 the first rect fills star one and the loop fills stars two and three; then a
        // rect half a star wide fills the fourth. A value of 3.0 takes the integral branch and
        // draws three stars, and a value of 1 or less falls to a single partial rect. Translating
        // moves the shader with the canvas, so each slot shows the star from its own left edge.
        // Restore puts the origin back for the next redraw.
        if (rating > 1) {
            canvas?.save()

            canvas?.drawRect(0f, 0f, startWidth.toFloat(), startHeight.toFloat(), paint)

            if (rating - rating.toInt() == 0f) {
                var i = 1
                while (i < rating) {
                    canvas?.translate((startSpace + startWidth).toFloat(), 0f)
                    canvas?.drawRect(0f, 0f, startWidth.toFloat(), startHeight.toFloat(), paint)
                    i++
                }
            } else {
                var i = 1
                while (i < rating - 1) {
                    canvas?.translate((startSpace + startWidth).toFloat(), 0f)
                    canvas?.drawRect(0f, 0f, startWidth.toFloat(), startHeight.toFloat(), paint)
                    i++
                }

                canvas?.translate((startSpace + startWidth).toFloat(), 0f)
                canvas?.drawRect(
                    0f,
                    0f,
                    startWidth * (Math.round((rating - rating.toInt()) * 10) * 1.0f / 10),
                    startHeight.toFloat(),
                    paint
                )
            }
            canvas?.restore()
        } else {
            canvas?.drawRect(0f, 0f, startWidth * rating, startHeight.toFloat(), paint)
        }
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (null == drawable) {
            return null
        }
        val bitmap =
            Bitmap.createBitmap(startWidth, startHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, startWidth, startHeight)
        drawable.draw(canvas)
        return bitmap
    }
}
