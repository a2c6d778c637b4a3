/*
 * Fetches the main icon data with a synchronous GET and wraps every outcome in a
 * CoroutineResultBean instead of throwing. The request carries fixed query parameters and any
 * headers from AlmanacApi, goes through the response cache, and is decoded by a Gson converter
 * into BuddhaMainIconBean. A successful response with a body becomes a success result. A failed
 * response becomes a failure carrying the parsed error, and a null response or any exception
 * becomes a generic failure with code -1.
 */
package com.velviria.almanac.qifu.viewmodel

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import errors.ErrorParser
import almanac.api.AlmanacApi
import app.config.AppConfig
import http.HttpClient
import java.util.concurrent.TimeUnit

class BuddhaMainIconLoader {

    fun load(): CoroutineResultBean<BuddhaMainIconBean> {
        val params = HttpParams().apply {
            put("ak", "YOUR_APP_KEY")
            put("ar", "YOUR_APP_NAME")
            put("as", "YOUR_APP_SECRET")
            put("app_type", "1")
        }
        val headers = AlmanacApi.buildHeaders()

        // The cache is read before the network and kept for two hours (7,200,000 ms), so calls
        // within that window may not reach the server.
        val request = HttpClient.get<BuddhaMainIconBean>(AppConfig.PRAY_ICON_URL)
            .params(params)
            .apply {
                if (headers != null) {
                    headers(headers)
                }
            }
            .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            .cacheTime(TimeUnit.HOURS.toMillis(2))
            .converter(GsonResponseConverter<BuddhaMainIconBean>(object : TypeToken<BuddhaMainIconBean>() {}.type))
        return try {
            // execute() blocks until the response arrives, so load must be called off the main
            // thread.
            val response = request.adapt().execute()
            if (response != null) {
                if (response.isSuccessful && response.body() != null) {
                    CoroutineResultBean(response.body(), true)
                } else {
                    // This covers both a non-success status and a success with an empty body; the
                    // message and code come from ErrorParser.
                    val parsedError = ErrorParser.parse(response)
                    CoroutineResultBean(null, false, parsedError.message, parsedError.code)
                }
            } else {
                CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception here gives the same result as a null response, so callers cannot tell
            // the two apart.
            CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
        }
    }
}
