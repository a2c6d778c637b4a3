/*
 * Draws an analog clock for a widget. The background is copied into a new square ARGB bitmap, then
 * the minute and hour pointer images are drawn rotated about its centre. Each rotation sits
 * between save and restore, so one pointer's angle does not affect the next.
 */
package widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.velviria.almanac.widget.R

object WidgetClockDrawer {

    fun drawClock(context: Context, bgBitmap: Bitmap, hourValue: Int, minuteValue: Int): Bitmap? {
        val hh = BitmapFactory.decodeResource(context.resources, R.drawable.widget_icon_pointer_hour)
        val mm = BitmapFactory.decodeResource(context.resources, R.drawable.widget_icon_pointer_minute)

        val paint = Paint()
        // Only the width sets the size; the source rect takes the top-left widgetSize square of
        // the background.
        val widgetSize = bgBitmap.width
        val dst = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dst)
        canvas.drawBitmap(bgBitmap, Rect(0, 0, widgetSize, widgetSize), RectF(0f, 0f, dst.width.toFloat(), dst.height.toFloat()), paint)

        val centerX = dst.width / 2f
        // Minute pointer
        canvas.save()
        // Six degrees per minute, offset by −180: minute 15 gives 90 − 180 = −90 degrees.
        canvas.rotate(360f / 60f * minuteValue - 180f, centerX, centerX)
        // The pointer keeps its own width, is centred horizontally and is stretched to the full
        // height of the output.
        canvas.drawBitmap(mm, Rect(0, 0, mm.width, mm.height), RectF(centerX - mm.width / 2f, 0f, centerX + mm.width / 2f, dst.height.toFloat()), paint)
        canvas.restore()
        // Hour pointer
        canvas.save()
        // Thirty degrees per hour plus half a degree per minute, offset by −180: 3:30 gives 90 +
        // 15 − 180 = −75 degrees.
        canvas.rotate(360f / 12f * hourValue + minuteValue / 60f * (360f / 12f) - 180f, centerX, centerX)
        canvas.drawBitmap(hh, Rect(0, 0, hh.width, hh.height), RectF(centerX - hh.width / 2f, 0f, centerX + hh.width / 2f, dst.height.toFloat()), paint)
        canvas.restore()

        return dst
    }
}
