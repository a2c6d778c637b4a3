/*
 * Backs the calendar mode picker and draws the month grid's cells for the chosen mode. It holds
 * the current mode and the filter for each mode: festival types, luck-day type, direction and
 * city. It loads weather forecasts and server date-image data, and exposes a DPDecor that reads
 * all of this state each time a cell is painted. Picker calls change a filter and then call
 * updateMonthView, which sets a LiveData flag so the view redraws. loadDateImage fills
 * dateImageData and holidayData, which feed the traditional and horse-mode text and highlights.
 * loadWeatherData fills weatherData, which getWeatherData reads in weather mode.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.HorseImageBean
import com.velviria.almanac.base.bean.weather.WeatherDaliyData
import com.velviria.almanac.base.helper.AlmanacTabooHelper
import com.velviria.almanac.base.helper.ZhaiHelper
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.containsChinese
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.modelnterface.constant.ApiPaths
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import weather.WeatherRepository
import converter.JsonConverter
import locale.widget.LocaleHelper
import oms.mmc.util.AppConfig
import app.almanac.display.DateUtils
import app.util3.DensityUtils
import app.util3.ScreenUtils2
import http.HttpClient
import service.ServiceLocator
import decor.DPDecor
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

class CalendarModePickerVm : LoadingViewModel() {

    /**
     * Orders festivals by the priority from order, so the first entry after sorting is the one a
     * cell shows.
     */
    private class FestivalComparator : Comparator<Feast> {
        // 节日类型的排序权重，数值越小越靠前
        private fun order(type: Int): Int = when (type) {
            // Priority by type: 2 gives 0, 1 gives 1, 4 gives 2, 3 gives 3 and 0 gives 4. A day
            // with types [0, 2] sorts to [2, 0], so the type-2 festival is shown.
            2 -> 0
            1 -> 1
            0 -> 4
            4 -> 2
            3 -> 3
            else -> {
                // Unlisted types rank by their own value, so 5 sorts after every listed type and a
                // negative type sorts before all of them.
                type
            }
        }

        /**
         * Compares only the priorities, so festivals of equal priority count as equal. The stable
         * list sort then keeps their original relative order.
         */
        override fun compare(o1: Feast, o2: Feast): Int {
            val o1Power = order(o1.festivalType)
            val o2Power = order(o2.festivalType)
            return o1Power.compareTo(o2Power)
        }
    }

    /**
     * A custom getter with an object expression builds a new decor on every read. Each read gives
     * fresh paints, freshly decoded corner bitmaps and an empty bitmap cache, so callers should
     * keep one reference rather than reading this per frame.
     */
    val calendarDecor: DPDecor
        get() = object : DPDecor {
            private val weatherPaint: Paint by lazy { createAntiAliasPaint() }
            private val highlightPaint: Paint by lazy { createHighlightPaint() }
            private val textPaint: Paint by lazy { createTextPaint() }
            private val backgroundPaint: Paint by lazy { createBackgroundPaint() }
            // The holiday corner drawable is picked once when the decor is built, from the locale
            // style at that moment; style 1 uses the alternative drawable.
            private val holidayResId = if (LocaleHelper.localeStyle == 1) {
                R.drawable.alc_yueli_holiday_hk_bg
            } else {
                R.drawable.alc_yueli_holiday_bg
            }
            // Both corner bitmaps are decoded once per decor instance and reused by drawCornerIcon
            // for every cell.
            private val holidayBitmap =
                BitmapFactory.decodeResource(ResourceHelper.getResources(), holidayResId)
            private val workdayBitmap =
                BitmapFactory.decodeResource(ResourceHelper.getResources(), R.drawable.alc_yueli_tiaoxiu_bg)

            private fun createAntiAliasPaint(): Paint = Paint().apply {
                isAntiAlias = true
            }

            private fun createHighlightPaint(): Paint = Paint()

            private fun createBackgroundPaint(): Paint = Paint()

            private fun createTextPaint(): Paint = Paint()

            override fun drawImage(
                canvas: Canvas,
                outVisibleBound: Rect,
                x: Float,
                y: Float,
                paint: Paint,
                bitmap: Bitmap,
                isSelect: Boolean
            ) {
                // The canvas is clipped to the visible bound, so the part of an image made wider
                // than the bound is cut off instead of spilling into neighbouring cells.
                canvas.save()
                canvas.clipRect(outVisibleBound)
                try {
                    highlightPaint.alpha = paint.alpha
                    // An image wider than the cell is shrunk to the cell width in horse mode. In
                    // other modes it is shrunk to 20 px wider than the cell, so its edges are
                    // cropped by the clip. An image narrower than the cell keeps its own width.
                    val bitWidth = if (bitmap.width > outVisibleBound.width()) {
                        if (calendarMode == CalendarMode.HorseMode) {
                            outVisibleBound.width()
                        } else {
                            outVisibleBound.width() + 20
                        }
                    } else {
                        bitmap.width
                    }
                    // Height is scaled with integer division to keep the aspect ratio. A 200x100
                    // bitmap in an 80-px-wide bound outside horse mode gets width 100 and height
                    // 100*100/200 = 50.
                    val bitHeight = bitmap.height * bitWidth / bitmap.width
                    val topPadding = ScreenUtils2.dpToPx(5f).toFloat()
                    // The image is centred horizontally on the bound and its top sits 5 dp below
                    // the bound's top.
                    val left = outVisibleBound.centerX() - bitWidth / 2f
                    val right = left + bitWidth
                    val top = outVisibleBound.top + topPadding
                    val bottom = top + bitHeight
                    val dst = RectF(left, top, right, bottom)
                    canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), dst, highlightPaint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // restore runs after the catch, so the clip is undone even when drawing throws.
                canvas.restore()
            }

            /**
             * 绘制高亮
             *
             * @param canvas          Canvas
             * @param rect            绘制区域
             * @param radius          背景圆角
             * @param paint           画笔
             * @param day             当前日期
             * @return 是否绘制了高亮
             */
            override fun drawHighlight(
                canvas: Canvas, rect: Rect,
                radius: Float, paint: Paint,day: CalendarDay
            ): Boolean {
                // Copies the caller's style and alpha, so a highlight follows the cell's fill mode
                // and fade. Returns true only when a highlight was painted.
                highlightPaint.style = paint.style
                highlightPaint.alpha = paint.alpha
                // 吉日模式
                if (calendarMode == CalendarMode.LuckDayMode) {
                    // In luck-day mode, every day that matches the selected luck-day type gets a
                    // translucent rounded fill.
                    if (isLuckDay(day)) {
                        val highlightVisibleRect = RectF(rect)
                        val resolveColor = Color.parseColor("#33C69B70")
                        highlightPaint.color = resolveColor
                        canvas.drawRoundRect(highlightVisibleRect, radius, radius, highlightPaint)
                        return true
                    }
                } else if(calendarMode == CalendarMode.HorseMode){
                    // 马年模式
                    for (time in holidayData?: listOf()) {
                        val tempCal = Calendar.getInstance()
                        tempCal.timeInMillis = time
                        if (DateUtils.isSameDay(day.solar, tempCal)) {
                            val highlightVisibleRect = RectF(rect)
                            val resolveColor = Color.parseColor("#FFFEA0")
                            highlightPaint.color = resolveColor
                            canvas.drawRoundRect(highlightVisibleRect, radius, radius, highlightPaint)
                            return true
                        }
                    }
                }
                // Every other mode, and every day that does not match, draws no highlight.
                return false
            }

            override fun drawBadge(
                canvas: Canvas, rect: Rect,
                radius: Float, paint: Paint,day: CalendarDay ,iconBitmap: Bitmap
            ) {
                highlightPaint.alpha = paint.alpha
                val rectSrc = Rect()
                rectSrc.left = 0
                rectSrc.top = 0
                rectSrc.right = iconBitmap.width
                rectSrc.bottom = iconBitmap.height
                // The icon bitmap is stretched over the whole cell rectangle, whatever its own
                // aspect ratio.
                canvas.drawBitmap(iconBitmap, rectSrc, RectF(rect), highlightPaint)

                // 绘制角标
                val cornerBadgeRect = Rect().apply {
                    right = rect.right
                    bottom = rect.bottom
                    left = rect.right - DensityUtils.dp(14!!)
                    top = rect.bottom - DensityUtils.dp(14!!)
                }
                // These settings are written into the caller's paint, so after this call that
                // paint keeps the fill style, colour, 10 dp text size and fake bold.
                paint.style = Paint.Style.FILL
                paint.color = Color.parseColor("#B3FFFFFF")
                canvas.drawRoundRect(RectF(cornerBadgeRect), 2f, 2f, paint)
                // Rest days and holidays get the red number; every other day gets a black one.
                paint.color = if (day.isRestDay || day.isHoliday) {
                    Color.parseColor("#B0230F")
                } else {
                    Color.BLACK
                }
                paint.textSize = DensityUtils.dp(10).toFloat()
                paint.isFakeBoldText = true
                // The x is the badge's centre, so the result relies on the paint's text alignment.
                // The baseline sits 4 dp below the badge's vertical centre so the digits look
                // roughly centred.
                canvas.drawText(
                    day.dayNumber.toString(),
                    cornerBadgeRect.left + cornerBadgeRect.width() / 2f,
                    cornerBadgeRect.top + cornerBadgeRect.height() / 2f + DensityUtils.dp(4!!),
                    paint
                )
            }

            // The corner bitmap's right edge sits 1 dp inside the cell's right edge and its top 1
            // dp below the cell's top. The variable named y holds the x position and the one named
            // left holds the y position.
            override fun drawCornerIcon(canvas: Canvas, rect: Rect, paint: Paint,day: CalendarDay) {
                val padding = DensityUtils.dp(1)
                val left = rect.top.toFloat() + padding
                val y = rect.right - padding.toFloat()
                when {
                    // A day flagged as both holiday and workday gets only the holiday bitmap,
                    // because the first matching branch wins.
                    day.isHoliday -> canvas.drawBitmap(holidayBitmap, y - holidayBitmap.width, left, paint)
                    day.isWorkday -> canvas.drawBitmap(workdayBitmap, y - workdayBitmap.width, left, paint)
                }
            }

            override fun drawFestivalText(
                canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint,day: CalendarDay, isSelected: Boolean
            ) {
                // The private text paint copies alpha, size and style from the caller. Lunar days
                // 1 and 15 are drawn red; other days use the caller's colour.
                textPaint.alpha = paint.alpha
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.textSize = paint.textSize
                if (day.lunarDay == 1 || day.lunarDay == 15) {
                    textPaint.color = Color.parseColor("#B0230F")
                } else {
                    textPaint.color = paint.color
                }
                textPaint.style = paint.style
                backgroundPaint.style = Paint.Style.FILL
                backgroundPaint.color = Color.parseColor("#80ffffff")
                // Festival text is drawn only in horse mode, using server festival text. In every
                // other mode this method draws nothing.
                if(calendarMode == CalendarMode.HorseMode){
                    val festivalContent = getHorseFestivalText(day)
                    if (!festivalContent.isNullOrBlank()) {
                        val size = festivalContent.length
                        // h is half the text line height, from ascent to descent. The background
                        // boxes are placed using it.
                        val h = (textPaint.descent() - textPaint.ascent()) / 2
                        // Text longer than four characters is drawn on two lines of at most four
                        // characters each. The upper baseline is two half-heights plus 2 dp above
                        // the cell bottom, and the lower baseline is 2 px above y.
                        if (size > 4) {
                            val ry = rect.bottom - h * 2 - ScreenUtils2.dpToPx(2f)
                            val visibleRect = RectF()
                            visibleRect.left = x
                            visibleRect.top = ry - h - ScreenUtils2.dpToPx(3f)
                            visibleRect.bottom = (rect.bottom - ScreenUtils2.dpToPx(2f) + 3).toFloat()
                            // A newline splits the text into two lines. Because the text contains
                            // a newline, split gives at least two items, so items[1] exists.
                            if (festivalContent.contains("\n")) {
                                val items = festivalContent.split("\n")
                                val firstLine = items[0]
                                val secondLine = items[1]
                                // The background width comes from four characters of the first
                                // line if it has that many, otherwise from four of the second
                                // line, otherwise from the whole first line. In each case 3 px of
                                // padding is added.
                                if (firstLine.length >= 4) {
                                    val showContent = firstLine.substring(0, 4)
                                    val width = textPaint.measureText(showContent)
                                    visibleRect.right = x + width + 3
                                } else if (secondLine.length >= 4) {
                                    val showContent = secondLine.substring(0, 4)
                                    val width = textPaint.measureText(showContent)
                                    visibleRect.right = x + width + 3
                                } else {
                                    val showContent = festivalContent.substring(0, firstLine.length)
                                    val width = textPaint.measureText(showContent)
                                    visibleRect.right = x + width + 3
                                }
                                canvas.drawRoundRect(visibleRect, 2f, 2f, backgroundPaint)
                                val firstShowContent = firstLine.substring(
                                    0,
                                    if (firstLine.length > 4) 4 else firstLine.length
                                )
                                canvas.drawText(firstShowContent, x + 3, ry, textPaint)

                                val secondShowContent = secondLine.substring(
                                    0,
                                    if (secondLine.length > 4) 4 else secondLine.length
                                )
                                canvas.drawText(secondShowContent, x + 3, y - 2, textPaint)
                            } else {
                                // Without a newline, the text is cut into characters 0 to 4 and 4
                                // to at most 8. A 10-character string shows its first four
                                // characters on top and the next four below; the last two are
                                // dropped.
                                val showContent = festivalContent.substring(0, 4)
                                val width = textPaint.measureText(showContent)
                                visibleRect.right = x + width + 3
                                canvas.drawRoundRect(visibleRect, 2f, 2f, backgroundPaint)

                                val lastIndex = if (festivalContent.length > 8) 8 else festivalContent.length
                                val firstShowContent = festivalContent.substring(0, 4)
                                canvas.drawText(firstShowContent, x + 3, ry, textPaint)
                                val secondShowContent = festivalContent.substring(4, lastIndex)
                                canvas.drawText(secondShowContent, x + 3, y - 2, textPaint)
                            }
                        } else {
                            // Text of four characters or fewer is drawn on one line with a
                            // background sized to the text plus 2 dp.
                            val lastIndex = if (size > 4) 4 else size
                            val visibleRect = RectF()
                            visibleRect.left = x
                            visibleRect.right = x + textPaint.measureText(
                                festivalContent.substring(
                                    0,
                                    lastIndex
                                )
                            ) + ScreenUtils2.dpToPx(2f)
                            visibleRect.top = y - h - ScreenUtils2.dpToPx(3f)
                            visibleRect.bottom = (rect.bottom - ScreenUtils2.dpToPx(2f) + 3).toFloat()
                            canvas.drawRoundRect(visibleRect, 2f, 2f, backgroundPaint)
                            canvas.drawText(festivalContent.substring(0, lastIndex), x + 3, y - 2, textPaint)
                        }
                    }
                }
            }

            // Each mode picks its own cell label. The method fills a rounded coloured background,
            // then draws the label or, in weather mode, the weather icon and temperature.
            override fun drawDayText(canvas: Canvas,  rect: Rect,x: Float,y: Float, paint: Paint, day: CalendarDay, isSelector: Boolean) {
                // A null from the direction lookup becomes an empty string, which later skips the
                // background.
                var text = when (calendarMode) {
                    CalendarMode.FestivalMode -> getFestivalText(day)
                    CalendarMode.DirectionMode -> getDirectionText(day)
                    CalendarMode.FoMode -> getFoDaoFestivalText(day,true)
                    CalendarMode.DaoMode -> getFoDaoFestivalText(day,false)
                    CalendarMode.WeatherMode -> {
                        when {
                            // Days with forecast data get a placeholder label here. That label
                            // only decides that a background is drawn, because
                            // drawWeatherTemperature replaces the text later.
                            getWeatherData(day.solar) != null -> {
                                "~"
                            }
                            else -> {
                                getFestivalTextFromNet(day)
                            }
                        }
                    }
                    else -> getFestivalTextFromNet(day)
                } ?: ""

                // A monthOffset of 0 marks days of the displayed month. Other days are later drawn
                // at alpha 102 of 255, about 40 percent.
                val isSolarMonth = day.monthOffset == 0

                // 计算文字的宽度，如果超出了格子的宽度则截断
                if (paint.measureText(text) > rect.width()) {
                    // Too-wide text is cut to as many characters as the widest character fits. A
                    // 100-px cell with a widest character of 30 px keeps 100/30 = 3 characters.
                    var maxWidth = 0f
                    text.toCharArray().forEach {
                        val textWidth = paint.measureText(it.toString())
                        if (textWidth > maxWidth) {
                            maxWidth = textWidth
                        }
                    }
                    text = text.substring(0, (rect.width() / maxWidth).toInt())
                }

                // 判断是否是节假日或者放假日
                val isHoliday = day.isHoliday || day.isRestDay || day.isSpecialDay

                // 吉日模式下的吉日不绘制背景
                if (!(CalendarMode.LuckDayMode == mode && isLuckDay(day)) && !day.isOtherMonth && text.isNotEmpty()) {
                    // The background is skipped for luck days in luck-day mode, for days outside
                    // the month and for empty labels. Otherwise a colour is picked: workday blue,
                    // holiday red, or orange.
                    when {
                        // 天气模式
                        calendarMode == CalendarMode.WeatherMode -> {
                            // In weather mode, days with forecast data get their own blue. Days
                            // without data fall back to the same workday, holiday and other
                            // colours as the other modes.
                            paint.color = when {
                                getWeatherData(day.solar) != null -> {
                                    Color.parseColor("#528EF3")
                                }
                                else -> {
                                    if (day.isWorkday) {
                                        Color.parseColor("#557BD4")
                                    } else if (isHoliday) {
                                        Color.parseColor("#F24A3E")
                                    } else {
                                        Color.parseColor("#F59B26")
                                    }
                                }
                            }
                        }
                        // 处理属于工作日的日期
                        day.isWorkday -> {
                            paint.color = Color.parseColor("#557BD4")
                        }
                        // 处理属于假日的日期
                        isHoliday -> {
                            paint.color = Color.parseColor("#F24A3E")
                        }
                        // 其他日期
                        else -> {
                            paint.color = Color.parseColor("#F59B26")
                        }
                    }
                    paint.alpha = if (isSolarMonth) 255 else 102
                    canvas.drawRoundRect(
                        RectF(rect),
                        DensityUtils.dp(2).toFloat(),
                        DensityUtils.dp(2).toFloat(),
                        paint
                    )
                }
                // Luck days in luck-day mode have no background, so their text is black. All other
                // text is white, over the coloured fill.
                paint.color = if (CalendarMode.LuckDayMode == mode && isLuckDay(day) && !day.isOtherMonth) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
                paint.alpha = if (isSolarMonth) 255 else 102

                // 绘制文字
                val h = (paint.descent() - paint.ascent()) / 2
                // The baseline sits one half text height minus 2 dp below the cell centre, which
                // roughly centres the glyphs vertically.
                val yOffset = h - ScreenUtils2.dpToPx(2f)
                // In weather mode, a day with forecast data shows the icon and temperature; a day
                // without it shows the festival label.
                if (calendarMode == CalendarMode.WeatherMode) {
                    getWeatherData(day.solar)?.let { data ->
                        drawWeatherTemperature(canvas, rect, x, yOffset + rect.centerY(), paint, data)
                    } ?: run {
                        canvas.drawText(text, rect.centerX().toFloat(),yOffset + rect.centerY(), paint)
                    }
                } else {
                    canvas.drawText(text, rect.centerX().toFloat(),yOffset + rect.centerY(), paint)
                }
            }

            // A null mode reads as traditional mode, so the mode checks that use this property
            // treat an unset mode as traditional.
            override val mode: CalendarMode
                get() = this@CalendarModePickerVm.calendarMode ?: CalendarMode.TraditionalMode

            // The answer depends only on the mode, not on the day: it is true in traditional and
            // horse mode.
            override fun isFestivalVisible(day: CalendarDay): Boolean {
                return calendarMode == CalendarMode.TraditionalMode || calendarMode == CalendarMode.HorseMode
            }

            // Scaled weather icons are cached by resource id through weak references. A collected
            // entry is decoded and scaled again on next use.
            private val bitmapCache = SparseArray<WeakReference<Bitmap>>()

            // Any failure, such as a day code that is not an integer, is caught and printed, and
            // the cell is then left without icon or temperature.
            private fun drawWeatherTemperature(canvas: Canvas, rect: Rect, x: Float, y: Float, paint: Paint, daliy: WeatherDaliy) {
                try {
                    weatherPaint.alpha = paint.alpha
                    val weatherService = ServiceLocator.getInstance().weatherService
                    // The weather service maps the forecast's day code to a drawable resource id.
                    val resourceId = weatherService.getCityIndex(Utils.getApp(),daliy.code_day.toInt())
                    // The icon is scaled to a square 2 dp shorter than the cell's height. The
                    // cache keeps the first size made for a resource id, even if later cells
                    // differ in height.
                    val bitmap = bitmapCache.get(resourceId)?.get() ?: run {
                        val srcBitmap = BitmapFactory.decodeResource(Utils.getApp().resources, resourceId)
                        val size = rect.height() - DensityUtils.dp(2)
                        Bitmap.createScaledBitmap(srcBitmap!!, size, size, true).also {
                            bitmapCache.put(resourceId, WeakReference(it))
                        }
                    }
                    val bitX = rect.left + DensityUtils.dp(2)
                    // The icon sits 2 dp from the cell's left edge, vertically centred on the text
                    // baseline y and lifted by 3 dp.
                    val bitY = y - bitmap.height / 2f - DensityUtils.dp(3)
                    canvas.drawBitmap(bitmap, bitX.toFloat(), bitY, weatherPaint)


                    // The label reads as the low and high temperatures with degree signs, joined
                    // by a tilde.
                    var temperatureStr = "${daliy.low}°~${daliy.high}°"
                    val temperatureWidth = paint.measureText(temperatureStr)
                    // The x is half the text width past the icon's right edge. With a centred
                    // paint alignment, the temperature therefore starts right at the icon.
                    val temperatureX = bitX + bitmap.width + (temperatureWidth) / 2f //指定视图位置
                    paint.color = Color.WHITE
                    canvas.drawText(temperatureStr, temperatureX, y, paint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * The decor reads this at draw time, so a change takes effect on the next redraw triggered
     * through updateMonthView.
     */
    var calendarMode: CalendarMode? = null
    /**
     * Built from the navigator's range values in a fixed order; results that are null are skipped.
     * With no navigator the list is empty.
     */
    val luckDayFilterOptions: List<ZeriType> by lazy {
        val zeys = mutableListOf<ZeriType>()
        ServiceLocator.getInstance().navigator?.let {
            val module = it.permissions
            it.getRangeValue(1, 13)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 70)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 49)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 18)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(4, 21)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 42)
                ?.let { result -> zeys.add(result as ZeriType) }
            // This entry is built directly and added whenever a navigator exists, so the list then
            // has at least one option.
            zeys.add(
                ZeriType.newZeYiType(
                    module,
                    47,
                    46
                )
            )
            it.getRangeValue(5, 33)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 52)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 6)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(4, 22)
                ?.let { result -> zeys.add(result as ZeriType) }
            it.getRangeValue(2, 16)
                ?.let { result -> zeys.add(result as ZeriType) }
        }
        return@lazy zeys
    }
    /**
     * This reads the lazy list during construction, so it is never actually deferred. With no
     * options the filter starts as null.
     */
    private var luckDayFilter: ZeriType? = luckDayFilterOptions.firstOrNull()

    /**
     * The five festival groups shown as toggles, in display order.
     */
    val festivalFilterOptions: List<FestivalTypeOptions> by lazy {
        listOf(
            FestivalTypeOptions.GuoNei,
            FestivalTypeOptions.ChuanTong,
            FestivalTypeOptions.Fo,
            FestivalTypeOptions.Dao,
            FestivalTypeOptions.GuoJi,
        )
    }
    /**
     * Loaded lazily from stored cities. updateCityList later clears and refills this same list
     * instance.
     */
    val cityOptions: MutableList<CityInfo> by lazy { getCityList() }
    /**
     * Starts with all five festival groups enabled, so festival mode initially shows every type.
     */
    private val festivalFilter = mutableListOf<FestivalTypeOptions>().apply { addAll(festivalFilterOptions) }
    val directionFilterOptions: List<DirectionOptions> by lazy {
        listOf(
            DirectionOptions.CaiShen,
            DirectionOptions.XiShen,
            DirectionOptions.GuiShen,
            DirectionOptions.ShengMen,
        )
    }
    /**
     * Starts with the first direction option, so direction mode shows that label until one is
     * picked.
     */
    private var directionFilter = directionFilterOptions[0]
    /**
     * Set to true on every filter or data change as a redraw signal. The value itself carries no
     * information.
     */
    val onFilterOptionsSelected = MutableLiveData<Boolean>()

    var cityFilter: CityInfo? = null
        private set

    val dateImageData = MutableLiveData<DateImageResp>()
    /**
     * Server holiday timestamps in milliseconds shifted to GMT+8. They are null until
     * loadDateImage succeeds, and the horse-mode highlight reads them.
     */
    private var holidayData: MutableList<Long>? = null

    /**
     * Stored cities are followed by one entry with cityId "-1" labelled as the city-choice action,
     * so the list is never empty.
     */
    private fun getCityList(): MutableList<CityInfo> {
        return mutableListOf<CityInfo>().apply {
            val list = WeatherRepository.getCityInfoList(Utils.getApp())
            if (list != null) addAll(list)
            add(CityInfo().apply {
                cityId = "-1"
                city = ResourceHelper.getString(R.string.alc_title_citychoice)
            })
        }
    }

    /**
     * 获取方位文案
     */
    private fun getDirectionText(day: CalendarDay): String? {
       // Each direction option maps to the matching text on the day; the result may be null.
       return when(directionFilter){
            DirectionOptions.CaiShen -> day.caiShenText
            DirectionOptions.XiShen -> day.xiShenText
            DirectionOptions.GuiShen -> day.guiShenText
            DirectionOptions.ShengMen ->day.shengMenText
        }
    }

    /**
     * 获取当日显示的节日文案
     */
    private fun getFestivalText(day: CalendarDay): String {
        // Keeps the day's festivals whose type matches an enabled filter and returns the name of
        // the highest-priority one. With all filters off, or no match, it returns an empty string.
        val festivals = mutableListOf<Feast>()
        day.festivals?.forEach {
            if (festivalFilter.any { filter -> filter.type == it.festivalType }) {
                festivals.add(it)
            }
        }
        if (festivals.size > 1) {
            festivals.sortWith(FestivalComparator())
        }
        return if (festivals.isNotEmpty()) {
            festivals[0].name
        } else ""
    }



    /**
     * 获取当日显示的节日文案
     */
    private fun getFestivalTextFromNet(day: CalendarDay): String {
        // Used for traditional mode and the other modes without their own text. The server
        // festival text is preferred when the festival-image preference is on, the mode is
        // traditional and date-image data is loaded.
        val dateImageBeans = dateImageData.value?.default

        val isWnlFestivalImgEnabled = AlmanacPrefs.isWnlFestivalImgEnabled(Utils.getApp())
        // 传统模式下优先使用服务器接口返回的节日文案
        if (isWnlFestivalImgEnabled && calendarMode == CalendarMode.TraditionalMode && dateImageBeans != null) {
            for (imageBean in dateImageBeans) {
                val tempCal = Calendar.getInstance()
                // Server times are seconds. They become milliseconds shifted to GMT+8; an empty
                // time maps to epoch 0, which matches no displayed day.
                tempCal.timeInMillis = if (TextUtils.isEmpty(imageBean.time)) {
                    0
                } else {
                    DateUtils.convertToGmt8(imageBean.time!!.toLong() * 1000)
                }
                if (DateUtils.isSameDay(day.solar, tempCal)) {
                    if (!imageBean.festival.isNullOrBlank()) {
                        var festivalContent = imageBean.festival?.replace("\r", "")
                        festivalContent = festivalContent?.replace("...", "") //去掉省略号
                        return festivalContent ?: ""
                    }
                }
            }
        }

        // 取第一个类型已开启显示的节日
        val festivals = mutableListOf<Feast>()
        // Otherwise the first festival in the day's own order whose type is enabled in preferences
        // is used. Unlike getFestivalText, no priority sort is applied, and break stops the loop
        // at that first match.
        day.festivals?.let { dayFestivals ->
            val context = Utils.getApp()
            for (festival in dayFestivals) {
                when {
                    AlmanacPrefs.isWnlTraditionalEnabled(context) && festival.festivalType == 2 -> {
                        festivals.add(festival)
                        break
                    }
                    AlmanacPrefs.isWnlNativeEnabled(context) && festival.festivalType == 1 -> {
                        festivals.add(festival)
                        break
                    }
                    AlmanacPrefs.isWnlInternationEnabled(context) && festival.festivalType == 0 -> {
                        festivals.add(festival)
                        break
                    }
                    AlmanacPrefs.isWnlFoEnabled(context) && festival.festivalType == 4 -> {
                        festivals.add(festival)
                        break
                    }
                    AlmanacPrefs.isWnlDaoEnabled(context) && festival.festivalType == 3 -> {
                        festivals.add(festival)
                        break
                    }
                }
            }
        }
        if (festivals.isNotEmpty()) {
            return festivals[0].name
        }

        return ""
    }

    /**
     *  获取佛道节日相关文案
     */
    private fun getFoDaoFestivalText(day: CalendarDay,isFo:Boolean): String {
        // Returns the name of the first Buddhist or Taoist festival the helper reports for the
        // solar date, or an empty string when there is none.
        if(isFo){
            // 佛教
            ZhaiHelper.getFoFestivals(Utils.getApp(), day.solar).run {
                if (isNotEmpty()) {
                    return this[0].name
                }
            }
        }else{
            // 道教
            AlmanacTabooHelper.getFestivals(Utils.getApp(), day.solar).run {
                if (isNotEmpty()) {
                    return this[0].name
                }
            }
        }

        return ""
    }


    /**
     * 获取当日显示的节日文案
     */
    private fun getHorseFestivalText(day: CalendarDay): String? {
        // The first non-blank server festival for the day wins. Here seconds become milliseconds
        // shifted to GMT+8, as for holidayData. The result is never null.
        var festivalContent: String? = null

        // Unlike getFestivalTextFromNet, this does not check the preference or the mode, and it
        // has no fallback to local festivals.
        val dateImageBeans = dateImageData.value?.default
        if (dateImageBeans != null) {
            for (imageBean in dateImageBeans) {
                val tempCal = Calendar.getInstance()
                tempCal.timeInMillis = if (TextUtils.isEmpty(imageBean.time)) {
                    0
                } else {
                    DateUtils.convertToGmt8(imageBean.time!!.toLong() * 1000)
                }
                if (DateUtils.isSameDay(day.solar, tempCal)) {
                    if (!imageBean.festival.isNullOrBlank()) {
                        festivalContent = imageBean.festival?.replace("\r", "")
                        festivalContent = festivalContent?.replace("...", "") //去掉省略号
                        break
                    }
                }
            }
        }

        return festivalContent ?: ""
    }

    /**
     * 当日宜忌信息中是否包含所选的吉日类型
     */
    private fun isLuckDay(data: CalendarDay): Boolean {
        // With no luck-day type selected, no day counts as lucky. Otherwise the filter's name is
        // passed to containsChinese on the text form of the day's luck-day info. A null info gives
        // false.
        if (luckDayFilter == null) {
            return false
        } else {
            return data.luckDayInfo?.toString()?.containsChinese(luckDayFilter!!.name)?:false
        }
    }

    fun isFestivalSelected(type: FestivalTypeOptions): Boolean {
        return festivalFilter.contains(type)
    }

    /**
     * Compares by id, so a different instance with the same id counts as selected.
     */
    fun isLuckDaySelected(type: ZeriType): Boolean {
        return luckDayFilter?.id == type.id
    }

    /**
     * Compares by cityId, so the "-1" entry is selected only when cityFilter itself holds that id.
     */
    fun isCitySelected(info: CityInfo): Boolean {
        return cityFilter?.cityId == info.cityId
    }

    fun isDirectionSelected(direction: DirectionOptions): Boolean {
        return directionFilter == direction
    }

    /**
     * Toggles the group in or out of the filter. All groups may be turned off, and festival mode
     * then shows no labels.
     */
    fun onFestivalChange(type: FestivalTypeOptions) {
        if (festivalFilter.contains(type)) {
            festivalFilter.remove(type)
        } else {
            festivalFilter.add(type)
        }
        updateMonthView()
    }

    /**
     * A null argument clears the selection, so no day is highlighted as lucky.
     */
    fun onLuckDayPicker(luckDayFilter: ZeriType?) {
        this.luckDayFilter = luckDayFilter
        updateMonthView()
    }

    fun onCityPicker(cityInfo: CityInfo) {
        cityFilter = cityInfo
        // The old city's forecast is dropped before the redraw, so cells never show the previous
        // city's weather while the new one loads.
        weatherData = null
        updateMonthView()
        loadWeatherData(cityInfo)
    }

    fun onDirectionPicker(direction: DirectionOptions){
        directionFilter = direction
        updateMonthView()
    }

    /**
     * 通知月视图按当前筛选条件刷新
     */
    fun updateMonthView() {
        onFilterOptionsSelected.value = true
    }

    /**
     * Picking weather mode with no city chosen selects the first stored city and loads its
     * forecast. Other modes only store the mode; callers trigger the redraw separately.
     */
    fun onModePicker(calendarMode: CalendarMode?) {
        this.calendarMode = calendarMode
        if (calendarMode == CalendarMode.WeatherMode) {
            // If the first entry is the "-1" entry, there are no stored cities, so no city is
            // chosen and no weather is loaded.
            if (cityFilter == null && cityOptions.isNotEmpty() && cityOptions[0].cityId != "-1") {
                cityFilter = cityOptions[0]
            }
            cityFilter?.let { loadWeatherData(it) }
        }
    }

    /**
     * 重新加载城市列表并选中指定城市，返回其在列表中的位置
     */
    fun updateCityList(mAdapter: BaseMultiTypeAdapter, cityInfo: CityInfo): Int {
        // Refills the shared list in place and resets the adapter with it, so the adapter and this
        // model hold the same list.
        cityOptions.clear()
        cityOptions.addAll(getCityList())
        mAdapter.resetNotify(cityOptions)
        var selectedIndex = -1
        // forEachIndexed overwrites on each match, so the last matching index wins. The result is
        // -1 when the city is not in the list.
        cityOptions.forEachIndexed { index, info ->
            if (info.cityId == cityInfo.cityId) {
                selectedIndex = index
            }
        }
        // Selects the city and starts its weather load, whatever the current mode.
        onCityPicker(cityInfo)
        return selectedIndex
    }

    private var weatherDataJob: Job? = null
    internal var weatherData: List<WeatherDaliy>? = null

    private fun loadWeatherData(info: CityInfo) {
        // Cancelling the earlier job stops a slow response for a previous city from overwriting
        // the current city's data.
        weatherDataJob?.cancel()
        weatherDataJob = doUILaunch {

            val result = doIOResult {
                // Asks for 15 days of forecast starting from today, by city name.
                val params = HttpParams()
                params.put("location", info.city)
                params.put("start", 0.toString())
                params.put("days", 15.toString())
                val request = HttpClient.get<WeatherDaliyData>(ApiClient.getWeatherBaseUrl() + "/weather/daily.json")
                suspendCancellableCoroutine<WeatherDaliyData> { continuation ->
                    val type = object : TypeToken<WeatherDaliyData>() {}.type
                    request.params(params)
                    // With this cache mode, a cached response younger than two hours is used
                    // instead of a new request.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    request.converter(JsonConverter<WeatherDaliyData>(type))
                    // execute is a blocking call inside the IO block. Its response resumes the
                    // coroutine with the body or with the response's exception. UnknownError is
                    // used when no exception is attached.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            // Only the first result's daily list is kept. On failure, or when results are empty,
            // weatherData keeps whatever it held before.
            result.onCheckSuccess {
                it.results?.let {
                    if (it.isNotEmpty()) {
                        weatherData = it[0].daily
                    }
                }
                // The redraw is requested only if weather mode is still active when the data
                // arrives.
                if(calendarMode == CalendarMode.WeatherMode){
                    updateMonthView()
                }
            }?.onCheckError {

            }

        }
    }

    /**
     * 根据日期获取天气数据
     */
    fun getWeatherData(calendar: Calendar): WeatherDaliy? {
        // The local copy is used only for the range check; the loop below reads the property
        // again.
        val weatherData = weatherData
        if (!weatherData.isNullOrEmpty()) {
            val firstDate = parseDate(weatherData[0].date, "yyyy-MM-dd")
            // 与首个预报日相差超过16天的日期不使用天气数据
            if (abs(DateUtils.convertToGmt8(firstDate?.time ?: System.currentTimeMillis()) - calendar.timeInMillis) > 1382400000L) {
                // Days more than 16 days (1382400000 ms) from the first forecast day, after the
                // GMT+8 shift, get no data. A day 20 days out returns null before the loop. If the
                // first date cannot be parsed, the current time is used instead.
                return null
            }
        }
        // Matches by the yyyy-MM-dd text of the requested day against each forecast's date string.
        val date = formatCalendar(calendar, "yyyy-MM-dd")
        this.weatherData?.let {
            for (daliy in it) {
                if (daliy.date == date) {
                    return daliy
                }
            }
        }
        return null
    }

    private var imgDataJob: Job? = null
    /**
     * Requests the horse image and the date-image data at the same time, merges them, and
     * publishes the result. A new call cancels the previous one.
     */
    fun loadDateImage() {
        val region = LocaleHelper.getCountryName(LocaleHelper.localeStyle)
        imgDataJob?.cancel()
        imgDataJob = doUILaunch {
                try {
                    // Any failure here becomes null, so a missing horse image does not stop the
                    // date-image data from loading.
                    val deferred1 = doIOAsync {
                        try {
                            val params = HttpParams()
                            params.put("identification", "common_calendar_image")
                            val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.POST.toString(), ApiPaths.commonCalendarImage)
                            headers.put(ApiClient.getCommonHeaders())
                            val request = HttpClient.post<BaseBean<HorseImageBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + ApiPaths.commonCalendarImage)
                            suspendCancellableCoroutine<BaseBean<HorseImageBean>> { continuation ->
                                val type = object : TypeToken<BaseBean<HorseImageBean>>() {}.type
                                request.params(params)
                                request.headers(headers)
                                request.converter(JsonConverter<BaseBean<HorseImageBean>>(type))
                                val response = request.adapt().execute()
                                if (response != null && response.isSuccessful) {
                                    continuation.resume(response.body())
                                } else {
                                    continuation.resumeWithException(response?.exception ?: UnknownError())
                                }
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // Failures here are not caught inside the block. They reach the outer catch,
                    // which clears dateImageData.
                    val deferred2 = doIOAsync {
                        val params = HttpParams()
                        if (!region.isNullOrBlank()) params.put("region", region)
                        val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), ApiPaths.dateImage)
                        headers.put(ApiClient.getCommonHeaders())
                        val request = HttpClient.get<BaseBean<DateImageResp>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + ApiPaths.dateImage)
                        suspendCancellableCoroutine<BaseBean<DateImageResp>> { continuation ->
                            val type = object : TypeToken<BaseBean<DateImageResp>>() {}.type
                            request.params(params)
                            request.headers(headers)
                            request.converter(JsonConverter<BaseBean<DateImageResp>>(type))
                            val response = request.adapt().execute()
                            if (response != null && response.isSuccessful) {
                                continuation.resume(response.body())
                            } else {
                                continuation.resumeWithException(response?.exception ?: UnknownError())
                            }
                        }
                    }
                    // Both requests are awaited before anything is published, so the horse image
                    // URL is attached before observers see the data.
                    val horseResult = deferred1.await()
                    val dateImageResult = deferred2.await()
                    // The horse image URL is copied into the date-image response. It becomes null
                    // when the horse request failed or returned no data.
                    dateImageResult.data?.let { it.horseImage = horseResult?.data?.url }
                    // Holiday data is replaced with a new empty list before filling, so stale
                    // holidays never mix with new ones. It stays empty when the response has no
                    // data.
                    holidayData = mutableListOf()
                    dateImageResult.data?.let { resp ->
                        resp.school?.forEach { h ->
                            val tempLong = if (!h.isNullOrBlank()) {
                                // Each entry is in seconds and is turned into GMT+8 milliseconds
                                // like the festival times; a blank entry becomes 0.
                                DateUtils.convertToGmt8(h.toLong() * 1000)
                            } else 0L
                            holidayData?.add(tempLong)
                        }
                    }
                    // postValue hands the value to the main thread. Observers then receive the
                    // data that getFestivalTextFromNet and getHorseFestivalText read.
                    dateImageData.postValue(dateImageResult.data)
                } catch (e: Exception) {
                    // On failure the data is cleared, so festival text falls back to local
                    // festivals. holidayData is left as it was.
                    dateImageData.value = null
                    AppConfig.d("打印", e)
                }

        }
    }



}
