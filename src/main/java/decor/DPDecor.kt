package decor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.calendar.CalendarMode

/**
 * What a calendar mode draws over the month grid's day cells (highlight, badge, corner icon,
 * festival and day text), as the perpetual calendar's mode picker supplies it.
 */
interface DPDecor {
    val mode: CalendarMode

    fun drawImage(canvas: Canvas, outVisibleBound: Rect, x: Float, y: Float, paint: Paint, bitmap: Bitmap, isSelect: Boolean)

    /** @return whether a highlight was drawn */
    fun drawHighlight(canvas: Canvas, rect: Rect, radius: Float, paint: Paint, day: CalendarDay): Boolean

    fun drawBadge(canvas: Canvas, rect: Rect, radius: Float, paint: Paint, day: CalendarDay, iconBitmap: Bitmap)

    fun drawCornerIcon(canvas: Canvas, rect: Rect, paint: Paint, day: CalendarDay)

    fun drawFestivalText(canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint, day: CalendarDay, isSelected: Boolean)

    fun drawDayText(canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint, day: CalendarDay, isSelector: Boolean)

    fun isFestivalVisible(day: CalendarDay): Boolean

    /* The same under the names the horse and second month views call them by. */
    val calendarMode: CalendarMode
        get() = mode

    fun drawDecorBackground(canvas: Canvas, rect: Rect, radius: Float, paint: Paint, day: CalendarDay): Boolean =
        drawHighlight(canvas, rect, radius, paint, day)

    fun drawBackgroundImage(canvas: Canvas, rect: Rect, radius: Float, paint: Paint, day: CalendarDay, iconBitmap: Bitmap) =
        drawBadge(canvas, rect, radius, paint, day, iconBitmap)

    fun hasDayImage(day: CalendarDay): Boolean = isFestivalVisible(day)

    fun drawDayImage(canvas: Canvas, outVisibleBound: Rect, x: Float, y: Float, paint: Paint, bitmap: Bitmap, isSelect: Boolean) =
        drawImage(canvas, outVisibleBound, x, y, paint, bitmap, isSelect)

    fun drawDayDetail(canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint, day: CalendarDay, isSelected: Boolean) =
        drawFestivalText(canvas, rect, x, y, paint, day, isSelected)

    fun drawDecorText(canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint, day: CalendarDay, isSelector: Boolean) =
        drawDayText(canvas, rect, x, y, paint, day, isSelector)

    fun drawDecorCorner(canvas: Canvas, rect: Rect, paint: Paint, day: CalendarDay) = drawCornerIcon(canvas, rect, paint, day)
}
