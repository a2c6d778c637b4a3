/*
 * Fetches the almanac's five-elements dress data for a given moment and exposes it as LiveData,
 * and also builds the seven weekday labels for the week header. loadWuXingData runs a signed GET,
 * decodes the string in the response's data field and parses it into WuXingResp. On success it
 * stores the color lists, publishes the body to wuXingData and a flat row list to itemList, then
 * ends the loading state. Failures go to LoadingViewModel's error consumer.
 */
package com.velviria.almanac.dress.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.wuxing.WuXingColors
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.dress.bean.WuXingDressResp
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.dress.binder.WuXingColorSeriesBinder
import com.velviria.almanac.dress.binder.WuXingDressBinder2
import com.velviria.almanac.dress.binder.WuXingShengKeBinder
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import network.executeRequest
import http.HttpClient
import java.util.Calendar

class WuXingDressVM : LoadingViewModel() {

    val wuXingData = MutableLiveData<WuXingDressResp>()

    val itemList = MutableLiveData<List<Any>>()

    fun getWeekItems(context: Context): Array<WeekLabelLayout.WeekItem> {
        val weekOffset = AlmanacPrefs.getFirstDayOfWeek(context)
        val arrays = context.resources.getStringArray(R.array.alc_week_short)

        // Each slot index maps to array position (weekOffset + index - 1) % 7; with weekOffset 2,
        // slot 0 takes position 1 and slot 6 takes 7 % 7 = 0, so positions stay in 0..6 only while
        // the stored offset is at least 1.
        return Array(7) { index ->
            val offsetIndex = (weekOffset + index - 1) % 7
            WeekLabelLayout.WeekItem().apply {
                label = arrays[offsetIndex]
                // Array positions 0 and 6 get the weekend color wherever they land in the rotated
                // row.
                colorRes = if (offsetIndex == 0 || offsetIndex == 6) {
                    R.color.almanac_wuxing_weekend
                } else {
                    R.color.almanac_wuxing_normal
                }
            }
        }
    }

    fun loadWuXingData(calendar: Calendar) {
        doUILaunch {
            loading()
            doIOResult {
                val dateText = calendar.formatCalendar("yyyyMMddHHmm")
                val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bazi/huangli"
                // The header builder gets the same host, GET method and path as the URL, so both
                // must change together.
                val headers: HttpHeaders = HeaderBuilder.createHeaders(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bazi/huangli")
                val params = HttpParams().apply {
                    put("yunshi_time", dateText)
                    put("optional_list", "7")
                }
                val req: GetRequest<String> = HttpClient.get(url)
                val requestString = req.executeRequest(params, headers, 1)
                val data = JsonParser().parse(requestString).asJsonObject.get("data")
                // The data field holds an encoded string rather than an object, so it is decoded
                // before Gson parses it.
                val orig = StringExt.decode(data.asString)
                val type = object : TypeToken<WuXingResp>() {}.type
                GsonUtils.fromJson<WuXingResp>(orig, type)
            }.onCheckSuccess<WuXingResp> { wuXingResp ->
                WuXingColors.saveColorLists(wuXingResp.color)
                wuXingData.value = wuXingResp.data
                // Rows are the clothing dec entries first, then one DressItem, one ColorSeriesItem
                // and one ShengKeItem; with no dec list only the three fixed rows remain.
                val items = mutableListOf<Any>()
                wuXingResp.data?.wuXingClothing?.dec?.let {
                    items.addAll(it)
                }
                items.add(WuXingDressBinder2.DressItem())
                items.add(WuXingColorSeriesBinder.ColorSeriesItem())
                items.add(WuXingShengKeBinder.ShengKeItem())

                itemList.value = items
                loadingSuccess()
            }?.notifyError(pullErrorConsumer())
        }
    }
}
