/*
 * Builds and pushes the 4x4 almanac widget for today's date from inside a WorkManager job. doWork
 * reads a stored widget id and an optional app-widget id, then refreshes either that one instance
 * or every installed instance. For each instance, getWidgetView loads the layout and applies title
 * and text colours. It then draws rounded top and bottom backgrounds sized to the widget, wires
 * click intents and fills every field from cached almanac data. getYiji lays out the lucky and
 * unlucky activity lists for locales other than mode 4. After refreshing, doWork schedules the
 * next periodic update.
 */
package com.velviria.almanac.widget.service

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.graphics.toColorInt
import androidx.work.WorkerParameters
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.CalendarConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import app.util3.ScreenUtils2
import router.SplashRouter
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import service.ServiceLocator
import color.ColorValidator
import java.util.Calendar

class HunagLi4x4Worker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {

    companion object {
        /**
         * Passes this worker's class to the base enqueueWork, so callers only supply the context,
         * ids, work type and an optional tag.
         */
        fun enqueueWidgetWork(context: Context?, widgetId: Int, workType: Int, tag: String? = null) {
            enqueueWork(
                context,
                widgetId,
                workType,
                HunagLi4x4Worker::class.java,
                tag
            )
        }
    }

    /**
     * Returns null only when context is null; otherwise it returns a fully filled RemoteViews. An
     * exception outside the try blocks, such as a bad index or a missing '#', escapes to doWork.
     */
    private fun getWidgetView(context: Context?, widgetId: Int, widgetFull: WidgetBean?): RemoteViews? {
        if (context == null) return null

        val config = widgetFull?.calendarConfig ?: null

        // Load RemoteViews from the layout
        val views = RemoteViews(context.packageName, R.layout.alc_layout_huangli_4x4)


        // Set title used color
        setTitleColor(views, config)

        // Set content used color
        setContentColor(views, config)

        // Get widget size
        var widgetWidth = AppWidgetSizeHelper(context).getWidthPx(widgetId)
        // Both sizes are pixel values read through AppWidgetSizeHelper; a result of zero or below
        // means no usable size and is replaced next.
        var widgetHeight = AppWidgetSizeHelper(context).getHeightPx(widgetId)

        if (widgetWidth <= 0)
            // The fallback width is the screen width minus 60dp, and the fallback height is 294dp,
            // so the bitmaps below are never built with a non-positive size from this source.
            widgetWidth = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)

        if (widgetHeight <= 0)
            widgetHeight = ScreenUtils2.dpToPx(294f)


        // Set widget backgroundu
        // Values and presets
        val space = 30f // Half of the title bar height, in dp
        // Additional config
        if (config != null) {

            // Top background color
            var bgTop = config.titleColor
            // -2 is the config's marker for "use the default colour"; any other value is taken as
            // an ARGB int.
            if (-2 == bgTop) // Set to #B0230F, if config is default
                bgTop = "#B0230F".toColorInt()

            // Create top half bitmap
            val widthTop = widgetWidth
            // The top bitmap is 2 × space = 60dp tall, the full title bar. The bottom bitmap takes
            // the rest of the height, so the two halves stack to the widget height.
            val heightTop = ScreenUtils2.dpToPx(space * 2)
            val topFactory = RoundBitmapFactory(widthTop, heightTop)
            // config.alpha is a percentage mapped to 0–255; for example, 50 gives 127.5, truncated
            // to 127. getColorWithAlpha yields a colour string that toColorInt parses back to an
            // int. Only the top corners are rounded, with a 22dp radius.
            val topBitmap = topFactory.createTopRoundBitmap(
                ColorValidator.ColorUtils.getColorWithAlpha(
                    bgTop,
                    (255.0f * config.alpha / 100).toInt(),
                    true).toColorInt(), ScreenUtils2.dpToPx(22f))  // Set a desired corner radius
            views.setImageViewBitmap(R.id.ivTopBg, topBitmap)

            // Bottom background color
            var bgBottom = config.bgColor
            // Same -2 default rule as the top colour, with white as the fallback.
            if (-2 == bgBottom) // Set to "#FFFFFF", if config is default
                bgBottom = "#FFFFFF".toColorInt()


            // Create bottom half bitmap
            val widthBottom = widgetWidth
            // With the 294dp fallback height, this leaves 294 − 60 = 234dp in pixels for the
            // bottom half.
            val heightBottom = widgetHeight - ScreenUtils2.dpToPx(space * 2)
            val bottomFactory = RoundBitmapFactory(widthBottom, heightBottom)
            val bottomBitmap = bottomFactory.createBottomRoundBitmap(
                ColorValidator.ColorUtils.getColorWithAlpha(
                    bgBottom,
                    (255.0f * config.alpha / 100).toInt(),
                    true).toColorInt(), ScreenUtils2.dpToPx(22f))  // Set a desired corner radius
            // With a null config neither background bitmap is set, so the layout's own backgrounds
            // remain.
            views.setImageViewBitmap(R.id.ivBottomBg, bottomBitmap)
        }

        // Open calendar by clicking on the background
        val clazz = SplashRouter.getSplashClass()
        // Tapping anywhere on the container opens the splash activity for this widget id; the
        // bottom area gets its own intent further down.
        val pendingIntentActivity: PendingIntent? = WidgetUtil.getActivityPendingIntent(context, clazz, widgetId)
        views.setOnClickPendingIntent(R.id.ll_container, pendingIntentActivity)


        // Both activity classes come from the service locator: one for the good and bad activities
        // screen and one for the date-selection screen.
        val clazzes = ServiceLocator.getComponent().getCalendarModule().getYiJiClass()
        val clazzesx = ServiceLocator.getComponent().getAlmanacModule().getZeJiClass()


        val startYiJiIntent = Intent(context, clazzes)
        startYiJiIntent.putExtra("TYPE", AlmanacType.YiJi.action)
        // The extra carries the current time. FLAG_UPDATE_CURRENT on the PendingIntent below
        // replaces the extras of an existing PendingIntent with this newer DATE.
        startYiJiIntent.putExtra("DATE", System.currentTimeMillis())
        val pendingIntentYiJi =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                // From Android 12 on, a PendingIntent must state whether it is mutable, so
                // FLAG_IMMUTABLE is added there.
                PendingIntent.getActivity(context, widgetId, startYiJiIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            else
                PendingIntent.getActivity(context, widgetId, startYiJiIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.tv_huangli_jiexi, pendingIntentYiJi)


        val startZeJiIntent = Intent(context, clazzesx)
        val pendingIntentZeJi =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                // This uses the same request code as the YiJi intent but targets another
                // component, so the two PendingIntents are kept apart.
                PendingIntent.getActivity(context, widgetId, startZeJiIntent, PendingIntent.FLAG_IMMUTABLE)
            else
                PendingIntent.getActivity(context, widgetId, startZeJiIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.tv_huangli_zeji, pendingIntentZeJi)


        val calendar = Calendar.getInstance()
        // The almanac data is always for the moment the worker runs, so the widget shows today
        // until the next update.
        val almanacData = AlmanacHelper.getCachedAlmanacData(context, calendar)

        // Top section
        val lunarMonthDays = LunarUtil.getLunarMonthDays(almanacData.lunarYear, almanacData.lunarMonth)
        // The cyclical day string holds stem and branch separated by '#'. It is shown without
        // hashes here but split on that '#' for the five-element lines below.
        val gzrq = almanacData.cyclicalDayStr
        val gzrqDisplay = HuangLiTextHelper.removeHashes(gzrq)
        views.setTextViewText(R.id.tv_lunar_year, ResourceHelper.getFormattedString(R.string.alc_yueli_gz, almanacData.cyclicalYearStr, almanacData.cyclicalMonthStr, gzrqDisplay))
        // A lunar month with more than 29 days (30) is labelled 大; otherwise it is labelled 小.
        views.setTextViewText(R.id.alc_widget_calendar_lunar, ResourceHelper.getFormattedString(R.string.alc_widget_weth_lunar, Lunar.getLunarMonthString(almanacData.lunarMonth), if (lunarMonthDays > 29) "大" else "小", almanacData.lunarDayStr))

        // Mid section
        // Içeriği ayarla
        views.setTextViewText(R.id.tv_huangdao_label, almanacData.huangdaoStr) // 皇道
        views.setTextViewText(R.id.tv_huangdao, almanacData.xingshenStr) // 星宿

        views.setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, almanacData.xishenfwStr) // 喜神
        views.setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, almanacData.caishenfwStr) // 财神
        views.setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, almanacData.guishenfwStr) // 贵人
        views.setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, almanacData.shengmenfwStr) // 生门
        views.setTextViewText(R.id.alc_normal_huangli_zhengchong_view, almanacData.animalzcStr)


        // 宜
        val rawYi = almanacData.yidata.toString()

        // In locale mode 4 the '#'-separated items are simply joined with spaces. Otherwise
        // getYiji wraps them into at most two lines.
        val yiStr =
            if (4 == LocaleHelper.localeMode) {
                rawYi.replace("#", " ")
            } else {
                getYiji(rawYi.split("#").toTypedArray())
            }

        views.setTextViewText(
            R.id.tv_yi,
            yiStr
        )

        // 忌
        val rawJi = almanacData.jidata.toString()
        val jiStr =
            if (4 == LocaleHelper.localeMode) {
                rawJi.replace("#", " ")
            } else {
                getYiji(rawJi.split("#").toTypedArray())
            }
        views.setTextViewText(
            R.id.tv_ji,
            jiStr
        )

        // Get region
        val region = LocaleHelper.resolveRegion(context)

        // Wuxing Text
        val wxm = almanacData.tianGanWuXingStr.toString()
        val wxy = almanacData.diZhiWuXingStr.toString()
        // When the region is not 3, only the second character of the element string is kept. For
        // region 3, everything from the first space onward is kept, including the space; for
        // example, "x y" gives " y".
        val wxmj = if (3 != region) wxm[1].toString() else wxm.substring(wxm.indexOf(" "))
        val wxyj = if (3 != region) wxy[1].toString() else wxy.substring(wxy.indexOf(" "))

        // Wuxing Tiangan
        val tiangan = gzrq.substring(0, gzrq.indexOf("#")) + wxmj
        // Wuxing Dizhi
        val dizhi = gzrq.substring(gzrq.indexOf("#") + 1, gzrq.length) + wxyj
        // Wuxing Nayin
        var wxny = almanacData.nayinwuxingStr
        // The nayin text is cut at its first '#', and its first two characters are dropped when it
        // has at least two; for example, "abcd#ef" becomes "abcd", then "cd". A full-width space
        // is prefixed below.
        if (wxny.contains("#")) wxny = wxny.substring(0, wxny.indexOf("#"))
        if (wxny.length >= 2) wxny = wxny.substring(2, wxny.length)
        val nayin = "　" + wxny

        views.setTextViewText(R.id.tv_tiangan, tiangan)
        views.setTextViewText(R.id.tv_dizhi, dizhi)
        views.setTextViewText(R.id.tv_nayin, nayin)

        // Lucky Zodiac
        val animals = context.resources.getStringArray(R.array.oms_mmc_animals)
        // luckyzodiac holds indexes into the animals array and needs at least three entries. The
        // first animal goes on one line, and the second and third share the next line, separated
        // by two spaces.
        val shengxiao = almanacData.luckyzodiac
        views.setTextViewText(
            R.id.tv_lucky_shengxiao,
            animals[shengxiao[0]] + "\n" + animals[shengxiao[1]] + "  " + animals[shengxiao[2]]
        )

        //    /* 四柱（干支）=====================================
        val sizhuGan =
            almanacData.cyclicalYearStr.replace("#", "").substring(0, 1) + " " +
                    almanacData.cyclicalMonthStr.replace("#", "").substring(0, 1) + " " +
                    gzrq.replace("#", "").substring(0, 1) + " " +
                    almanacData.shichenGan
        // After removing '#', character 0 of each cyclical string is its stem and character 1 its
        // branch. The result is two rows, stems above and branches below, covering year, month,
        // day and hour.
        val sizhuZhi =
            almanacData.cyclicalYearStr.replace("#", "").substring(1, 2) + " " +
                    almanacData.cyclicalMonthStr.replace("#", "").substring(1, 2) + " " +
                    gzrq.replace("#", "").substring(1, 2) + " " +
                    almanacData.shichenZhi

        views.setTextViewText(R.id.tv_sizhu, sizhuGan + "\n" + sizhuZhi)

        // 彭祖
        //    /* 彭祖（干支）=====================================
        views.setTextViewText(R.id.tv_pengzu, almanacData.pzGanLabel + "\n" + almanacData.pzZhiLabel);

        // Bottom section
        // Get bottom values
        // 胎神
        val taishen = HuangLiTextHelper.replaceHashWithSeparator(context, almanacData.taishen)
        // Outside mode 4, the last two characters move to a second line. A text shorter than two
        // characters makes substring throw; the exception is swallowed and tv_taishen keeps its
        // previous text.
        if (4 != LocaleHelper.localeMode) {
            try {
                val tss = arrayOfNulls<String>(2)
                tss[0] = taishen.substring(0, taishen.length - 2)
                tss[1] = taishen.substring(taishen.length - 2)
                views.setTextViewText(R.id.tv_taishen, tss[0] + "\n" + tss[1])
            } catch (i: Exception) {
            }
        } else {
            views.setTextViewText(R.id.tv_taishen, taishen)
        }

        // almanacData.wuhou is used directly as an index into the wuhou string array.
        val wuhou = ResourceHelper.getStringArray(R.array.alc_data_wuhou)[almanacData.wuhou]
        views.setTextViewText(R.id.tv_wuhou, wuhou)

        // 吉星
        try {
            val jishen = almanacData.jishen
            // A null jishen gives an empty list. jixings then stays empty, substring(1) throws,
            // and the catch leaves tv_lucky_jixing unchanged.
            val arr = jishen?.split(Regex("#")) ?: emptyList()

            // Values grouped into rows of four
            val data: MutableList<MutableList<String>> = ArrayList()
            val buffer = ArrayList<String>()


            for (value in arr) {
                // Add the current value to the buffer
                buffer.add(value)

                // When the buffer reaches 4 items, add it to data and reset it
                if (buffer.size == 4) {
                    // The copy is needed because buffer is cleared and reused for the next group
                    // of four.
                    data.add(buffer.toMutableList()) // Add a copy of the buffer
                    buffer.clear()
                }
            }
            // Handle remaining items (if fewer than 4 left in the buffer)
            if (buffer.isNotEmpty()) {
                data.add(buffer)
            }

            var jixings = ""
            // The groups are flattened back in their original order, with each value prefixed by a
            // space. substring(1) below removes the leading space, so five values give "a b c d
            // e".
            for (s in data) {
                for (j in s) {
                    jixings += " $j"
                }
            }
            views.setTextViewText(R.id.tv_lucky_jixing, jixings.substring(1))
        } catch (e: Exception) {
        }


        // 禄虎
        val luHu = ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu]
        // almanacData.luHu indexes the earthly-branch array, and the branch name is inserted into
        // the formatted string.
        views.setTextViewText(
            R.id.tv_rilu,
            ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, luHu)
        )

        // 地支值神
        views.setTextViewText(R.id.tv_shier_shen, almanacData.jianChuStr + "日")


        //    /* 底部背景(方位)
        val pendingIntentLL: PendingIntent? =
            WidgetUtil.getActivityPendingIntent(applicationContext, SplashRouter.getSplashClass(), widgetId, widgetFull?.type)
        // Unlike the container click, this intent also passes the widget type; it uses
        // applicationContext rather than the context parameter.
        views.setOnClickPendingIntent(R.id.llBottom, pendingIntentLL)


        return views
    }

    /**
     * Items of up to two characters flow three per line over at most two lines. For example, five
     * such items give "a b c \nd e ", and any beyond six are skipped while the loop continues. A
     * longer item takes a line of its own. The loop breaks once the line counter exceeds lineMax,
     * which is 2.
     */
    private fun getYiji(ss: Array<String>): String {
        val yiji = StringBuilder()
        var type = 0
        var count = 0
        var lineMax = 2
        var line = 0
        for ((i, s) in ss.withIndex()) {
            lineMax = 2
            if (s.length <= 2) {
                // type is 1 after a long item, so a short item that follows starts on a new
                // counted line.
                if (type != 0) line++
                if (count >= 3 || line > 2) {
                    if (count >= 3) {
                        // With three items already on the line, a fourth starts a new line only if
                        // one is left. Otherwise it is dropped, and count keeps rising so later
                        // short items are dropped too.
                        if (line + 1 <= 2) {
                            yiji.append("\n")
                            yiji.append(s)
                            yiji.append(" ")
                            line++
                            count = 0
                        }
                    }
                } else {
                    yiji.append(s)
                    yiji.append(" ")
                    // The line counter is raised only by the first item placed on a line.
                    if (count == 0) line++
                }
                count++
                type = 0
            } else if (s.length > 2) {
                line++
                if (line > lineMax) {
                    break
                } else {
                    // A newline is added before a long item only when the previous item was short;
                    // a previous long item has already added its own newline.
                    if (line != 1) {
                        if (type == 0) {
                            yiji.append("\n")
                        }
                    }
                    yiji.append(s)
                    // The line is raised, then lowered at 363, only to test whether a trailing
                    // newline fits. The net effect is one line per long item, and no trailing
                    // newline after the last item.
                    line++
                    if (line <= lineMax) {
                        if (i < ss.size - 1) {
                            yiji.append("\n")
                        }
                    }
                    line--
                    count = 0
                    type = 1
                }
            }
        }
        return yiji.toString()
    }

    /**
     * 设置文字颜色
     * @param views RemoteViews
     */
    private fun setContentColor(views: RemoteViews, config: CalendarConfig?) {
        // With a null config, the text colour is #1B1E27. With a config, the value is re-read
        // below so that -2 also maps to that default.
        var defaultColor: Int =config?.textColor?:"#1B1E27".toColorInt()

        // Additional config
        if (config != null) {

            // Text color
            defaultColor = config.textColor
            if (-2 == defaultColor) // Set to #1B1E27, if config is default
                defaultColor = "#1B1E27".toColorInt()
        }



        views.setTextColor(R.id.tv_huangdao, defaultColor)
        views.setTextColor(R.id.alc_normal_huangli_jishen_cai_tv, defaultColor)
        views.setTextColor(R.id.alc_normal_huangli_jishen_xi_tv, defaultColor)
        views.setTextColor(R.id.alc_normal_huangli_jishen_gui_tv, defaultColor)
        views.setTextColor(R.id.alc_normal_huangli_jishen_sheng_tv, defaultColor)
        views.setTextColor(R.id.alc_normal_huangli_zhengchong_view, defaultColor)
        views.setTextColor(R.id.tv_yi, defaultColor)
        views.setTextColor(R.id.tv_ji, defaultColor)
        views.setTextColor(R.id.tv_pengzu, defaultColor)
        views.setTextColor(R.id.tv_tiangan, defaultColor)
        views.setTextColor(R.id.tv_dizhi, defaultColor)
        views.setTextColor(R.id.tv_nayin, defaultColor)
        views.setTextColor(R.id.tv_lucky_shengxiao, defaultColor)
        views.setTextColor(R.id.tv_taishen, defaultColor)
        views.setTextColor(R.id.tv_sizhu, defaultColor)
        views.setTextColor(R.id.tv_wuhou, defaultColor)
        views.setTextColor(R.id.tv_lucky_jixing, defaultColor)
        views.setTextColor(R.id.tv_rilu, defaultColor)
        views.setTextColor(R.id.tv_shier_shen, defaultColor)
    }

    /**
     * Title text defaults to white and uses config.titleTextColor unless it is -2. It covers both
     * header lines and the two clickable labels.
     */
    private fun setTitleColor(views: RemoteViews, config: CalendarConfig?) {
        // Titles
        var defaultColor = Color.WHITE


        // Additional config
        if (config != null) {

            // Title color
            defaultColor = config.titleTextColor
            if (-2 == defaultColor) // Set to WHITE, if config is default
                defaultColor = Color.WHITE
        }

        views.setTextColor(R.id.tv_lunar_year, defaultColor)
        views.setTextColor(R.id.alc_widget_calendar_lunar, defaultColor)
        views.setTextColor(R.id.tv_huangli_jiexi, defaultColor)
        views.setTextColor(R.id.tv_huangli_zeji, defaultColor)

    }

    override suspend fun doWork(): Result {

        // ID selects the stored widget bean whose configuration is applied. WIDGET_ID names one
        // app-widget instance, and -1 means every installed instance.
        val id = inputData.getInt("ID", -1)
        // 获取传入的 widgetId（可能为 -1）
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        // widgetFull may be null. getWidgetView then skips the backgrounds and uses default
        // colours, and the all-instances branch passes -1 to getInstalledWidgets.
        var widgetFull = WidgetHelper.findWidget(applicationContext, id)

        // --- 只刷新这个 id 的小部件 ---
        if (widgetId != -1) {
            val views = getWidgetView(applicationContext, widgetId, widgetFull)
            // getWidgetView gets the non-null applicationContext here, so it returns a RemoteViews
            // rather than null.
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, views)
        } else {
            // 否则 widgetId == -1 —— 刷新全部实例
            val listWidgetId = WidgetHelper.getInstalledWidgets(widgetFull?.id ?: -1)

            // --- 刷新所有实例的小部件 ---
            for (widgetIdValue in listWidgetId) {
                // Every instance in the list is rendered with the same widgetFull configuration.
                val views = getWidgetView(applicationContext, widgetIdValue, widgetFull)
                AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetIdValue, views)
            }
        }


        // This runs after both branches, passing the same id, the bean's type (null if no bean was
        // found) and 1 to the base class's periodic scheduling.
        startPeriodicUpdateWork(id, widgetFull?.type, 1)

        // Success is returned whenever the refresh finishes; an exception thrown while building
        // views leaves doWork before this point.
        return Result.success()
    }
}
