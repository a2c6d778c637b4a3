/*
 * Fetches today's fortune for the BaZi configuration stored with a widget record and writes its
 * scores and tips into that widget's RemoteViews. doWork reads the record and AppWidget ids from
 * the input data, then sends a signed GET with the name, gender and birthday. It parses the string
 * "data" field into a BaseBean<YunShiData> and, on success, updates either the single widget id or
 * every installed widget for the record. Whatever the outcome of the request, it then schedules
 * the next periodic run. The companion start method is the entry point for enqueuing this worker
 * through the base class.
 */
package com.velviria.almanac.fate.work

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaZiWidgetConfigActivity
import com.velviria.almanac.util.WidgetUtil

import network.executeRequest
import http.HttpClient
import locale.widget.WidgetHelper

import java.util.Calendar

class BaZiWidgetWorker(context: Context, workerParams: WorkerParameters) :
    BaseWidgetWorker(context, workerParams) {


    override suspend fun doWork(): Result {
        // "ID" selects the stored widget record and "WIDGET_ID" the home-screen widget; each is -1
        // when absent.
        val dataId = this.inputData.getInt("ID", -1)
        val widgetId = this.inputData.getInt("WIDGET_ID", -1)
        val widget = WidgetHelper.findWidget(applicationContext, dataId)
        val config = widget?.baZiConfig
        // Gender is "1" only when a config exists and says male, so a missing config is sent as
        // "0".
        val gender = if (config?.isMale == true) "1" else "0"
        // Converts the compact stored form to the request format, for example "19900101083000"
        // becomes "1990-01-01 08:30:00". The result is null when there is no config or no
        // birthday.
        val birthday =
            config?.birthday?.parseCalendar("yyyyMMddHHmmss")?.time?.formatDateLocale("yyyy-MM-dd HH:mm:ss")

        // request today's fortune data
        val result = doIOResult {
            val name = config?.name
            val now = Calendar.getInstance()
            // The headers are built for the same method and path as the request URL below, so both
            // must change together.
            val headers = HeaderBuilder.buildHeaders(
                ApiClient.getHostType(),
                HttpMethod.GET.toString(),
                "/algorithm/v1/newyunshi"
            )
            val params = HttpParams()
            params.put("name", name)
            params.put("gender", gender)
            params.put("birthday", birthday)
            params.put("processTime", now.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
            // The home place is a fixed value and does not come from the config.
            params.put("homePlace", "北京市-北京市-北京市")
            params.put("optionalList", 0)
            val request: GetRequest<String> =
                HttpClient.get(ApiClient.getBaseUrl(ApiClient.getHostType()) + "/algorithm/v1/newyunshi")
            val response: String = executeRequest(request, params, headers, 2)
            // The response's "data" member is read as a string and decoded into the JSON text that
            // Gson parses next.
            val dataElement = JsonParser().parse(response).asJsonObject.get("data")
            val json = StringExt.decode(dataElement.asString)
            val bean: BaseBean<YunShiData>? =
                Gson().fromJson(json, object : TypeToken<BaseBean<YunShiData>>() {}.type)
            // A null parse result is replaced by an empty bean, so the block always yields a
            // non-null value.
            bean ?: try {
                BaseBean<YunShiData>()
            } catch (e: Exception) {
                BaseBean<YunShiData>()
            }
        }
        // Errors are swallowed by the empty notifyError, so a failed request leaves the widgets
        // as they were.
        result.catchSuccess(dataConsumer { data ->
            if (widgetId != -1) {
                // update ui
                updateRemoteViews(applicationContext, widgetId, data, widget)
            } else {
                // 获取当前所有的 id ，更新 UI
                val ids = WidgetHelper.getInstalledWidgets(widget?.id ?: -1)
                for (id in ids) {
                    updateRemoteViews(applicationContext, id, data, widget)
                }
            }
        }
        )?.notifyError { }

        // This runs after the update attempt whether or not the request succeeded, so refreshing
        // continues after a failure.
        startPeriodicUpdateWork(
            dataId,
            widget?.type,
            6
        )


        // Success is returned even after a failed request, so WorkManager does not retry this run;
        // recovery relies on the periodic work scheduled above.
        return Result.success()
    }

    /**
     * Builds fresh views on each call. Score entries 0 to 3 fill the total, emotion, business and
     * tvWight rows in that order, each as a score plus its desc strings joined with spaces.
     */
    private fun updateRemoteViews(
        context: Context,
        widgetId: Int,
        data: YunShiData?,
        widget: WidgetBean?
    ) {
        val remoteViews = getRemoteViews(context, widgetId, widget)
        widget?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }

        remoteViews.setTextViewText(
            R.id.tvTotalScore,
            "${data?.today?.scores?.get(0)?.score}"
        )
        remoteViews.setTextViewText(
            R.id.tvTotal,
            StringUtil.joinStrings(data?.today?.scores?.get(0)?.desc, " ")
        )
        remoteViews.setTextViewText(
            R.id.tvEmotion,
            StringUtil.joinStrings(data?.today?.scores?.get(1)?.desc, " ")
        )
        remoteViews.setTextViewText(
            R.id.tvEmotionScore,
            "${data?.today?.scores?.get(1)?.score}"
        )
        remoteViews.setTextViewText(
            R.id.tvBusiness,
            StringUtil.joinStrings(data?.today?.scores?.get(2)?.desc, " ")
        )
        remoteViews.setTextViewText(
            R.id.tvBusinessScore,
            "${data?.today?.scores?.get(2)?.score}"
        )
        remoteViews.setTextViewText(
            R.id.tvWight,
            StringUtil.joinStrings(data?.today?.scores?.get(3)?.desc, " ")
        )
        remoteViews.setTextViewText(
            R.id.tvWightScore,
            "${data?.today?.scores?.get(3)?.score}"
        )

        // Tips are written only when there are at least five entries, using indices 0 to 4. With
        // fewer entries these five fields are left unset in the new views.
        if (!data?.today?.tips.isNullOrEmpty() && (data?.today?.tips?.size ?: 0) > 4) {
            remoteViews.setTextViewText(
                R.id.tvLuckyAnimal,
                data?.today?.tips?.get(0)?.value
            )
            remoteViews.setTextViewText(
                R.id.tvLuckyColor,
                data?.today?.tips?.get(1)?.value
            )

            remoteViews.setTextViewText(
                R.id.tvLuckyNum,
                data?.today?.tips?.get(2)?.value
            )

            remoteViews.setTextViewText(
                R.id.tvLuckyFlower,
                data?.today?.tips?.get(3)?.value
            )

            remoteViews.setTextViewText(
                R.id.tvFood,
                data?.today?.tips?.get(4)?.value
            )
        }

        // The views passed here replace the widget's whole previous views, not just the fields set
        // above.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)

    }


    /**
     * Tapping the container opens the config activity for this widget id and the record's type.
     */
    private fun getRemoteViews(context: Context, widgetId: Int, widget: WidgetBean?): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.fate_widget_bazi_layout)
        val type = widget?.type
        // setOnClick
        val intent = WidgetUtil.getActivityPendingIntent(
            context,
            BaZiWidgetConfigActivity::class.java,
            widgetId,
            type
        )
        remoteViews.setOnClickPendingIntent(R.id.rlContainer, intent)
        return remoteViews
    }


    companion object {
        @JvmStatic
        fun start(context: Context?, delayTime: Int, id: Int) {
            // Delegates to the base class helper, passing this worker class so that the same delay
            // and id handling applies.
            BaseWidgetWorker.enqueueWidgetUpdate(context, delayTime, id, BaZiWidgetWorker::class.java)
        }
    }
}
