package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import oms.mmc.almanac.gm.remind.bean.RemindBean
import remind2.RemindPrefs
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * The clock face of a remind tab: a dial divided by the tab's period (type 0 the 24 hours of a
 * day, 1 the 7 days of a week, 2 the days of a month, 3 the 12 months, otherwise the years of a
 * life up to the set maximum age), a hand at the current position, and a dot in each reminder's
 * own colour at the position its time falls on. A long press on a dot hands on that reminder's id.
 */
class RemindClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var type = 0
    private var current = 0
    private var reminds: List<RemindBean> = emptyList()
    private var onLongClickTips: ((Int) -> Unit)? = null
    private val density = resources.displayMetrics.density
    private val dialPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2 * density; color = Color.parseColor("#C9B79C") }
    private val handPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 3 * density; color = Color.parseColor("#C62828") }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onLongPress(e: MotionEvent) {
            remindAt(e.x, e.y)?.let { onLongClickTips?.invoke(it.id) }
        }
    })

    fun setCurrentType(type: Int) {
        this.type = type
        invalidate()
    }

    fun setOnLongClickTipsListener(listener: (Int) -> Unit) {
        onLongClickTips = listener
    }

    fun setRemindList(list: List<RemindBean>?) {
        reminds = list ?: emptyList()
        invalidate()
    }

    /** Moves the hand to [value] (an hour, weekday, date, month or age, as the type counts). */
    fun updateTime(value: Int, animate: Boolean) {
        current = value
        invalidate()
    }

    /** The number of divisions of the dial and the first one's value. */
    private fun divisions(): Pair<Int, Int> = when (type) {
        0 -> 24 to 0
        1 -> 7 to RemindPrefs.getWeekFirst()
        2 -> 31 to 1
        3 -> 12 to 1
        else -> RemindPrefs.getMaxAge().coerceAtLeast(1) to 0
    }

    /** Where on the dial a reminder falls, in the units of [updateTime]. */
    fun positionOf(bean: RemindBean): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = bean.remindTime }
        return when (type) {
            0 -> calendar[Calendar.HOUR_OF_DAY]
            1 -> calendar[Calendar.DAY_OF_WEEK]
            2 -> calendar[Calendar.DATE]
            3 -> calendar[Calendar.MONTH] + 1
            else -> {
                val birthday = RemindPrefs.getBirthday()
                if (birthday == 0L) 0 else calendar[Calendar.YEAR] - Calendar.getInstance().apply { timeInMillis = birthday }[Calendar.YEAR]
            }
        }
    }

    private fun angle(value: Int): Double {
        val (count, first) = divisions()
        return Math.toRadians(360.0 * (value - first) / count - 90)
    }

    private fun radius() = min(width, height) / 2f - 12 * density

    private fun remindAt(x: Float, y: Float): RemindBean? {
        fun distance(bean: RemindBean): Float {
            val a = angle(positionOf(bean))
            return hypot(x - (width / 2f + radius() * cos(a)).toFloat(), y - (height / 2f + radius() * sin(a)).toFloat())
        }
        return reminds.minByOrNull { distance(it) }?.takeIf { distance(it) < 24 * density }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(w, resolveSize(min(w, (240 * density).toInt()), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        canvas.drawCircle(cx, cy, r, dialPaint)
        val (count, first) = divisions()
        for (i in 0 until count) {
            val a = angle(first + i)
            val inner = if (i % maxOf(1, count / 4) == 0) r - 10 * density else r - 5 * density
            canvas.drawLine(cx + inner * cos(a).toFloat(), cy + inner * sin(a).toFloat(), cx + r * cos(a).toFloat(), cy + r * sin(a).toFloat(), dialPaint)
        }
        val hand = angle(current)
        canvas.drawLine(cx, cy, cx + (r - 18 * density) * cos(hand).toFloat(), cy + (r - 18 * density) * sin(hand).toFloat(), handPaint)
        for (bean in reminds) {
            val a = angle(positionOf(bean))
            dotPaint.color = try { Color.parseColor(bean.color ?: "#CACACA") } catch (e: IllegalArgumentException) { Color.GRAY }
            canvas.drawCircle(cx + r * cos(a).toFloat(), cy + r * sin(a).toFloat(), 6 * density, dotPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)
}
