package app.calendar.mode

import android.graphics.drawable.Drawable
import com.velviria.almanac.calendar.CalendarMode

/**
 * 功能模式数据
 * @param mode 模式
 * @param drawable 图片
 */
data class ModeData(val mode: CalendarMode, val drawable: Drawable)
