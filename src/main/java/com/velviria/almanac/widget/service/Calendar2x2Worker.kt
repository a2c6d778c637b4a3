/*
 * Builds and pushes the small calendar widget, which shows today's solar year and month, the day
 * number and the lunar month and day. doWork reads the stored widget settings and redraws one
 * widget or every installed one. For each widget, getWidgetView builds a RemoteViews and
 * AppWidgetManager applies it. Styling comes from the settings' calendar config, where any color
 * equal to -2 is replaced by a built-in default. The title and body backgrounds are rounded
 * bitmaps sized from the widget's measured size.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import router.SplashRouter
import locale.widget.WidgetHelper
import app.util3.ScreenUtils2
import colors.ColorUtils
import java.util.Calendar

/**
 * 小日历
 */
class Calendar2x2Worker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

	/**
	 * Returns null only when no context is given. With a null bean, the texts and click target are
	 * still set, but every text color and both background bitmaps are skipped, because each
	 * styling block checks calendarConfig first.
	 */
	private fun getWidgetView(
		applicationContext: Context?,
		widgetId: Int,
		bean: WidgetBean?
	): RemoteViews? {

		applicationContext ?: return null
		val calendarConfig = bean?.calendarConfig

		//日历对象
		val layoutId = R.layout.alc_layout_calendar_2x2

		//填充布局
		val rvWidget = RemoteViews(applicationContext.packageName, layoutId)
		val almanacData =
			AlmanacHelper.getCachedAlmanacData(applicationContext, Calendar.getInstance())
		// The +1 turns the stored month into the displayed one, so a stored 4 prints as 5月.
		val year = "${almanacData.solarYear}年${almanacData.solarMonth + 1}月"
		rvWidget.setTextViewText(R.id.alc_wdt_date_text, year)
		rvWidget.setTextViewText(R.id.alc_wdt_day_text, "${almanacData.solarDay}")
		// A lunar month with more than 29 days is labelled 大; any other is labelled 小.
		val lunarMonthD = LunarUtil.getLunarMonthDays(almanacData.lunarYear, almanacData.lunarMonth)
		rvWidget.setTextViewText(
			R.id.alc_wdt_lunar_text,
			ResourceHelper.getFormattedString(
				R.string.alc_widget_weth_lunar,
				Lunar.getLunarMonthString(almanacData.lunarMonth),
				if (lunarMonthD > 29) "大" else "小",
				almanacData.lunarDayStr
			)
		)
		if (calendarConfig != null) {
			var titleTextColor = calendarConfig.titleTextColor
			if (titleTextColor == -2) {
				titleTextColor = Color.WHITE
			}
			rvWidget.setTextColor(R.id.alc_wdt_date_text, titleTextColor)
		}

		if (calendarConfig != null) {
			var textColor = calendarConfig.textColor
			if (textColor == -2) {
				textColor = Color.parseColor("#35373F")
			}
			rvWidget.setTextColor(R.id.alc_wdt_day_text, textColor)
			rvWidget.setTextColor(R.id.alc_wdt_lunar_text, textColor)
		}
		//点击跳转启动页
		val pendingIntent = WidgetUtil.getActivityPendingIntent(
			applicationContext,
			SplashRouter.getSplashClass(),
			widgetId,
			bean?.type
		)

		//根据对应的widget id的尺寸，来构建相对应的背景图
		var widthPx =
			AppWidgetSizeHelper(applicationContext).getWidthPx(widgetId)
		// Each size falls back when the measured value is zero or negative. Width becomes half of
		// the screen width minus 60dp, and height becomes 120dp.
		var heightPx =
			AppWidgetSizeHelper(applicationContext).getHeightPx(widgetId)
		//获取不到尺寸时使用默认值
		if (widthPx <= 0) {
			widthPx =
				(ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(60f)) / 2
		}
		if (heightPx <= 0) {
			heightPx = ScreenUtils2.dpToPx(120f)
		}

		if (calendarConfig != null) {
			var titleColor = calendarConfig.titleColor
			if (titleColor == -2) {
				titleColor = Color.parseColor("#B0230F")
			}
			// The title band is a fixed 60dp high across the full widget width, drawn by
			// createTopRoundBitmap with a 22dp radius.
			val roundBitmapFactory = RoundBitmapFactory(widthPx, ScreenUtils2.dpToPx(60f))
			// Config alpha is scaled from a 0 to 100 range to 0 to 255 and truncated, so 50 gives
			// 127. withAlpha yields a color string, which parseColor turns back into an int.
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
			// The body band takes the height left under the 60dp title band, so a 120dp fallback
			// height leaves 60dp. It uses the same alpha as the title.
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

		rvWidget.setOnClickPendingIntent(R.id.rlContent, pendingIntent)
		return rvWidget
	}

	/**
	 * Input key ID selects the stored widget settings, and WIDGET_ID selects the widget to redraw.
	 * Both default to -1 when absent.
	 */
	override suspend fun doWork(): Result {
		val writeId = inputData.getInt("ID", -1)
		val widgetId = inputData.getInt("WIDGET_ID", -1)
		val bean = WidgetHelper.findWidget(applicationContext, writeId)

		// A WIDGET_ID of -1 means no single widget. In that case, every installed widget
		// registered under the bean's id is redrawn, with -1 passed as the id when no bean was
		// found.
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

	companion object {

		/**
		 * Schedules this worker through the base class, passing its own class so that the shared
		 * enqueue path runs Calendar2x2Worker.
		 */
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
				Calendar2x2Worker::class.java,
				sourceKey
			)
	}
}
