/*
 * Fetches a yearly fortune result for one birth record and publishes it through `baziData`. It
 * formats the birth date, builds signed GET headers and query parameters on the IO side, then runs
 * the request. It reads the response's `data` field as an encrypted string, decrypts it and
 * deserializes it into `BaseBean<YunShiData>`. On success the result is posted to the LiveData.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.mvvm.LoadingViewModel
import network.executeRequest
import http.HttpClient
import java.util.Calendar

class BaziWidgetViewModel : LoadingViewModel() {

    /**
     * Observers receive each successful response here; a failed request leaves the last value
     * unchanged because the error handler is empty.
     */
    val baziData = MutableLiveData<YunShiData>()

    fun getBaZiYunShiData(bean: RecordModel?) {
        // A null record or an unknown sex falls into the else branch and is sent as "0".
        val sex = if (bean?.isMale == true) "1" else "0"
        // Converts the stored compact timestamp to the dashed form, e.g. "20200104230000" becomes
        // "2020-01-04 23:00:00"; a null record, a null birthday or a failed parse leaves `birth`
        // null.
        val birth = bean?.getBirthday()?.let {
            val calendar = parseCalendar(it, "yyyyMMddHHmmss")
            calendar?.time?.let { time -> formatDateLocale(time, "yyyy-MM-dd HH:mm:ss") }
        }
        doUILaunch {
            doIOResult {
                val name = bean?.getName()

                val now = Calendar.getInstance()

                val serviceKey = "/algorithm/v1/newyunshi"
                val headers = HeaderBuilder.buildHeaders(
                    ApiClient.getApiHost(), HttpMethod.GET.toString(),
                    serviceKey
                )
                val params = HttpParams()
                params.put("name", name)
                params.put("gender", sex)
                params.put("birthday", birth)
                params.put(
                    "processTime", formatDateLocale(
                        now.time, "yyyy-MM-dd HH:mm:ss"
                    )
                )
                params.put("homePlace", "北京市-北京市-北京市")
                params.put("optionalList", 0)
                val request: GetRequest<String> = HttpClient.get(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + serviceKey)
                val json = executeRequest(request, params, headers, 2)
                // The envelope must be a JSON object whose `data` member is a string; any other
                // shape throws inside the IO block and goes to the error path.
                val dataEl = com.google.gson.JsonParser().parse(json).asJsonObject.get("data")
                val s = dataEl.asString
                // The payload only becomes JSON after decryption, so it is parsed a second time
                // below.
                val decryptStr = StringExt.decryptString(s)
                val gson = com.google.gson.Gson()
                val type = object : com.google.gson.reflect.TypeToken<BaseBean<YunShiData>>() {}.type
                // an unparsable body yields an empty bean instead of null
                val bean =
                    gson.fromJson<BaseBean<YunShiData>>(decryptStr, type)
                bean ?: BaseBean()
            }.catchSuccess(dataConsumer { baziData.postValue(it) })?.notifyError {

            }
        }
    }


}
