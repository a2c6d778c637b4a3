/*
 * Draws a full-screen dimmed overlay with up to four rounded holes, each with its own guide image
 * placed relative to that hole. setHighlightRects stores the four target Rects, enlarging one and
 * trimming another, then requests a redraw. draw fills the dim colour in an offscreen layer, then
 * clears each hole and paints its image in a fixed order. Each hole is cleared after the previous
 * image is drawn, so any part of an image that overlaps a later hole is erased.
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

class GuideOverlayDrawable(private val context: Context) : Drawable() {

    // 半透明蒙版画笔
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
    }
    private val bitmapPaint = Paint()

    private val contentHeight = ScreenUtils2.getScreenHeight(context)

    /**
     * Requires an Activity context; the cast throws otherwise.
     */
    private val statusBarHeight =
        ScreenUtil.getStatusBarHeight(context as Activity)

    private var qifuBitmap: Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_guide_qifu)
    private var rankBitmap: Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_guide_rank)
    private var fangshengBitmap: Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_guide_fangsheng)
    private var moreBitmap: Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.drawable.slg_img_guide_more)

    // 四个需要高亮的矩形
    private var qifuRect: Rect? = null
    private var rankRect: Rect? = null
    private var fsRect: Rect? = null
    private var moreRect: Rect? = null

    private fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap?, x: Int, y: Int) {
        bitmap?.let {
            canvas.drawBitmap(it, x.toFloat(), y.toFloat(), bitmapPaint)
        }
    }

    private fun expandRect(rect: Rect, padding: Int): Rect {
        val result = Rect()
        result.left = rect.left - padding
        result.top = rect.top - padding
        result.right = rect.right + padding
        result.bottom = rect.bottom + padding
        return result
    }

    /**
     * CLEAR makes the rounded rect transparent within the saved layer, and the xfermode is reset
     * so the next fill draws normally.
     */
    private fun drawMaskRect(canvas: Canvas, rect: Rect, radius: Float) {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(RectF(rect), radius, radius, maskPaint)
        maskPaint.xfermode = null
    }

    // 设置高亮区域
    fun setHighlightRects(
        qifuRect: Rect,
        rankRect: Rect,
        fsRect: Rect,
        moreRect: Rect
    ) {
        this.qifuRect = qifuRect
        // Adds 5 px around rankRect, e.g. right 300 becomes 305. qifuRect and fsRect are stored as
        // the same objects, so later edits the caller makes to them also move those holes.
        this.rankRect = expandRect(rankRect, 5)
        this.fsRect = fsRect

        // 调整“更多”框的位置
        moreRect.bottom -= 20
        // moreRect was shortened in place by 20 px from the bottom, e.g. bottom 1100 becomes 1080,
        // and that same object is kept.
        this.moreRect = moreRect

        // 触发重绘
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val width = ScreenUtils2.getScreenWidth().toFloat()
        // The layer spans the screen width and the screen height plus the status bar, so the dim
        // fill and the CLEAR holes reach the real canvas only at restoreToCount.
        val saved = canvas.saveLayer(
            0f, 0f, width, contentHeight.toFloat() + statusBarHeight, null, Canvas.ALL_SAVE_FLAG
        )

        // Step 1: 绘制半透明背景
        maskPaint.color = Color.parseColor("#80000000")
        maskPaint.style = Paint.Style.FILL
        canvas.drawRect(0f, 0f, width, contentHeight.toFloat() + statusBarHeight, maskPaint)

        // Step 2: 裁剪出qifuRect
        qifuRect?.let { rect ->
            drawMaskRect(canvas,rect,2f)
            // Step 3：绘制qifu引导图
            qifuBitmap?.let { bmp ->
                val left = rect.left - bmp.width / 2
                // The qifu image hangs from the hole's bottom edge and is centred on its left
                // edge: a left of 100 and an image width of 200 give x 0.
                val top = rect.bottom
                drawBitmapAt(canvas, bmp, left, top)
            }
        }

        // Step 4: 裁剪rankRect, 排行榜
        rankRect?.let { rect ->
            drawMaskRect(canvas,rect,2f)
            // Step 5：绘制排行榜框
            rankBitmap?.let { bmp ->
                val left = ScreenUtils2.getScreenWidth() - bmp.width - ScreenUtils2.dpToPx(20f)
                // Right-aligned 20 dp from the screen edge and placed 5 dp below the hole.
                val top = rect.bottom + ScreenUtils2.dpToPx(5f)
                drawBitmapAt(canvas, bmp, left, top)
            }
        }

        // Step 6：裁剪fsRect
        fsRect?.let { rect ->
            drawMaskRect(canvas,rect,2f)
            // Step 7：绘制放生框
            fangshengBitmap?.let { bmp ->
                val left = (ScreenUtils2.getScreenWidth() - bmp.width) / 2
                // Centred on the screen and resting on top of the hole: a screen width of 1080 and
                // an image width of 400 give x 340.
                val top = rect.top - bmp.height
                drawBitmapAt(canvas, bmp, left, top)
            }
        }

        // Step 8：裁剪moreRect
        moreRect?.let { rect ->
            drawMaskRect(canvas,rect,10f)
            // Step 9：绘制“更多”框
            moreBitmap?.let { bmp ->
                val left = ScreenUtils2.dpToPx(80f)
                // Placed a fixed 80 dp from the left, with its bottom edge on the hole's top.
                val top = rect.top - bmp.height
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
