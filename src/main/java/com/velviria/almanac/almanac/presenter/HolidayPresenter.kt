/*
 * Fetches holiday header images for the saved region and hands them to the view. On an IO thread,
 * a signed GET request runs synchronously, and its reply is wrapped in a CoroutineResultBean
 * carrying a success flag, a message and a code. Back on the UI thread, only the holiday list is
 * used. The view always gets requestSuccess, with an empty list after any failure.
 */
package com.velviria.almanac.almanac.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.almanac.bean.HolidayResp
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.AlmanacPrefs

import errors.ErrorParser

import locale.widget.LocaleHelper

import analytics2.UrlUtils

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

import http.HttpClient

import v4.HolidayView

class HolidayPresenter : BaseSuperPresenter<HolidayView?>() {

    fun requestHoliday(context: Context) {
        doUILaunch({
            var mHolidays = ArrayList<HolidayImage>()
            val respPageMap = doIOAsyncAndAwait {
                val mParams = HttpParams()
                // The region saved in preferences is turned into a country name and sent as a
                // query parameter.
                mParams.put("region", LocaleHelper.getCountryName(AlmanacPrefs.getRegion(Utils.getContext())))
                // The signature uses the same GET method and path as the request built below.
                val signs =
                    HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.GET.toString(), UrlUtils.FESTIVAL_DAY_STRATEGY_PATH)
                // The signature headers are added on top of the shared API headers.
                val headers: HttpHeaders = ApiRequests.buildHeaders()
                headers.put(signs)
                // A TypeToken keeps the generic type, so Gson can turn the body into a
                // HolidayResp.
                val typeToken = object : TypeToken<HolidayResp>() {}.type

                val mHttpClient: Request<HolidayResp, *> = HttpClient.get(UrlUtils.getBaseUrl() + UrlUtils.FESTIVAL_DAY_STRATEGY_PATH)//获取节假日头图
                mHttpClient.params(mParams)
                mHttpClient.headers(headers)
                mHttpClient.converter(GsonResponseConverter<HolidayResp>(typeToken))
                try {
                    // This blocks the IO thread until the reply or an exception arrives.
                    val response = mHttpClient.adapt().execute()
                    if (response != null) {
                        return@doIOAsyncAndAwait if (response.isSuccessful && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            // For a non-success status or an empty body, the message and code come
                            // from ErrorParser.
                            val parse = ErrorParser.parse(response)
                            CoroutineResultBean<HolidayResp>(null, false, parse.message, parse.code)
                        }
                    } else {
                        // A null response and any exception both map to the generic data-error
                        // text with code -1.
                        return@doIOAsyncAndAwait CoroutineResultBean<HolidayResp>(null, false, getString2(R.string.alc_data_error), -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@doIOAsyncAndAwait CoroutineResultBean<HolidayResp>(null, false, getString2(R.string.alc_data_error), -1)
                }
            }

            // A failed result has a null bean, so nothing is added. The error message and code are
            // dropped at this point and never reach the view.
            respPageMap?.let {
                it.bean?.data?.let { holidays -> mHolidays.addAll(holidays) }
            }

            mView?.requestSuccess(mHolidays)
        })

    }

}
