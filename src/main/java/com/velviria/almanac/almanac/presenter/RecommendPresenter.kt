/*
 * Fetches festival recommendations for the user's saved region and passes them to the view, each
 * labelled with a month. The signed GET for festivalDayRecommendPath runs inside doIOAsyncAndAwait
 * and yields a CoroutineResultBean. Whatever the outcome, the doUILaunch block then calls
 * requestSuccess, so a failed or empty response simply delivers an empty list. groupList sets each
 * item's group to a year-month string that getMonth derives from the item's seconds timestamp.
 */
package com.velviria.almanac.almanac.presenter

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.almanac.bean.RecommendFestivalResp
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.utils.Utils
import locale.widget.LocaleHelper
import analytics2.UrlUtils
import http.HttpClient
import errors.ErrorParser
import v4.RecommendView
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import java.util.Calendar

class RecommendPresenter : BaseSuperPresenter<RecommendView>() {

    fun requestRecommend() {
        doUILaunch({
            // The list starts empty so that any failure below still ends in a requestSuccess call
            // with an empty list.
            var datas = mutableListOf<RecommendFestival>()
            val options: CoroutineResultBean<RecommendFestivalResp>? = doIOAsyncAndAwait {
                val params = HttpParams()
                // The region stored in AlmanacPrefs is sent as a country name under the region
                // query parameter.
                params.put("region", LocaleHelper.getCountryName(AlmanacPrefs.getRegion(Utils.getAppContext())))
                var headers = HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.GET.toString(),
                        UrlUtils.festivalDayRecommendPath)
                val headersApi = ApiRequests.buildHeaders()
                headersApi.put(headers)
                val request = HttpClient.get<RecommendFestivalResp>("${UrlUtils.getBaseUrl()}${UrlUtils.festivalDayRecommendPath}")
                val type = object : TypeToken<RecommendFestivalResp>() {}.type
                request.params(params)
                request.headers(headersApi)
                request.converter(GsonResponseConverter<RecommendFestivalResp>(type))
                return@doIOAsyncAndAwait try {
                    val response = request.adapt().execute()
                    response?.let {
                        if (response.isSuccessful && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            val parsed = ErrorParser.parse(response)
                            CoroutineResultBean(null, false, parsed.message, parsed.code)
                        }
                    } ?: CoroutineResultBean(null, false, getString(R.string.alc_data_error), -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString(R.string.alc_data_error), -1)
                }
            }

            // Items are copied only when the result, its bean and its data list are all non-null,
            // and error results carry a null bean.
            options?.bean?.let {
                val data = it.data
                data?.let {
                    datas.addAll(data)
                }
            }
            mView?.requestSuccess(groupList(datas))
        })
    }

    /**
     * 根据 RecommendFestival#Time 分组
     */
    private fun groupList(datas: MutableList<RecommendFestival>): List<RecommendFestival> {
        // No sorting or merging happens here: items keep their server order and each one is
        // mutated in place to carry its group label.
        var festivals = mutableListOf<RecommendFestival>()
        datas.forEach {
            // A missing or non-numeric time becomes 0, so the item is labelled with the epoch's
            // month in the device time zone, such as 1970年1月 in UTC.
            val time = it.time?.toLongOrNull() ?: 0L
            it.group = getMonth(time)
            festivals.add(it)
        }
        return festivals
    }

    /**
     * 格式化 输出月份字符串
     * @param timeStamp 秒级时间戳
     */
    private fun getMonth(timeStamp: Long): String {
        val calendar = Calendar.getInstance()
        // Calendar works in milliseconds, so the seconds value is multiplied by 1000, and the
        // default time zone decides the month of values near a month boundary.
        calendar.timeInMillis  = timeStamp * 1000
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so January's 0 becomes "1", and without zero padding the
        // label reads 1970年1月 rather than 1970年01月.
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        return year + "年" + month + "月"
    }
}
