/*
 * Background work that refreshes the daily-luck home-screen widget. doWork resolves the widget
 * configuration from the input type, requests today's data for the configured birthday record, and
 * hands each result to updateRemoteViews. updateRemoteViews rebuilds the layout for one widget id,
 * or for every installed widget of that configuration when no id was given. For each entry it
 * fills a row of views, using two matching score bands to pick the badge and the progress-bar
 * layout. Every run reschedules periodic updates and returns success whatever the request yields.
 */
package com.talvavan.elrevan.lib.system.work

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanWidgetConfigActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.ResourceHelper
import locale.widget.WidgetHelper
import app.util2.DateFormatter
import elrevan.ElreVanDataApi
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import java.util.Calendar

class ElreVanWidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {
    override suspend fun doWork(): Result {
        // Both keys default to -1 when absent; a widgetId of -1 means every installed widget of
        // the resolved configuration is refreshed.
        val type = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val widgetBean = WidgetHelper.findWidget(applicationContext, type)
        getElreVanData(applicationContext, widgetBean?.baZiConfig) {
            if (widgetId != -1) {
                updateRemoteViews(applicationContext, widgetId, it, widgetBean)
            } else {
                WidgetHelper.getInstalledWidgets(widgetBean?.id ?: -1).forEach { id ->
                    updateRemoteViews(applicationContext, id, it, widgetBean)
                }
            }
        }

        // Reschedules on every run, so each one-off or periodic execution renews the periodic work
        // with an interval argument of 6.
        startPeriodicUpdateWork(type, widgetBean?.type, 6)
        return Result.success()
    }

    /**
     * Builds a view id by name, for example "tv_label_" with index 2 looks up "tv_label_2", so the
     * layout needs one set of suffixed ids per entry in seft_info.
     */
    private fun getIdentifier(context: Context, id: String, index: Int): Int {
        return ResourceHelper.getResourceIdentifier(id + index, "id", context.packageName)
    }

    private fun updateRemoteViews(
        context: Context,
        id: Int,
        bean: ElreVanDailyYunChengBean?,
        widgetBean: WidgetBean?
    ) {
        // A new RemoteViews is built for every update, so the progress bars added below go into a
        // fresh container instead of piling onto earlier ones.
        val remoteViews = getRemoteViews(context, id, widgetBean);
        widgetBean?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }

        bean?.seft_info?.forEachIndexed { index, selfInfoItemBean ->
            //标签
            val tvLabel =
                getIdentifier(context, "tv_label_", index)

            val pbIndex =
                getIdentifier(context, "pb_index_", index)

            //进度文字
            val tvProgress =
                getIdentifier(context, "tv_progress_", index)

            //标志
            val tvPer =
                getIdentifier(context, "tv_ji_", index)

            remoteViews.setTextViewText(tvLabel, selfInfoItemBean.titleText)
            remoteViews.setTextViewText(tvProgress, "${selfInfoItemBean.luckyValue}%")
            remoteViews.setTextViewText(tvPer, selfInfoItemBean.luckyText)
            // Runs after the luckyText assignment and sets the same view's text again, so the band
            // string replaces luckyText.
            updateView(remoteViews, tvPer, selfInfoItemBean.luckyValue)
            val pb = RemoteViews(context.packageName, getPbLayoutId(selfInfoItemBean.luckyValue))
            // The bar's maximum is 100, so luckyValue is drawn as a percentage.
            pb.setProgressBar(R.id.pb_progress, 100, selfInfoItemBean.luckyValue, false)
            remoteViews.addView(pbIndex, pb)
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(id, remoteViews)
    }

    /**
     * Maps a score to one of five bar layouts: 85 gives pb_0, 79 gives pb_1, 40 gives pb_2, and
     * anything below 20 or above 100 falls to pb_4.
     */
    private fun getPbLayoutId(luckyValue: Int): Int {
        return when (luckyValue) {
            in 80..100 -> {
                R.layout.elrevan_widget_pb_0

            }

            in 60..79 -> {
                R.layout.elrevan_widget_pb_1
            }

            in 40..59 -> {
                R.layout.elrevan_widget_pb_2

            }

            in 20..39 -> {
                R.layout.elrevan_widget_pb_3
            }

            else -> {
                R.layout.elrevan_widget_pb_4
            }
        }
    }

    private fun getRemoteViews(context: Context, id: Int, bean: WidgetBean?): RemoteViews {
        val result = RemoteViews(context.packageName, R.layout.elrevan_widget_layout)
        val pendingIntent = WidgetUtil.getActivityPendingIntent(
            context,
            ElreVanWidgetConfigActivity::class.java,
            id,
            bean?.type
        )
        result.setOnClickPendingIntent(R.id.llContainer, pendingIntent)
        return result
    }

    /**
     * Uses the same bands as getPbLayoutId, so 65 gets string and background 3, and out-of-range
     * values get 0.
     */
    private fun updateView(views: RemoteViews, viewId: Int, luckyValue: Int) {
        when (luckyValue) {
            in 80..100 -> {
                views.setTextViewText(viewId, ResourceHelper.getString(R.string.elrevan_plug_day_xingxiang_4))
                views.setInt(viewId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_4)
            }

            in 60..79 -> {
                views.setTextViewText(viewId, ResourceHelper.getString(R.string.elrevan_plug_day_xingxiang_3))
                views.setInt(viewId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_3)
            }

            in 40..59 -> {
                views.setTextViewText(viewId, ResourceHelper.getString(R.string.elrevan_plug_day_xingxiang_2))
                views.setInt(viewId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_2)
            }

            in 20..39 -> {
                views.setTextViewText(viewId, ResourceHelper.getString(R.string.elrevan_plug_day_xingxiang_1))
                views.setInt(viewId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_1)

            }

            else -> {
                views.setTextViewText(viewId, ResourceHelper.getString(R.string.elrevan_plug_day_xingxiang_0))
                views.setInt(viewId, "setBackgroundResource", R.drawable.elrevan_plug_day_xingxiang_0)

            }
        }
    }

    private fun getElreVanData(
        context: Context,
        model: RecordModel?,
        function: (ElreVanDailyYunChengBean) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from zero, so one is added to get the calendar month.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val date: String? = model?.birthday

        // birthday without its last four characters
        val times_index_value: String? = date?.substring(0, date.length - 4)

        // A null record falls to "female".
        val sex: String = if (model != null && model.isMale) "male" else "female"

        // Formats today's date; the !! throws if formatting returns null.
        val shiChen = DateFormatter.formatDateParts(year, month, day)
        val api = ElreVanDataApi.getInstance()
        api.getDoushuRequest(
            model?.name, times_index_value, sex, 0, -1, shiChen!!,
            ElreVanRequestType.dailyYunCheng.toString(), Companion.javaClass.name
        ).execute(ElreVanDataCallback(function))
    }

    companion object {
        /**
         * Queues a one-off update for the given widget type and id through the base worker's
         * helper.
         */
        @JvmStatic
        fun start(context: Context, type: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWidgetUpdate(context, type, widgetId, ElreVanWidgetWorker::class.java)
        }
    }
}
