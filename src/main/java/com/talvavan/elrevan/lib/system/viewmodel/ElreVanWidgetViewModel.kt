/*
 * Requests today's daily fortune for a given record and posts the result's dailyYunCheng to
 * yunshiData. The request is built from the current date and the record's name, birthday and
 * gender, and a converter's success callback unwraps the response body. Cached responses go
 * through the same path.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.util2.DateFormatter
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.mvvm.LoadingViewModel
import com.lzy.okgo.model.Response as HttpResponse
import json.JsonResponseConverter
import java.util.Calendar
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import elrevan.ElreVanDataApi

class ElreVanWidgetViewModel : LoadingViewModel() {

    val yunshiData = MutableLiveData<ElreVanDailyYunChengBean>()

    fun getElreVanYunShiData(context: Context?, model: RecordModel?) {
        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March (2) becomes 3.
        val month = cal[Calendar.MONTH] + 1
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        // With a null model both this and the name passed below are null; otherwise the last four
        // characters are cut off.
        val birthday = model?.birthday?.let { it.substring(0, it.length - 4) }
        // A null model or an isMale that is not true both give "female".
        val gender = if (model?.isMale == true) "male" else "female"
        val yunshiTime = DateFormatter.formatDateParts(year, month, dayOfMonth)
        ElreVanDataApi.getInstance()
            .getDoushuRequest(model?.name, birthday, gender, 0, -1, yunshiTime!!, ElreVanRequestType.dailyYunCheng.toString(), YunShiTabViewModel::class.java.name)
            .execute(object : JsonResponseConverter<ElreVanDataBean?>() {
                override fun onSuccess(response: HttpResponse<ElreVanDataBean?>) {
                    val dataBeanHttpResponse = response.body()
                    if (dataBeanHttpResponse != null) {
                        val data = dataBeanHttpResponse.data
                        if (data != null) {
                            // postValue can be called from any thread; a missing body or data
                            // posts nothing.
                            yunshiData.postValue(data.dailyYunCheng)
                        }
                    }
                }

                override fun onError(httpResponse: HttpResponse<ElreVanDataBean?>) {
                    // Errors leave yunshiData unchanged and report no loading state.
                    super.onError(httpResponse)
                }

                override fun onCacheSuccess(httpResponse: HttpResponse<ElreVanDataBean?>) {
                    super.onCacheSuccess(httpResponse)
                    // A cache hit and a later network response can each post, so observers may get
                    // two values.
                    onSuccess(httpResponse)
                }
            })

    }
}
