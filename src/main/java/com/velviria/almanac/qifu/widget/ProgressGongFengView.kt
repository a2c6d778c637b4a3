package com.velviria.almanac.qifu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The seven-day offering cycle as a bar: the days offered in a row fill it a seventh each, and it
 * starts again after each full week (7, 14 ... show it full).
 */
class ProgressGongFengView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE0D3B8.toInt() }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE53935.toInt() }

    /** Days of the current week filled, 0 to 7. */
    var filledDays = 0
        private set

    /** Shows [continueDays] days offered in a row; [onDone] runs once the bar is drawn anew. */
    fun updateProgress(continueDays: Int, onDone: (() -> Unit)?) {
        filledDays = if (continueDays <= 0) 0 else (continueDays - 1) % 7 + 1
        invalidate()
        onDone?.invoke()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        canvas.drawRect(0f, 0f, width * filledDays / 7f, height.toFloat(), fill)
    }
}
