/*
 * Builds and pushes the month calendar widget: a header with today's date, weekday and lunar month
 * and day, a week-name row, and a grid of day cells. doWork redraws one widget or all installed
 * ones through getWidgetView. getWidgetView fills the header and draws the two rounded background
 * bands; when a calendar config exists, it also calls setupWeekDays and setupItems. setupItems
 * loads the month's almanac list, asks getVerticalCount how many rows to fill, and passes each
 * entry to setCalendarData. setCalendarData finds the cell's views by name and colors them. A
 * color of -2 means a built-in default is used.
 */
package com.velviria.almanac.widget.service

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.CalendarConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import router.SplashRouter
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import app.almanac.display.ActionLabels
import app.almanac.display.DateUtils
import app.util3.ScreenUtils2
import colors.ColorUtils
import java.util.Calendar

class Calendar4x4Worker(context: Context, params: WorkerParameters) :
	BaseWidgetWorker(context, params) {

	/**
	 * 获取当前月份的日历包括上个月还有几行
	 */
	private fun getVerticalCount(daysList: List<AlmanacData>): Int {
		// 当前月份
		val mMonth = Calendar.getInstance()[Calendar.MONTH]
		// 上一个月份的天数
		var lastMonthDays = 0
		// 当前月份的天数
		var thisMonthDays = 0
		// Counts the entries in the previous and current month and returns the rows they span,
		// rounded up. For example, 3 leading days plus 31 days gives 34, which is 4 full weeks and
		// a remainder, so 5 rows. In January the previous month is taken as 11. Entries from other
		// months are not counted, but setupItems still reads all 7 columns of the last row.
		daysList.forEach {
			if ((if (mMonth == 0) 11 else mMonth - 1) == it.solar[Calendar.MONTH]) {
				lastMonthDays += 1
			} else if (mMonth == it.solar[Calendar.MONTH]) {
				thisMonthDays += 1
			}
		}
		val totalDays = lastMonthDays + thisMonthDays
		return if (totalDays % 7 == 0) totalDays / 7 else totalDays / 7 + 1
	}

	private fun getWidgetView(
		applicationContext: Context?,
		widgetId: Int,
		bean: WidgetBean?
	): RemoteViews? {
		// Returns null only without a context. With no config, the header texts and click target
		// are still set, but the week row, the day grid, the text colors and both background
		// bitmaps are left untouched.
		applicationContext ?: return null
		val calendarConfig = bean?.calendarConfig

		//日历对象
		val layoutId = R.layout.alc_layout_calendar_4x4

		//填充布局
		val rvWidget = RemoteViews(applicationContext.packageName, layoutId)

		val currentTime = Calendar.getInstance()
		val nowTime = currentTime[Calendar.MONTH]
		val almanacData =
			AlmanacHelper.getCachedAlmanacData(applicationContext, currentTime)
		val cnWeek = ResourceHelper.getStringArray(R.array.almanac_week_cn)

		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes the week array from
		// Sunday. MONTH is zero-based, hence nowTime + 1.
		val day = cnWeek[currentTime[Calendar.DAY_OF_WEEK] - 1]
		rvWidget.setTextViewText(
			R.id.alc_widget_calendar_date,
			ResourceHelper.getFormattedString(
				R.string.alc_widget_calendar_date1,
				almanacData.solarYear,
				nowTime + 1,
				currentTime[Calendar.DAY_OF_MONTH],
				day
			)
		)

		val lunarMonthString = Lunar.getLunarMonthString(almanacData.lunarMonth)
		// More than 29 days labels the lunar month 大; otherwise it is labelled 小.
		val lunarMonthD = LunarUtil.getLunarMonthDays(almanacData.lunarYear, almanacData.lunarMonth)
		rvWidget.setTextViewText(
			R.id.alc_widget_calendar_lunar,
			ResourceHelper.getFormattedString(
				R.string.alc_widget_weth_lunar,
				lunarMonthString,
				if (lunarMonthD > 29) "大" else "小",
				almanacData.lunarDayStr
			)
		)

		if (calendarConfig != null) {
			var titleTextColor = calendarConfig.titleTextColor
			if (titleTextColor == -2) {
				titleTextColor = Color.WHITE
			}
			rvWidget.setTextColor(R.id.alc_widget_calendar_date, titleTextColor)
			rvWidget.setTextColor(R.id.alc_widget_calendar_lunar, titleTextColor)
		}

		// Unlike the title color, textColor is passed on unchanged, even when it is -2.
		// setupWeekDays and setCalendarData then resolve their own defaults per view.
		if (calendarConfig != null) {
			val textColor = calendarConfig.textColor
			//设置星期
			setupWeekDays(rvWidget, textColor)
			//设置一周天数
			setupItems(rvWidget, textColor, calendarConfig)
		}

		//根据对应的 widget id 的尺寸，来构建相对应的背景图
		var widthPx =
			AppWidgetSizeHelper(applicationContext).getWidthPx(widgetId)
		var heightPx =
			AppWidgetSizeHelper(applicationContext).getHeightPx(widgetId)
		//获取不到尺寸时使用默认值
		if (widthPx <= 0) {
			// Fallback sizes for when the widget reports none: full screen width minus 60dp, and
			// 294dp high.
			widthPx =
				(ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(60f))
		}
		if (heightPx <= 0) {
			heightPx =
				ScreenUtils2.dpToPx(294f)
		}

		if (calendarConfig != null) {
			var titleColor = calendarConfig.titleColor
			if (titleColor == -2) {
				titleColor = Color.parseColor("#B0230F")
			}
			val roundBitmapFactory = RoundBitmapFactory(widthPx, ScreenUtils2.dpToPx(60f))
			// Alpha is scaled from 0 to 100 up to 0 to 255, so 40 gives 102. The body band below
			// uses the same value.
			val titleColorAlpha = ColorUtils.withAlpha(titleColor, (calendarConfig.alpha * 255f / 100).toInt(), true)
			val titleColorAlphaId = Color.parseColor(titleColorAlpha)
			val topRoundBitmap =
				roundBitmapFactory.createTopRoundBitmap(
					titleColorAlphaId,
					ScreenUtils2.dpToPx(22f)
				)
			rvWidget.setImageViewBitmap(R.id.ivTopBg, topRoundBitmap)
		}

		if (calendarConfig != null) {
			var bgColor = calendarConfig.bgColor
			if (bgColor == -2) {
				bgColor = Color.parseColor("#FFFFFF")
			}
			// The body band takes the height below the fixed 60dp title band, so the 294dp
			// fallback height leaves 234dp.
			val roundBitmapFactory =
				RoundBitmapFactory(widthPx, heightPx - ScreenUtils2.dpToPx(60f))
			val bgColorAlpha =
				ColorUtils.withAlpha(bgColor, (calendarConfig.alpha * 255f / 100).toInt(), true)
			val bgColorAlphaId = Color.parseColor(bgColorAlpha)
			val bottomRoundBitmap =
				roundBitmapFactory.createBottomRoundBitmap(
					bgColorAlphaId,
					ScreenUtils2.dpToPx(22f)
				)
			rvWidget.setImageViewBitmap(R.id.ivBottomBg, bottomRoundBitmap)
		}

		//点击跳转启动页
		val pendingIntent: PendingIntent = WidgetUtil.getActivityPendingIntent(
			applicationContext,
			SplashRouter.getSplashClass(),
			widgetId,
			bean?.type
		)

		rvWidget.setOnClickPendingIntent(R.id.llContent, pendingIntent)
		return rvWidget
	}

	/**
	 * Fills one grid cell. showDay is the row and showLunar is the column, both counted from 1,
	 * and view ids are looked up by name; for example, row 2, column 3 reads alc_grid_date_2_3.
	 * With color -2, colors come from resources, with translucent literals for days outside the
	 * current month. Otherwise the given color is used, at alpha 125 for days outside the current
	 * month.
	 */
	private fun setCalendarData(
		rvWidget: RemoteViews,
		color: Int,
		
		showDay: Int,
		showLunar: Int,
		almanacData: AlmanacData,
		config: CalendarConfig?
	) {
		//按名称获取控件id
		val dayId: Int =
			ResourceHelper.getIdResId(applicationContext, String.format("alc_grid_date_%d_%d", showDay, showLunar))
		//农历
		val lunarId: Int =
			ResourceHelper.getIdResId(applicationContext, String.format("alc_grid_jieri_%d_%d", showDay, showLunar))
		//日期与农历的父布局
		val llDateB: Int = ResourceHelper.getIdResId(
			applicationContext,
			String.format("alc_widget_calendar_grid_item_%d_%d", showDay, showLunar)
		)
		val llFestId: Int =
			ResourceHelper.getIdResId(applicationContext, String.format("alc_grid_fest_%d_%d", showDay, showLunar))
		// Both checks compare against a fresh Calendar instance, so a cell counts as today or as
		// this month relative to the moment of rendering.
		val isMonth = DateUtils.isSameMonth(almanacData.solar, Calendar.getInstance())
		val isDay = DateUtils.isSameDay(almanacData.solar, Calendar.getInstance())
		val isHoliday = almanacData.isHoliday
		val isLunarDay = almanacData.isLunarDay
		var dateColor =
			if (color == -2) ResourceHelper.getColor(R.color.alc_widget_calendar_weekend_text) else color
		var dateColor1 =
			if (color == -2) Color.parseColor("#66B0230F") else Color.parseColor(
				ColorUtils.withAlpha(color, 125, true)
			)
		var lunarColor =
			if (color == -2) ResourceHelper.getColor(R.color.alc_widget_calendar_lunar_text) else color
		var lunarColor1 =
			if (color == -2) Color.parseColor("#665A5859") else Color.parseColor(
				ColorUtils.withAlpha(color, 125, true)
			)
		var dateColor2 =
			if (color == -2) ResourceHelper.getColor(R.color.alc_widget_calendar_day_text) else color
		var dateColor3 =
			if (color == -2) Color.parseColor("#66232323") else Color.parseColor(
				ColorUtils.withAlpha(color, 125, true)
			)
		var lunarColor2 =
			if (color == -2) ResourceHelper.getColor(R.color.alc_widget_calendar_jieri_text) else color
		var lunarColor3 =
			if (color == -2) Color.parseColor("#66B0230F") else Color.parseColor(
				ColorUtils.withAlpha(color, 125, true)
			)
		rvWidget.setViewVisibility(llDateB, View.VISIBLE)
		rvWidget.setTextViewText(dayId, "${almanacData.solarDay}")
		// The label prefers the solar term name, then the first festival's name, then the lunar
		// day string. It is then cut to at most four characters.
		val lunarString = if (!TextUtils.isEmpty(almanacData.jieQiStr)) {
			almanacData.jieQiStr
		} else {
			val festivalList: MutableList<Feast> = ArrayList()
			val list = almanacData.festivalList
			festivalList.addAll(list)
			if (festivalList.size > 0) {
				festivalList[0].name
			} else {
				almanacData.lunarDayStr
			}
		}
		val pubWorkCharSequence =
			if (lunarString.length > 4) lunarString.substring(0, 4) else lunarString

		rvWidget.setTextViewText(lunarId, pubWorkCharSequence)
		val isPubWork = almanacData.isPublicHoliday
		// INVISIBLE keeps the marker's layout space, so cells with and without a public holiday
		// keep the same size.
		if (isPubWork) {
			rvWidget.setViewVisibility(llFestId, View.VISIBLE)
		} else {
			rvWidget.setViewVisibility(llFestId, View.INVISIBLE)
		}
		//判断是否是同一天
		if (isDay) {
			// Under default colors, today gets the widget_bg_red_r4 background and white text.
			// With a custom color, the background is cleared and the config's title text color is
			// used, or white if there is no config.
			if (color == -2) {
				rvWidget.setInt(llDateB, "setBackgroundResource", R.drawable.widget_bg_red_r4)
				rvWidget.setTextColor(dayId, Color.WHITE)
				rvWidget.setTextColor(lunarId, Color.WHITE)
			} else {
				rvWidget.setInt(llDateB, "setBackgroundResource", 0)
				rvWidget.setTextColor(dayId, config?.titleTextColor ?: Color.WHITE)
				rvWidget.setTextColor(lunarId, config?.titleTextColor ?: Color.WHITE)
			}
		} else {
			rvWidget.setInt(llDateB, "setBackgroundResource", 0)
			// In the current month, a holiday number uses dateColor and any other number uses
			// dateColor2. The label uses lunarColor2 unless isLunarDay is set; if it is set, the
			// label uses dateColor on holidays and lunarColor otherwise. The else branch applies
			// the translucent counterparts.
			if ((isMonth)) {
				val dayTextColor = if (isHoliday) dateColor else dateColor2
				rvWidget.setTextColor(
					dayId,
					dayTextColor
				)
				val lunarTextColor = if (!isLunarDay) {
					lunarColor2
				} else {
					if (!isHoliday) lunarColor else dateColor
				}
				rvWidget.setTextColor(
					lunarId,
					lunarTextColor
				)
			} else {
				rvWidget.setTextColor(
					dayId,
					if (isHoliday) dateColor1 else dateColor3
				)
				val lunarTextColor = if (!isLunarDay) {
					lunarColor3
				} else {
					if (isHoliday) dateColor1 else lunarColor1
				}
				rvWidget.setTextColor(
					lunarId,
					lunarTextColor
				)
			}
		}
	}

	private fun setupItems(rvWidget: RemoteViews, color: Int, config: CalendarConfig?) {
		val lunarCalendar = Calendar.getInstance()
		val almanacData =
			AlmanacHelper.getMonthAlmanacData(applicationContext, lunarCalendar)
		val vVerticalCount = getVerticalCount(almanacData)
		// Reads index y*7+x, so the month list must hold at least rows times 7 entries. Cell ids
		// start at 1, hence y+1 and x+1.
		for (y in 0 until vVerticalCount) {
			for (x in 0..6) {
				val almanacData1 = almanacData[y * 7 + x]
				setCalendarData(rvWidget, color, y + 1, x + 1, almanacData1, config)
			}
		}
	}

	private fun setupWeekDays(rvWidget: RemoteViews, color: Int) {
		val weekNames =
			ActionLabels.getWeekNames(
				applicationContext,
				LocaleHelper.resolveRegion(applicationContext)
			)

		val keys = weekNames.size
		// Index 0 is Sunday. Sunday always uses the red resource color or the custom color, and so
		// does Saturday unless localeStyle is 1.
		for (i in 0 until keys) {
			val tvId = getWeekDayId(i)
			rvWidget.setTextViewText(tvId, weekNames[i])
			//周日，或样式不为1时的周六，显示红色
			if (i == 0 || (i == 6 && LocaleHelper.localeStyle != 1)) {
				rvWidget.setTextColor(
					tvId,
					if (color == -2) ResourceHelper.getColor(R.color.alc_base_red_text) else color
				)
			} else {
				rvWidget.setTextColor(
					tvId,
					if (color == -2) ResourceHelper.getColor(R.color.alc_base_black) else color
				)
			}
		}
	}

	/**
	 * Maps 0 to 6 to the Sunday to Saturday header views. Any other index yields 0.
	 */
	private fun getWeekDayId(it: Int): Int {
		return when (it) {
			0 -> R.id.alc_week_sun
			1 -> R.id.alc_week_mon
			2 -> R.id.alc_week_tue
			3 -> R.id.alc_week_wed
			4 -> R.id.alc_week_thu
			5 -> R.id.alc_week_fri
			6 -> R.id.alc_week_sat
			else -> 0
		}
	}

	/**
	 * The !! makes a null context throw NullPointerException. The returned component names
	 * AlcWidgetHolder4x2.
	 */
	fun getComponentName(context: Context?): ComponentName =
		ComponentName(context!!, AlcWidgetHolder4x2::class.java)

	companion object {

		// Schedules this worker through the base class, passing its own class.
		fun enqueueWork(
			context: Context?,
			id: Int,
			widgetId: Int,
			sourceKey: String? = null
		) =
			enqueueWork(
				context,
				id,
				widgetId,
				Calendar4x4Worker::class.java,
				sourceKey
			)
	}

	/**
	 * A WIDGET_ID of -1 redraws every installed widget under the bean's id, with -1 used when no
	 * bean was found. Periodic updates are then rescheduled.
	 */
	override suspend fun doWork(): Result {
		val writeId = inputData.getInt("ID", -1)
		val widgetId = inputData.getInt("WIDGET_ID", -1)
		val bean = WidgetHelper.findWidget(applicationContext, writeId)

		if (widgetId != -1) {
			val views = getWidgetView(applicationContext, widgetId, bean)
			AppWidgetManager.getInstance(applicationContext)
				.updateAppWidget(widgetId, views)
		} else {
			val installedWidgets = WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
			for (widget in installedWidgets) {
				val views = getWidgetView(applicationContext, widget, bean)
				AppWidgetManager.getInstance(applicationContext)
					.updateAppWidget(widget, views)
			}
		}

		// 重启定时更新任务
		startPeriodicUpdateWork(writeId, bean?.type, 1L)
		return Result.success()
	}

}
