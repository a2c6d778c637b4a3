/*
 * Composes tinted bitmaps on a new ARGB_8888 canvas sized to a base image. Each method first draws
 * a base drawable through a MULTIPLY color filter built from a color string. It then draws a
 * second drawable with SRC_ATOP, so that drawable shows only where the tinted base already has
 * pixels. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
 */
package app.remind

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
import com.velviria.almanac.base.ext.dp2px
import oms.mmc.almanac.gm.remind.R

object BitmapTinter {

    /**
     * 创建带有背景图片的Bitmap
     * @param context 上下文
     * @param colorId 叠加图片
     * @param bgId 背景图片
     * @param color 背景色
     * @param alphaStyle 叠加图片的绘制区域，取值0、1、2
     * @return 返回Bitmap
     */
    fun composeTintedBitmap(context: Context, colorId: Int, bgId: Int, color: String, alphaStyle: Int = 0): Bitmap {
        // The bgId image is the tinted base that sets the output size. The colorId image, held in
        // backgroundBitmap, is the faint overlay drawn over it.
        val backgroundBitmap = BitmapFactory.decodeResource(context.resources, colorId)
        val maskBitmap = BitmapFactory.decodeResource(context.resources, bgId)
        val paint = Paint()
        // 设置需要mask的颜色
        paint.colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY)
        val width = maskBitmap.width
        val height = maskBitmap.height
        val bitmapShader = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapShader)
        val outShader = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // 绘制背景图
        canvas.drawBitmap(maskBitmap, Rect(0, 0, width, height), outShader, paint)
        // 绘制叠加图
        // 进入要处理的模式，此处是仅要原图有颜色效果的的地方
        paint.colorFilter = null
        // An alpha of 40 out of 255 makes the overlay about 16% opaque, and SRC_ATOP keeps it
        // inside the base's painted area.
        paint.alpha = 40
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        // alphaStyle 1 or 2 picks a fixed box, and any other value falls to the default. Each box
        // may reach past the canvas, and the overlay is scaled into it and clipped. E.g. if
        // dp2px(10f) returns 30 and height is 300, style 1 gives left -30, top 90, right 420,
        // bottom 420.
        val inShader = when (alphaStyle) {
            1 -> {
                RectF(-dp2px(10f).toFloat(), height - dp2px(70f).toFloat(), dp2px(140f).toFloat(), height + dp2px(40f).toFloat())
            }
            2 -> {
                RectF(-dp2px(10f).toFloat(), height - dp2px(100f).toFloat(), dp2px(130f).toFloat(), height + dp2px(35f).toFloat())
            }
            else -> RectF(-dp2px(5f).toFloat(), dp2px(30f).toFloat(), dp2px(80f).toFloat(), height + dp2px(30f).toFloat())
        }
        canvas.drawBitmap(backgroundBitmap, Rect(0, 0, backgroundBitmap.width, backgroundBitmap.height), inShader, paint)
        paint.xfermode = null
        paint.alpha = 255
        return bitmapShader
    }

    /**
     * 将背景改变颜色并绘制边框
     */
    fun tintBorderedBackground(context: Context, color: String): Bitmap {
        // The border image is stretched to the full size of remind_bg_pager through outShader. Its
        // alpha is left at 255, so it is drawn fully opaque on the tinted base.
        val maskBitmapLine = BitmapFactory.decodeResource(context.resources, R.drawable.remind_pager_border)
        val backgroundBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.remind_bg_pager)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY)
        val width = backgroundBitmap.width
        val height = backgroundBitmap.height
        val bitmapShader = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapShader)
        val outShader = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(backgroundBitmap, Rect(0, 0, width, height), outShader, paint)
        paint.colorFilter = null
        // 进入要处理的模式，此处是仅要原图有颜色效果的的地方
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        // 绘制边框
        canvas.drawBitmap(maskBitmapLine, Rect(0, 0, maskBitmapLine.width, maskBitmapLine.height), outShader, paint)
        return bitmapShader
    }

}
