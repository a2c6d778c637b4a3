/*
 * Builds and sends form POST requests for offering, wish, prayer, gift and order features to
 * endpoints read from AppConfig. Each method fills an HttpParams with fixed fields plus caller
 * data, attaches the shared headers from buildHeaders, and passes the callback to
 * HttpClient.post(...).execute, so results arrive through the callback and nothing is returned.
 * The object keeps no state of its own. It reads the current user id, device serial, locale and
 * app tag at call time. Most calls send the ak/ar/as trio with flag "v8", while fetchUserData
 * sends "v4" and no custom headers.
 */
package almanac.api

import android.text.TextUtils
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.utils.Utils
import app.config.AppConfig
import http.HttpClient
import locale.widget.LocaleHelper
import oms.mmc.util.AppInfoUtils
import oms.mmc.util.DeviceUtils
import user.UserManager
import java.util.concurrent.TimeUnit

/**
 * 供奉、祈福相关接口
 */
object AlmanacApi {

    /**
     * Builds a new header set on every call, so a locale change in the app applies to the next
     * request. The language tag is language + "_" + country. For example, zh_CN is sent as
     * lowercase "zh_cn", while en_US or zh_TW are sent exactly as formed. A locale with no country
     * gives a value such as "en_".
     */
    fun buildHeaders(): HttpHeaders {
        val headers = HttpHeaders()
        headers.put("mmc-channel", "gm_laohuangli")
        headers.put("mmc-appid", "YOUR_APP_ID")
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        val lang = locale.language + "_" + locale.country
        if ("zh_CN" == lang) {
            headers.put("mmc-lang", "zh_cn")
        } else {
            headers.put("mmc-lang", lang)
        }
        headers.put("mmc-platform", "Android")
        headers.put("mmc-devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        // Both tag headers below carry the same value returned by AppInfoUtils.getTag.
        headers.put("mmc-code-tag", AppInfoUtils.getTag(AlmanacApplication.application))
        headers.put("mmc-operate-tag", AppInfoUtils.getTag(AlmanacApplication.application))
        val pkg = AppInfoUtils.getPackageInfo(AlmanacApplication.application)
        // Sends the package name, or null when getPackageInfo returns null.
        headers.put("mmc-package", pkg?.packageName)
        return headers
    }

    /**
     * The only request here with an explicit cache mode. With IF_NONE_CACHE_REQUEST, a cached
     * reply is used if one exists; otherwise the network is called. The cache lifetime is
     * TimeUnit.HOURS.toMillis(2) = 7,200,000 ms. No user id or device serial is sent, so the reply
     * is the same for every user.
     */
    fun fetchConfig(callback: StringCallback) {
        val params = HttpParams()
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("flag", "v8")
        params.put("version", "0")
        params.put("app_type", "1")
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.godGetUrl)
                .headers(headers)
                .params(params)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
                .execute(callback)
    }

    /**
     * The callback's type parameter T is also passed to HttpClient.post, so the caller decides how
     * the reply is parsed. The pay id is sent under the key "id" together with the user's
     * self_point value, and the request goes to orderNewUrl.
     */
    fun <T> submitSelfPoint(payId: String, selfPoint: String, callback: ResponseCallback<T>) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("app_type", "1")
        params.put("id", payId)
        params.put("self_point", selfPoint)
        val headers = buildHeaders()
        HttpClient.post<T>(AppConfig.orderNewUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Sends only the order number and app_type, with no user id. A null orderId is passed through
     * as is.
     */
    fun queryOrder(orderId: String?, callback: StringCallback) {
        val params = HttpParams()
        params.put("order_sn", orderId)
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.orderNotifyUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Buys nums of offering offerId for the current user from UserManager. Both arguments are
     * nullable and are sent unchanged.
     */
    fun buyOffer(nums: String?, offerId: String?, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("app_type", "1")
        params.put("nums", nums)
        params.put("offerid", offerId)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringBuyPackageUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Buys the New Year gift pack [giftId] (its count of the offering [offerId]) with coins; [type] and [userGodId]
     * are "0" when the pack is for no god.
     */
    fun buyGift(type: String?, userId: String?, offerId: String?, userGodId: String?, giftId: Int, callback: StringCallback) {
        val params = HttpParams()
        params.put("type", type)
        params.put("userid", userId)
        params.put("offerid", offerId)
        params.put("usergodid", userGodId)
        // The Int gift id is sent as its decimal string, e.g. 5 becomes "5".
        params.put("giftid", giftId.toString())
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("app_type", "1")
        // Unlike the methods around it, the user id here comes from the caller, not from
        // UserManager.
        HttpClient.post<String>(AppConfig.giftBuyUrl)
                .headers(buildHeaders())
                .params(params)
                .execute(callback)
    }

    /**
     * Sends the ak/ar/as trio, flag "v8" and the Int offer id to offeringBuyUrl for the current
     * user.
     */
    fun claimOffer(offerId: Int, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        params.put("offerid", offerId)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringBuyUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Sends the offering, god, wish and user-god ids to offeringOneExpendUrl. The wish id is
     * always sent, even when null.
     */
    fun submitWish(userGodId: String?, godId: String?, wishId: String?, offerId: String?, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        params.put("offerid", offerId)
        params.put("godid", godId)
        params.put("wishid", wishId)
        params.put("usergodid", userGodId)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringOneExpendUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * The supply argument is sent as "offerid", and giftPackId is sent as "wishid".
     */
    fun prayGod(userGodId: String?, godId: String?, giftPackId: String?, supply: String?, isSuccess: Boolean, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        params.put("offerid", supply)
        params.put("godid", godId)
        // "0" means no wish selected
        if (!TextUtils.isEmpty(giftPackId) && "0" != giftPackId) {
            // For example, null, "" or "0" leave the wishid key out, while "12" sends wishid=12.
            params.put("wishid", giftPackId)
        }
        params.put("usergodid", userGodId)
        // The Boolean result is sent as the number 1 for true and 0 for false.
        params.put("pray", if (isSuccess) 1 else 0)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringExpendV4Url)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Works like submitWish, but also sends backOfferId as "backofferid" to
     * offeringExpendWithBackUrl. Every id is sent even when it is null.
     */
    fun submitBackupOffer(userGodId: String?, godId: String?, backOfferId: String?, wishId: String?, offerId: String?, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        params.put("offerid", offerId)
        params.put("backofferid", backOfferId)
        params.put("godid", godId)
        params.put("wishid", wishId)
        params.put("usergodid", userGodId)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringExpendWithBackUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Both ids are non-null Strings here. The request goes to prizeGetCupUrl along with the
     * current user and device.
     */
    fun queryGodInfo(godId: String, userGodId: String, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("godid", godId)
        params.put("usergodid", userGodId)
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.prizeGetCupUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * The type key is added only when type is non-null. The cache key embeds type, so each type
     * gets its own entry: type 3 gives "requestQFTPropData3", and null gives
     * "requestQFTPropDatanull". No user id or device serial is sent.
     */
    fun fetchQftProps(type: Int?, callback: StringCallback) {
        val params = HttpParams()
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        if (type != null) {
            params.put("type", type)
        }
        params.put("flag", "v8")
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.luckPrizeUrl)
                .headers(headers)
                .params(params)
                .cacheKey("requestQFTPropData$type")
                .execute(callback)
    }

    /**
     * Takes the god id as Int and the user-god id as Long, and sends them as "godid" and
     * "usergodid" to godDelUrl for the current user.
     */
    fun fetchGodUserState(godId: Int, userGodId: Long, callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("app_type", "1")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("godid", godId)
        params.put("app_type", "1")
        params.put("usergodid", userGodId)
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.godDelUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Sends the same parameter set as fetchUserStatus. Only the target URL (godUserUrl) differs.
     */
    fun fetchUserInfo(callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.godUserUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Same parameters as fetchUserInfo, but posted to offeringUserUrl.
     */
    fun fetchUserStatus(callback: StringCallback) {
        val params = HttpParams()
        params.put("userid", UserManager.getInstance().userId)
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v8")
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        val headers = buildHeaders()
        HttpClient.post<String>(AppConfig.offeringUserUrl)
                .headers(headers)
                .params(params)
                .execute(callback)
    }

    /**
     * Posts to the same godUserUrl as fetchUserInfo, with these differences: the user id is the
     * caller's accountId instead of UserManager's, the flag is "v4", there is no app_type, and no
     * buildHeaders headers are attached.
     */
    fun <T> fetchUserData(accountId: String?, callback: StringCallback) {
        val params = HttpParams()
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        // A null or empty accountId leaves out the userid key, so only the device serial
        // identifies the caller.
        if (!TextUtils.isEmpty(accountId)) {
            params.put("userid", accountId)
        }
        params.put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.application))
        params.put("flag", "v4")
        HttpClient.post<String>(AppConfig.godUserUrl).params(params).execute(callback)
    }
}
