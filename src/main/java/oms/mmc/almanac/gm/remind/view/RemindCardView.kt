/*
 * Draws a reminder card as one bitmap: a background image tinted with a hex colour and faintly
 * overlaid with a pattern image, then stretched to the view's bounds. applyCardResource does the
 * compositing and stores the result that onDraw paints. setCardColor and setBgDrawable only update
 * state and invalidate, so their changes show only after the next applyCardResource call.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.ext.dp2px
import oms.mmc.almanac.gm.remind.R

class RemindCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Paint
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    // 背景
    private var background: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.remind_bg_card)
    // 合成后的卡片
    private var cardBitmap: Bitmap? = null
    // 卡片颜色
    private var cardColor: String = "#C65C40"

    // 用卡片颜色着色背景，再以低透明度叠加图案
    private fun composeCard(background: Bitmap, card: Bitmap, isLargeBg: Boolean): Bitmap {
        // MULTIPLY tints the background by multiplying it with the card colour; Color.parseColor
        // throws on a malformed string, which applyCardResource catches.
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(Color.parseColor(cardColor), PorterDuff.Mode.MULTIPLY)
        }

        val width = background.width
        val height = background.height
        val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(background, Rect(0, 0, width, height), dst, paint)
        paint.apply {
            colorFilter = null
            // The pattern is drawn at alpha 40 of 255, and SRC_ATOP keeps it only where the tinted
            // background already has pixels, so it stays inside the card's shape.
            alpha = 40
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        // The pattern box sits partly off the canvas. For a large background it spans from 10dp
        // left of the edge to 130dp, and from 100dp above the bottom to 35dp below it; otherwise
        // from 5dp left to 80dp, and from 30dp down to 30dp past the bottom.
        val dst2 = if (isLargeBg) {
            RectF(
                -10f.dp2px().toFloat(), height.toFloat() - 100f.dp2px(),
                130f.dp2px().toFloat(), height.toFloat() + 35f.dp2px()
            )
        } else {
            RectF(
                -5f.dp2px().toFloat(), 30f.dp2px().toFloat(),
                80f.dp2px().toFloat(), height.toFloat() + 30f.dp2px()
            )
        }
        canvas.drawBitmap(card, Rect(0, 0, card.width, card.height), dst2, paint)
        paint.xfermode = null
        paint.alpha = 255
        return target
    }

    fun applyCardResource(resId: Int, isLargeBg: Boolean = false) {
        // Any exception while decoding or compositing is printed, and the previous cardBitmap
        // stays shown.
        try {
            val pic = background
            if (pic != null) {
                val card = BitmapFactory.decodeResource(resources, resId)
                val composed = composeCard(pic, card, isLargeBg)
                cardBitmap = composed
                invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The composed bitmap is scaled to fill the whole view; before the first successful
        // applyCardResource nothing is drawn.
        cardBitmap?.let { pic ->
            canvas.drawBitmap(pic, Rect(0, 0, pic.width, pic.height), RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
        }
    }

    fun setBgDrawable(resId: Int) {
        background = BitmapFactory.decodeResource(resources, resId)
        invalidate()
    }

    fun setCardColor(color: String?) {
        this.cardColor = color ?: "#C65C40"
        invalidate()
    }
}
