/*
 * Sends the app's HTTP POST requests through RequestFactory, each with a fresh header set from
 * buildHeaders and a form body in HttpParams. Most request methods follow one pattern: user id and
 * device serial, the flag and the ak/ar/as key trio, app_type, then the call's own ids, and the
 * reply goes straight to the caller's callback, which owns all response handling. getUserId also
 * feeds the ad page config lazily through a provider lambda. Only fetchVersion and fetchPropData
 * set cache options, and the object holds no fields, so calls share no state and may come in any
 * order.
 */
package mmc.fortunetelling.pray.qifutai.http

import android.content.pm.PackageInfo
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.AlmanacApplication

import java.util.Locale
import java.util.concurrent.TimeUnit

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.util.AppConfig
import oms.mmc.util.AppInfoUtils as PackageUtils
import oms.mmc.util.DeviceUtils

import callback.ResponseCallback as JsonCallback
import com.lzy.okgo.callback.StringCallback

import config.SettingKeys
import user.UserManager
import request.RequestFactory
import ad.AdClickListener

object PlusNetManager {

    /**
     * Built anew for every request, so a change of system language shows up on the next call. The
     * locale is the first entry of the user's locale list on Android N and later, else the default
     * locale.
     */
    fun buildHeaders(): HttpHeaders {
        return HttpHeaders().apply {
            put("mmc-channel", GodHttpClient.getChannel())

            put("mmc-appid", "YOUR_APP_ID")

            val locale: Locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList.getDefault()[0]
                } else {
                    Locale.getDefault()
                }
            // A locale without a country gives a trailing underscore, e.g. language fr alone
            // yields "fr_".
            val localeStr = locale.language + "_" + locale.country
            // Only zh_CN is rewritten, to lower case "zh_cn"; every other pair such as en_US or
            // zh_TW is sent exactly as built.
            if ("zh_CN" == localeStr) {
                put("mmc-lang", "zh_cn")
            } else {
                put("mmc-lang", localeStr)
            }
            // platform
            put("mmc-platform", "Android")
            // devicesn
            put("mmc-devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            // code_tag
            put("mmc-code-tag", PackageUtils.getCodeTag(AlmanacApplication.getContext()))
            // The operate tag is sent with the same value as the code tag, read by a second call
            // to the same helper.
            put("mmc-operate-tag", PackageUtils.getCodeTag(AlmanacApplication.getContext()))
            // package name
            val pInfo: PackageInfo? = PackageUtils.getPackageInfo(AlmanacApplication.getContext())
            // When no PackageInfo comes back, the safe call passes null as the header value.
            put("mmc-package", pInfo?.packageName)
        }
    }

    /**
     * Never returns null: the login user id is returned only when the user is logged in and the id
     * is non-null, otherwise an empty string.
     */
    fun getUserId(): String {
        val hasBound = UserManager.getInstance().isLogin()
        val userId = UserManager.getInstance().getLoginUserId()
        return if (hasBound && userId != null) {
            userId
        } else {
            ""
        }
    }

    //********************************************************************************
    //****************************** 广告接口 START ************************************
    //********************************************************************************

    fun getCSBCPageConfig(nPageId: String, adClickListener: AdClickListener?) = BCPageConfig().apply {
        setPageId(nPageId)
        // Release mode is the inverse of the debug flag, so a debug build gets a non-release ad
        // config.
        setReleaseMode(AppConfig.DEBUG.not())
        // Passed as a lambda, so the id is read whenever the config asks for it rather than fixed
        // at build time; a login after the config is created is still seen.
        setUserIdProvider { getUserId() }
        setAdClickListener(adClickListener)
    }

    //********************************************************************************
    //****************************** 广告接口 END ************************************
    //********************************************************************************

    fun fetchVersion(stringCallback: StringCallback) {
        // Version check with no user or device fields, only the key trio, flag and fixed version
        // and app type values.
        val params = HttpParams().apply {
            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("flag", "v8")
            put("version", "0")
            put("app_type", "1")
            put("app_type", "1")
        }
        // IF_NONE_CACHE_REQUEST answers from the cached copy when one exists and goes to the
        // network only otherwise; the copy lasts 2 hours, that is 7,200,000 ms.
        RequestFactory.post(SettingKeys.URL_VERSION)
            .headers(buildHeaders())
            .params(params)
            .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            .cacheTime(TimeUnit.HOURS.toMillis(2))
            .execute(stringCallback)
    }

    /**
     * The type parameter T only flows into the caller's typed callback; the request itself is a
     * plain form POST like the others.
     */
    fun <T> requestSelfPointPay(payId: String, selfPoint: String, jsonCallback: JsonCallback<T>) {
        val params = HttpParams().apply {
            // userid here comes directly from UserManager.getUserId, not from the login-gated
            // getUserId of this object.
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("app_type", "1")

            put("id", payId)
            put("self_point", selfPoint)
        }

        RequestFactory.post(SettingKeys.URL_SELF_POINT_PAY)
            .headers(buildHeaders())
            .params(params)
            .execute(jsonCallback)
    }

    fun queryOrder(orderSn: String?, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            // orderSn is nullable and is passed on without any check.
            put("order_sn", orderSn)
            put("app_type", "1")
        }

        RequestFactory.post(SettingKeys.URL_QUERY_ORDER)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * nums and offerId are both nullable strings and are put into the body unchanged.
     */
    fun buyOffer(nums: String?, offerId: String?, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("app_type", "1")

            put("nums", nums)
            put("offerid", offerId)
        }

        RequestFactory.post(SettingKeys.URL_BUY_OFFER)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * offerId is an Int here, while the submit calls take it as a nullable String.
     */
    fun queryOffer(offerId: Int, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
            put("offerid", offerId)
        }

        RequestFactory.post(SettingKeys.URL_QUERY_OFFER)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * Sends all four ids as given, including null ones; unlike submitPray, wishid is never
     * dropped.
     */
    fun submitWish(
        userGodId: String?,
        godId: String?,
        wishId: String?,
        offerId: String?,
        stringCallback: StringCallback
    ) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
            put("offerid", offerId)
            put("godid", godId)
            put("wishid", wishId)
            put("usergodid", userGodId)
        }

        RequestFactory.post(SettingKeys.URL_SUBMIT_WISH)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    fun submitPray(
        userGodId: String?,
        godId: String?,
        wishId: String?,
        offerId: String?,
        pray: Boolean,
        stringCallback: StringCallback
    ) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
            put("offerid", offerId)
            put("godid", godId)
            // wishid is left out entirely when it is null, empty or "0": wishId "12" is sent,
            // while "0" or "" leaves the key absent.
            if (!wishId.isNullOrEmpty() && wishId != "0") {
                put("wishid", wishId)
            }
            put("usergodid", userGodId)
            // The Boolean becomes a number in the body: true sends 1, false sends 0.
            put("pray", if (pray) 1 else 0)
        }

        RequestFactory.post(SettingKeys.URL_SUBMIT_PRAY)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    fun submitBackOffer(
        userGodId: String?,
        godId: String?,
        backOfferId: String?,
        wishId: String?,
        offerId: String?,
        stringCallback: StringCallback
    ) {
        // Same body as submitWish plus backofferid, which identifies the offering sent back.
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
            put("offerid", offerId)
            put("backofferid", backOfferId)
            put("godid", godId)
            put("wishid", wishId)
            put("usergodid", userGodId)
        }

        RequestFactory.post(SettingKeys.URL_SUBMIT_BACK_OFFER)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * Both ids are non-null here, so every call carries godid and usergodid.
     */
    fun queryUserGod(godId: String, userGodId: String, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("godid", godId)
            put("usergodid", userGodId)
            put("app_type", "1")
        }

        RequestFactory.post(SettingKeys.URL_QUERY_USER_GOD)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    fun fetchPropData(type: Int?, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")
            // With a null type the key is omitted rather than sent empty.
            if (type != null) {
                put("type", type)
            }
            put("flag", "v8")
            put("app_type", "1")
        }

        // The cache key embeds the type through a string template, so each type has its own entry:
        // type 3 gives "requestQFTPropData3" and null gives "requestQFTPropDatanull".
        RequestFactory.post(SettingKeys.URL_PROP_DATA)
            .headers(buildHeaders())
            .params(params)
            .cacheKey("requestQFTPropData$type")
            .execute(stringCallback)
    }

    /**
     * Takes numeric ids, sent as number values rather than strings.
     */
    fun updateGodState(godId: Int, userGodId: Long, stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")
            put("app_type", "1")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("godid", godId)
            put("app_type", "1")
            put("usergodid", userGodId)
        }

        RequestFactory.post(SettingKeys.URL_UPDATE_GOD_STATE)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * Identifies the user only through the userid and devicesn fields plus the common keys; no
     * other arguments.
     */
    fun fetchUserState(stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
        }

        RequestFactory.post(SettingKeys.URL_USER_STATE)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * Same body as fetchUserState, sent to the records URL instead.
     */
    fun fetchRecords(stringCallback: StringCallback) {
        val params = HttpParams().apply {
            put("userid", UserManager.getInstance().getUserId())
            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v8")

            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            put("app_type", "1")
        }

        RequestFactory.post(SettingKeys.URL_RECORDS)
            .headers(buildHeaders())
            .params(params)
            .execute(stringCallback)
    }

    /**
     * Posts to the same user-state URL as fetchUserState, but with flag v4, no app_type key and no
     * headers from buildHeaders.
     */
    fun <T> fetchUserData(userId: String?, callback: StringCallback) {
        val params = HttpParams().apply {
            put("ak", "YOUR_AK")
            put("ar", "mmclick")
            put("as", "YOUR_AS")

            // TextUtils.isEmpty treats null and "" alike, so either one leaves userid out and only
            // the device serial is sent to identify the caller.
            if (!TextUtils.isEmpty(userId)) {
                put("userid", userId)
            }

            put("devicesn", DeviceUtils.getDeviceSn(AlmanacApplication.getContext()))
            put("flag", "v4")
        }

        RequestFactory.post(SettingKeys.URL_USER_STATE)
            .params(params)
            .execute(callback)
    }
}
