/*
 * Draws a full-screen dimmed overlay with two rounded holes cut into it, each paired with a hint
 * image placed beside its hole. setHighlightRects stores the adjusted target Rects and requests a
 * redraw. draw then fills the dim colour, clears each stored hole and paints its image, all inside
 * one offscreen layer. Until the Rects are set, only the dim fill shows.
 */
package com.velviria.almanac.torranix.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.velviria.almanac.base.util.ScreenUtil
import com.velviria.almanac.torranix.R

import app.util3.ScreenUtils2

class FangshengGuideDrawable(private val context: Context): Drawable() {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val bitmapPaint = Paint()

    private val contentHeight = ScreenUtils2.getScreenHeight(context)
    /**
     * The context must be an Activity, or this cast throws while the drawable is being built.
     */
    private val statusBarHeight = ScreenUtil.getStatusBarHeight(context as Activity)

    private var recordBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_fangsheng_record)
    private var guideBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_guide_fangsheng)

    private var recordRect: Rect? = null
    private var guideRect: Rect? = null

    private fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap?, x: Int, y: Int) {
        bitmap?.let {
            canvas.drawBitmap(it, x.toFloat(), y.toFloat(), bitmapPaint)
        }
    }

    private fun expandRect(rect: Rect, padding: Int): Rect {
        return Rect().apply {
            left = rect.left - padding
            top = rect.top - padding
            right = rect.right + padding
            bottom = rect.bottom + padding
        }
    }

    /**
     * CLEAR makes the rounded rect fully transparent in the current layer; resetting the xfermode
     * afterwards lets later maskPaint fills draw normally.
     */
    private fun drawMaskRect(canvas: Canvas, rect: Rect, radius: Float) {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(RectF(rect), radius, radius, maskPaint)
        maskPaint.xfermode = null
    }

    fun setHighlightRects(rankRect: Rect, moreRect: Rect) {
        // Grows rankRect by 5 px on every side, e.g. (100, 200, 300, 260) becomes (95, 195, 305,
        // 265).
        this.recordRect = expandRect(rankRect, 5)

        // This edits the caller's Rect in place, e.g. top 1000 and bottom 1100 become 980 and
        // 1070, so the hole moves up and loses 10 px of height.
        moreRect.apply {
            this.top -= 20
            bottom -= 30
        }
        this.guideRect = moreRect
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val width = ScreenUtils2.getScreenWidth().toFloat()
        //保存图层 保存当前画布状态 创建离屏图层 用于裁剪
        val saved = canvas.saveLayer(
            0f, 0f, width, contentHeight.toFloat() + statusBarHeight, null, Canvas.ALL_SAVE_FLAG
        )
        //蒙层
        maskPaint.apply {
            color = Color.parseColor("#80000000")
            style = Paint.Style.FILL
        }

        // The holes cleared below erase only this layer's dim fill, so whatever lies under the
        // drawable shows through them once the layer is restored.
        canvas.drawRect(0F, 0F, width, contentHeight.toFloat() + statusBarHeight, maskPaint)

        //高亮区域裁剪 获取 排行榜Rect
        recordRect?.let {
            // 裁剪
            drawMaskRect(canvas,it,2f)
            // 绘制排行榜
            recordBitmap?.let { bmp ->
                val left = ScreenUtils2.getScreenWidth() - bmp.width - ScreenUtils2.dpToPx(20f)
                val top = it.bottom + ScreenUtils2.dpToPx(5f)
                drawBitmapAt(canvas, bmp, left, top)
            }
        }

        //高亮区域裁剪 获取 更多Rect
        guideRect?.let {
            //裁剪
            drawMaskRect(canvas,it,10f)
            // 绘制引导图
            guideBitmap?.let { bmp ->
                val left = ScreenUtils2.dpToPx(80f)
                // The image's bottom edge sits on the hole's top edge, e.g. a hole top of 980 and
                // an image height of 300 give y 680.
                val top = it.top - bmp.height
                drawBitmapAt(canvas, bmp, left, top)
            }
        }
        canvas.restoreToCount(saved)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
