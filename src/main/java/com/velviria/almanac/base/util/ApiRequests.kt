/*
 * Builds and sends the app's HTTP calls through HttpClient: claiming and sending welfare, a
 * fortune query, syncing user archives and reporting the push token. buildHeaders gives a shared
 * header set whose language comes from the app locale. receiveWelfare and reportFirebaseToken
 * start from it and add a market id or access token on top. sendWelfareTask and getNewYunshi take
 * their headers from HeaderBuilder instead. Each method hands its response to the callback it is
 * passed, and the caller decides how to read it.
 */
package com.velviria.almanac.base.util

import com.velviria.almanac.utils.Utils

import android.app.Application
import android.content.Context
import android.os.Build
import analytics2.UrlUtils
import app.config.HostConfig
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseHttpBean
import locale.widget.LocaleHelper
import oms.mmc.util.ActivityUtil
import oms.mmc.util.AppInfoUtils
import oms.mmc.util.DeviceUtils
import oms.mmc.util.LocaleUtils
import user.UserManager
import http.HttpClient
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import java.util.concurrent.TimeUnit

object ApiRequests {


    /**
     * Returns a fresh HttpHeaders on each call, so a caller can add or replace keys without
     * affecting other requests. Reads the context through Utils.getContext(), so the app context
     * must be set up before the first call.
     */
    fun buildHeaders(): HttpHeaders {
        val headers = HttpHeaders()
        headers.put("mmc-channel", "gm_laohuangli")
        headers.put("mmc-appid", "2094")
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        // Only zh_CN is lowercased. For example, zh plus CN is sent as "zh_cn", while en plus US
        // is sent unchanged as "en_US". A locale with no country gives "en_".
        val fullLang = locale.language + "_" + locale.country
        if ("zh_CN" == fullLang) {
            headers.put("mmc-lang", "zh_cn")
        } else {
            headers.put("mmc-lang", fullLang)
        }
        headers.put("mmc-platform", "Android")
        headers.put("mmc-devicesn", DeviceUtils.getDeviceSn(Utils.getContext()))
        headers.put("mmc-code-tag", AppInfoUtils.getOperateTag(Utils.getContext()))
        headers.put("mmc-operate-tag", AppInfoUtils.getOperateTag(Utils.getContext()))
        headers.put("mmc-package", Utils.getContext().packageName)
        headers.put("mmc_v3_id", "10242")
        // This is a fixed market id. receiveWelfare replaces it with the resolved one.
        headers.put("mmc-market-id", "2")
        headers.put("mmc-v3-id", "10242")
        return headers
    }

    /**
     * 领取福利
     */
    fun receiveWelfare(callback: ResponseCallback<BaseHttpBean<String>>) {

        val httpHeaders = buildHeaders()
        val context: Application = com.velviria.almanac.utils.Utils.getApplication()
        // The market id is resolved in order: the MARKET_ID meta-data, then the config value when
        // that is null or empty, then "2" only when the config value is null. An empty config
        // value is kept as it is.
        var marketId = ActivityUtil.getMetaData(context,"MARKET_ID")
        if (marketId.isNullOrEmpty()){
            marketId = ActivityUtil.readConfigValue(context,"MARKET_ID")
            if (marketId == null){
                marketId = "2"
            }
        }
        httpHeaders.put("mmc-market-id",marketId)
        httpHeaders.put("mmc-v3-id","10242")
        // The token header is added only when both the user manager and its token are non-null.
        // Otherwise the claim is sent without access-token.
        UserManager.getInstance()?.getAccessToken()?.let { httpHeaders.put("access-token", it) }
        val params = HttpParams()
        // This fixed identification names the welfare item that is claimed.
        params.put("identification","give_fubi_500")

         HttpClient
                .post<BaseHttpBean<String>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/app_component/welfare/receive")
                .params(params)
                 .headers(httpHeaders)
                .execute(callback)
    }

    /** The reward for rating the app: the welfare that [receiveWelfare] claims. */
    fun requestRateReward(callback: ResponseCallback<BaseHttpBean<String>>) = receiveWelfare(callback)

    /**
     * 获取语言code
     */
    fun getLanguageCode(): String {
        // Only a zh_CN app locale yields "zh_cn". Every other locale, including non-Chinese ones,
        // yields "zh_tw".
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        if ("zh_CN".equals("${locale.language}_${locale.country}")){
            return "zh_cn"
        }
        return "zh_tw"
    }

    fun sendWelfareTask(taskId: String?, callback: ResponseCallback<BaseHttpBean<String>>) {
        val uid: String? = UserManager.getInstance().getUserId()
        val context: Application =  com.velviria.almanac.utils.Utils.getApplication()

        // HeaderBuilder builds these headers from the host, the method and a path. That path
        // repeats the endpoint posted below, so changing one means changing the other.
        val httpHeaders: HttpHeaders = HeaderBuilder.buildHeaders(ApiClient.getApiHost(), HttpMethod.POST.toString(), "/vip/weal/send/task")
        // The token is put as is, even when null. A null uid is likewise sent as user_id.
        httpHeaders.put("access-token", UserManager.getInstance().getAccessToken())

        val params = HttpParams()
        var marketId = ActivityUtil.getMetaData(context,"MARKET_ID")
        if (marketId.isNullOrEmpty()){
            marketId = ActivityUtil.readConfigValue(context,"MARKET_ID")
            if (marketId == null){
                marketId = "2"
            }
        }

        // Channel, app id, platform, operate tag and market id go in the body under underscore
        // names, not as headers.
        params.put("mmc_channel", "gm_laohuangli")
        params.put("mmc_appid", "2094")
        params.put("mmc_platform", "Android")
        params.put("mmc_operate_tag", AppInfoUtils.getOperateTag(context))
        params.put("mmc_market_id", marketId)
        params.put("user_id", uid)
        params.put("task_id", taskId)
        HttpClient
                .post<BaseHttpBean<String>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/vip/weal/send/task")
                .params(params)
                .headers(httpHeaders)
                .execute(callback)
    }


    fun getNewYunshi(name: String?, birthday: String?, processTime: String?,
                     gender: Int, optionalList: Boolean, stringCallback: StringCallback) {

        val request: GetRequest<String> = HttpClient.get(HeaderBuilder.buildUrl("/algorithm/v1/newyunshi"))
        // The headers are built from request.method, so they match the GET. They use the same path
        // string as the URL above.
        request.headers(HeaderBuilder.buildHeaders(HeaderBuilder.getHost(), request.method.toString(), "/algorithm/v1/newyunshi"))
        request.params("name", name)
        request.params("birthday", birthday)
        // The home place is fixed and is not taken from any parameter.
        request.params("homePlace", "北京市-北京市-北京市")
        // The boolean is sent as 1 or 0.
        if (optionalList) request.params("optionalList", 1) else request.params("optionalList", 0)
        request.params("gender", gender)
        request.params("processTime", processTime)
        // The response is cached under mode VALID_FOR_TODAY with a 6-hour cache time, which is
        // 21,600,000 ms.
        request.cacheTime(TimeUnit.HOURS.toMillis(6))
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        request.execute(stringCallback)
    }


    /**
     * The caller's type T decides how the response is parsed. user_id is null when there is no
     * user info. The possibly-null context is passed straight to getDeviceCode.
     */
    fun <T> updateArchives(context: Context?,responseCallback: ResponseCallback<T>) {
        val mmc_devicesn = LocaleUtils.getDeviceCode(context)
        HttpClient
                .post<T>(HostConfig.getBaseUrl()+"/api/app/archives/update/user")
                .params("user_id", UserManager.getInstance().getUserInfo()?.getUserId())
                .params("mmc_devicesn", mmc_devicesn)
                .execute(responseCallback)
    }

    /**
     * Sends the same user_id and device-code pair as updateArchives, but as a GET to read the
     * archives.
     */
    fun <T> getArchives(context: Context?,responseCallback: ResponseCallback<T>) {
        val mmc_devicesn = LocaleUtils.getDeviceCode(context)
        HttpClient
                .get<T>(HostConfig.getBaseUrl()+"/api/app/archives")
                .params("user_id", UserManager.getInstance().getUserInfo()?.getUserId())
                .params("mmc_devicesn", mmc_devicesn)
                .execute(responseCallback)
    }

    fun reportFirebaseToken(context: Context?,firebaseToken: String,responseCallback: ResponseCallback<String>) {
        val httpHeaders = buildHeaders()

        val request = HttpClient.post<String>("${UrlUtils.getCollectionUrl()}/firebase_report")
        request.headers(httpHeaders)
        // This header is spelled access_token with an underscore, unlike the access-token header
        // in the welfare calls.
        request.headers("access_token", UserManager.getInstance().getAccessToken())
        request.params("token", firebaseToken)
        request.params("device_name", Build.MODEL)
        request.params("region", LocaleHelper.getCountryName(LocaleHelper.localeStyle))
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        // The cache time is 48 hours, which is 172,800,000 ms, under mode VALID_FOR_TODAY.
        request.cacheTime(TimeUnit.HOURS.toMillis(48))
        request.execute(responseCallback)

    }

    private var secretKey = "YOUR_SECRET_KEY"
    private var secretIv = "YOUR_SECRET_IV"
    private var vipFlagKey = "is_vip"
}
