/*
 * Wraps the prayer altar's server calls for the user's merit score, altar gods, offering props,
 * worship status, likes and tasks, and hands each outcome to a Kotlin lambda. Most request methods
 * build a PurchasJsonRequest to an almanac endpoint and post it. A private StringCallback subclass
 * then parses the raw string reply with parseResponse and calls the caller's lambda with either
 * data or a localized error text. The list callbacks first write the server list into QifuDatabase
 * off the main thread through context.async, and only then notify the caller, so the local tables
 * already match what the caller receives. The remaining methods delegate to AlmanacApi,
 * BuddhaHelper and BuddhaDataManage.
 */
package com.velviria.almanac.qifu.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import almanac.api.AlmanacApi
import com.google.gson.Gson
import com.velviria.almanac.qifu.dao.BuddhaPropDetail
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import result.ApiResult
import org.json.JSONObject
import app.login.LoginHelper
import app.login.LoginHelper.UserInfoCallback
import util.ObjectUtils
import com.lzy.okgo.callback.StringCallback
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage

/**
 * 百事纳福帮助类
 *
 */
object QifuHelper {

    /** The altar's pages built from the user's gods (one per god, then the empty page), as the prayer hall builds them. */
    fun createOfferList(
        userGods: List<UserGod>,
        icons: com.velviria.almanac.qifu.dao.BuddhaMainIconContent?,
        ad: oms.mmc.repository.dto.model.AdContentModel?
    ) = mmc.fortunetelling.pray.qifutai.util.BuddhaHelper.buildBuddhaList(userGods, icons, ad)

    /** Whether the god had all of today's offerings (flowers, fruit and incense). */
    fun isTodayOffered(userGod: UserGod?) = mmc.fortunetelling.pray.qifutai.util.BuddhaHelper.isOffered(userGod)

    /**
     * 获取用户功德
     */
    fun postUserScore(callback: ((score: Int?, message: String?) -> Unit)? = null) {
        // The score comes from the login module's user-info fetch, not from a request of its own,
        // so it shares that module's network path and failure handling.
        LoginHelper().fetchUserInfo(App.get(), UserScoreCallback(callback))
    }

    /**
     * Adapts the login module's UserInfoCallback to the score lambda; only a received user info
     * reaches the caller.
     */
    private class UserScoreCallback(private val callback: ((score: Int?, message: String?) -> Unit)?) :
        UserInfoCallback {

        override fun onReceivedUserInFo(fo: TalvavanUserInFo?) {
            // The message is always the empty string on this path, and the score is null when the
            // user info itself is null.
            callback?.invoke(fo?.score, "")
        }

        /**
         * A failure reports nothing, so on this path the caller's lambda is not invoked.
         */
        override fun onModifyFail() {
        }

    }

    /**
     * 获取用户神位列表
     */
    fun getUserGodList(context: Context, callback: ((gods: List<UserGod>?, message: String?) -> Unit)? = null) {
        // UserGodListCallback handles the reply; it replaces the local god table before the caller
        // hears about the list.
        PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/get_godlist.api", context)
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
            .setStringCallback(UserGodListCallback(context, callback))
            .build()
            .post()
    }


    /**
     * 获取用户供品列表
     */
    fun getUserGongPingList(
        context: Context,
        callback: ((gongpings: List<UserGongPing>?, message: String?) -> Unit)? = null
    ) {
        // UserGongPingListCallback handles the reply; it replaces the local offering table before
        // the caller hears about the list.
        PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/get_godoffering.api", context)
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
            .setStringCallback(UserGongPingListCallback(context, callback))
            .build()
            .post()
    }


    /**
     * 检测供品的状态
     */
    fun checkGongPingStatus(
        context: Context, dbId: Int,
        checkJsonObject: JSONObject? = null,
        success: (gongPingId: Int) -> Unit
    ) {
        // Sends checkJsonObject as the body. Only a parsed reply whose isSuccess holds leads to
        // success(dbId); error replies and transport failures call nothing.
        PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/status_godoffering.api", context)
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_SN and BaseJsonRequest.REQUEST_BODY_DEFAULT_VERSION)
            .setRequestBody(checkJsonObject)
            .setStringCallback(
                object : StringCallback() {
                    override fun onSuccess(response: HttpResponse<String>?) {
                        // parseResponse is called on a nullable String, so a missing body still
                        // yields a result, and its isSuccess decides.
                        if (response?.data.parseResponse().isSuccess) {
                            success(dbId)
                        }
                    }
                }
            )
            .build()
            .post()
    }

    /**
     * Maps a purchase-check reply. Code 1 starts a status check for gongPingId and reports success
     * only once that check succeeds. Codes 50005 and 50004 each map to their own text, and every
     * other code maps to the generic data-error text.
     */
    private class GongPingCheckCallback(
        private val context: Context,
        private val gongPingId: Int,
        private val callback: (success: Boolean, message: String?) -> Unit
    ) : StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse()
            if (responseResult.code == 1) {
                // This is a second request. If the status reply is not a success, this callback is
                // never invoked.
                checkGongPingStatus(context, gongPingId) {
                    notifyGongPingSuccess(callback, it)
                }
            } else {
                when (responseResult.code) {
                    50005 -> {
                        callback(false, getString2(R.string.qifu_gongping_fuzhou_text2))
                    }
                    50004 -> {
                        callback(false, getString2(R.string.qifu_gongping_fuzhou_text3))
                    }
                    else -> {
                        callback(false, getString2(R.string.lingji_data_error))
                    }
                }
            }
        }

        /**
         * On a transport failure, the parsed error's message is used when present, else the
         * generic data-error text.
         */
        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            val error = ErrorParser.parseError(response)
            callback(false, error?.message ?: getString2(R.string.lingji_data_error))
        }

        private fun notifyGongPingSuccess(
            callback: (success: Boolean, message: String?) -> Unit,
            gongPingId: Int
        ) {
            callback(true, getString2(R.string.qifu_gongping_fuzhou_text1))
        }

    }

    /**
     * 获取各个神位的点赞情况
     */
    fun getGongfengStatus(gods: List<Int>? = null, parsePrize: Boolean,
                          timestamp: Long = 0,
                          callback: (success: Boolean, parsePrize: Boolean,
                                     score: Int, prizeScore: Int, message: String?) -> Unit) {
        // The request is built and posted inside asyncInMain. When gods is null or empty the body
        // is null, so the server gets no usergods field in the body.
        asyncInMain {
            val requestBody = if (gods.isNullOrEmpty()) {
                null
            } else {
                JSONObject().apply {
                    // For example, gods [3, 15, 8] becomes the body value "3,15,8".
                    put("usergods", gods.joinToString(",", transform = { it.toString() }))
                }
            }
            val builder = PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/get_show_status.api", App.get(), false)
                .setRequestBody(requestBody)
                .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
                .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
                .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
                .setStringCallback(GongfengStatusCallback(parsePrize, callback))

            // With parsePrize, the user id and the same god ids also go as params.
            // GongfengStatusCallback reads the score fields only in this mode. When gods is null,
            // the usergods param receives null.
            if (parsePrize) {
                builder.addParams("almauser", getAlmaUserId().toString())
                builder.addParams("usergods", gods?.joinToString(","))
            }

            // lasttime is sent only for a positive timestamp, so the default of 0 leaves it out.
            if (timestamp > 0) {
                builder.addParams("lasttime", timestamp.toString())
            }

            builder
                .build()
                .post()
        }
    }

    /**
     * Reports a status reply as a success flag plus a score pair. It echoes parsePrize back so the
     * caller knows whether the numbers were actually read or are just zeros.
     */
    private class GongfengStatusCallback(
        private val parsePrize: Boolean,
        private val callback: (
        success: Boolean, parsePrize: Boolean, score: Int, prizeScore: Int, message: String?
        ) -> Unit
    ) :
        StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse(realMessage = false)
            if (responseResult.isSuccess) {
                var score = 0
                var prizeScore = 0
                // Without parsePrize both numbers stay 0, even on success.
                if (parsePrize) {
                    try {
                        val result = JSONObject(responseResult.data)
                        score = result.optInt("score", 0)
                        prizeScore = result.optInt("prizescore", 0)
                        // Non-positive values are clamped to 0, so prizescore -5 is reported as 0
                        // and the caller never sees a negative score.
                        if (0 >= prizeScore) {
                            prizeScore = 0
                        }
                        if (0 >= score) {
                            score = 0
                        }
                    } catch (e: Exception) {
                        // If data is not a JSON object, the constructor throws before anything is
                        // read, so both numbers stay 0 and the call still reports success.
                        e.printStackTrace()
                    }

                }
                callback(true, parsePrize, score, prizeScore, null)
            } else {
                callback(false, parsePrize, 0, 0, getString2(R.string.qifutai_gongfeng_error))
            }
        }

        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            val error = ErrorParser.parseError(response)
            // Only error code 20022 passes the server's message through. Any other code, or a null
            // message, falls back to the generic worship error text.
            var message = if (error.code == 20022) error.message else null
            if(message == null) {
                message = getString2(R.string.qifutai_gongfeng_error)
            }
            callback(false, parsePrize, 0, 0, message)
        }
    }

    /**
     * 点赞
     */
    fun clickGod(usergod: Int, callback: (
        success: Boolean, isDaGod: Boolean, score: Int, prizeScore: Int, message: String?
    ) -> Unit) {
        // The god's id goes as the usergod param, and GongfengCallback turns the reply into the
        // five-value lambda.
        PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/show_click.api", App.get())
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
            .addParams("usergod", usergod.toString())
            .setStringCallback(
                GongfengCallback(callback)
            )
            .build()
            .post()
    }

    /**
     * Like-result adapter: isDaGod, score and prizeScore are always false, 0 and 0 here, so only
     * the success flag and the message vary.
     */
    private class GongfengCallback(
        private val callback: (success: Boolean, isDaGod: Boolean, score: Int, prizeScore: Int, message: String?) -> Unit
    ) : StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse()
            if (responseResult.isSuccess) {
                callback(true, false, 0, 0, null)
            } else {
                callback(false, false, 0, 0, getString2(R.string.qifutai_gongfeng_error))
            }
        }

        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            val error = ErrorParser.parseError(response)
            // Uses the same rule as the status callback: only code 20022 forwards the server's
            // text.
            var message = if (error.code == 20022) error.message else null
            if(message == null) {
                message = getString2(R.string.qifutai_gongfeng_error)
            }
            callback(false, false, 0, 0, message)
        }
    }

    fun getTask(context: Context, days: Int, callback: ((success: Boolean, message: String?) -> Unit)? = null) {
        // TaskCallback captures System.currentTimeMillis() at the moment the request is built.
        // That time, not the reply time, is later passed to the database deletes.
        PurchasJsonRequest.Builder(Url.URL_HTTP + "/almanac/task/get.api", context)
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
            .addParams("days", days.toString())
            .setStringCallback(
                TaskCallback(
                    context,
                    callback,
                    System.currentTimeMillis()
                )
            )
            .build()
            .post()
    }

    /**
     * Holds the send time of the task request. On success, it passes that time to
     * QifuDatabase.deleteUserGod and deleteWishesByUserGod off the main thread, then reports
     * success.
     */
    private class TaskCallback(
        private val context: Context,
        private val callback: ((success: Boolean, message: String?) -> Unit)?,
        private val timestamp: Long
    ) : StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse()
            if (responseResult.isSuccess) {
                // As with runAsync, applyTimestamp runs off the main thread and notifyResult
                // receives its Unit result on the main thread, so success is reported only after
                // both deletes return.
                context.async(
                    { applyTimestamp(timestamp) },
                    { notifyResult(callback, it) })
            } else {
                callback?.invoke(false, getString2(R.string.lingji_data_error))
            }
        }

        private fun notifyResult(callback: ((success: Boolean, message: String?) -> Unit)?, unit: Unit) {
            callback?.invoke(true, null)
        }

        private fun applyTimestamp(timestamp: Long) {
            QifuDatabase.deleteUserGod(timestamp)
            QifuDatabase.deleteWishesByUserGod(timestamp)
        }

        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            // With a null callback the error is neither parsed nor reported; super.onError still
            // runs first.
            if (callback != null) {
                val error = ErrorParser.parseError(response)
                callback.invoke(false, error?.message ?: getString2(R.string.lingji_data_error))
            }
        }
    }

    /**
     * Adapter for the god-list reply: it parses the list, swaps the local god table, then notifies
     * the caller.
     */
    private class UserGodListCallback(
        private val context: Context,
        private val callback: ((gods: List<UserGod>?, message: String?) -> Unit)?
    ) : StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse()
            if (responseResult.isSuccess) {
                // The TypeToken keeps UserGod as the list's element type at runtime; a plain List
                // class would lose it to generic erasure.
                val list = GsonUtils.fromJson<List<UserGod>>(
                    responseResult.data, object : TypeToken<List<UserGod>>() {}.type
                )
                // A null parse result is reported as a data error. An empty list passes this check
                // and clears the local table.
                if (!ObjectUtils.isNull(list)) {
                    // The database is written before the caller runs, so a caller that reads
                    // QifuDatabase inside its lambda sees the new list.
                    context.async({ applyUserGods(list!!) }, { notifyUserGods(callback, list, it) })
                } else {
                    callback?.invoke(null, getString2(R.string.lingji_data_error))
                }
            } else {
                callback?.invoke(null, getString2(R.string.lingji_data_error))
            }
        }

        private fun notifyUserGods(callback: ((gods: List<UserGod>?, message: String?) -> Unit)?, list: List<UserGod>, unit: Unit) {
            callback?.invoke(list, null)
        }

        /**
         * resetGodList runs before the table swap. Clearing before saving means gods removed on
         * the server do not linger locally.
         */
        private fun applyUserGods(list: List<UserGod>) {
            resetGodList(list)
            QifuDatabase.clearUserGods()
            QifuDatabase.saveUserGods(list)
        }

        /**
         * Like onError in the task callback: it reports only when a caller listens, preferring the
         * parsed message.
         */
        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            if (callback != null) {
                val error = ErrorParser.parseError(response)
                callback.invoke(null, error?.message ?: getString2(R.string.lingji_data_error))
            }
        }
    }

    /**
     * Adapter for the offering-stock reply. It follows the same parse, swap and notify order as
     * UserGodListCallback, but without resetGodList.
     */
    private class UserGongPingListCallback(
        private val context: Context,
        private val callback: ((gongPings: List<UserGongPing>?, message: String?) -> Unit)?
    ) : StringCallback() {

        override fun onSuccess(response: HttpResponse<String>?) {
            val responseResult: ApiResult<String> = response?.data.parseResponse()
            if (responseResult.isSuccess) {
                val list = GsonUtils.fromJson<List<UserGongPing>>(
                    responseResult.data, object : TypeToken<List<UserGongPing>>() {}.type
                )
                if (!ObjectUtils.isNull(list)) {
                    // The offering table is replaced off the main thread, and the caller gets the
                    // same list afterwards on the main thread.
                    context.async({ applyUserGongPings(list) }, { notifyUserGongPings(callback, list, it) })
                } else {
                    callback?.invoke(null, getString2(R.string.lingji_data_error))
                }
            } else {
                callback?.invoke(null, getString2(R.string.lingji_data_error))
            }
        }

        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            if (callback != null) {
                val error = ErrorParser.parseError(response)
                callback.invoke(null, error?.message ?: getString2(R.string.lingji_data_error))
            }
        }

        private fun notifyUserGongPings(callback: ((gongPings: List<UserGongPing>?, message: String?) -> Unit)?, list: List<UserGongPing>, unit: Unit) {
            callback?.invoke(list, null)
        }

        /**
         * Clearing before saving makes the table an exact copy of the server list rather than a
         * merge.
         */
        private fun applyUserGongPings(list: List<UserGongPing>) {
            QifuDatabase.clearUserGongPings()
            QifuDatabase.saveUserGongPings(list)
        }
    }

    /** The gods one may invite (the god table): the prayer server's list, which replaces the table, or the table as it is when the server has none. */
    fun fetchGods(context: Context?, callback: (List<God>?, String?) -> Unit) {
        // A null context falls back to App.get(); GodListCallback handles the config reply.
        AlmanacApi.fetchConfig(GodListCallback(context ?: App.get(), callback))
    }

    /** The offering props (the offering table): the prayer server's list, which replaces the table, or the table as it is when the server has none. */
    fun fetchGongPings(context: Context?, callback: (List<GongPing>?, String?) -> Unit) {
        // A null context falls back to App.get(); GongPingListHttpCallback handles the props
        // reply.
        AlmanacApi.fetchQftProps(null, GongPingListHttpCallback(context ?: App.get(), callback))
    }

    /** The prayer server's reply read from its text. */
    fun parseResponseStatic(body: String?) = body.parseResponse()

    /** Runs [action] off the main thread and hands its result to [callback] on the main thread. */
    fun <T> runAsync(context: Context, action: () -> T, callback: (T) -> Unit) = context.async(action, callback)

    /**
     * The gods on the user's altar: the local altar when [fromDb] asks for it and it holds some (refreshed from the
     * server afterwards when [mustRefreshNet]), else the prayer server's list, which replaces the local altar.
     */
    fun loadUserGods(context: Context?, fromDb: Boolean, mustRefreshNet: Boolean, callback: (List<UserGod>?, String?) -> Unit) {
        // A null context falls back to App.get(). The choice between the database and the network,
        // and the refresh, are decided inside BuddhaDataManage.
        BuddhaDataManage.loadUserBuddhaData(context ?: App.get(), fromDb, mustRefreshNet, callback)
    }

    /** The user's stock of offering props, read the way [loadUserGods] reads the altar (a refresh asked for waits for the server). */
    fun loadUserGongPingList(context: Context?, fromDb: Boolean, mustRefreshNet: Boolean, callback: (List<UserGongPing>?, String?) -> Unit) {
        // A null context falls back to App.get(); the same fromDb and mustRefreshNet rules apply
        // as for the altar.
        BuddhaDataManage.loadUserPropData(context ?: App.get(), fromDb, mustRefreshNet, callback)
    }

    /** The detail of an offering prop (its images and texts), from its detail_content JSON; null when it does not parse. */
    fun parseGongPingDetail(json: String?): BuddhaPropDetail? {
        // Null or empty input returns before Gson runs. Malformed JSON is caught below, so callers
        // only need to check for null.
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, BuddhaPropDetail::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Buys a package of offering prop [id]: with coins when it has a coin price and no pay point
     * (the prayer server takes them), else with money: the prayer server opens an order, which the
     * store is asked to pay. [callback] hears whether the props were bought, with the text to show.
     */
    fun payOffering(
        activity: Activity, id: Int, type: Int, productId: String, selfPoint: String, payPoint: String,
        offeringNum: String, name: String?, amount: Float?, callback: (Boolean, String) -> Unit
    ) {
        // The coin path needs an empty payPoint and a selfPoint that parses to a positive Int. For
        // example, payPoint "" with selfPoint "30" buys with coins. selfPoint "abc" becomes 0 and
        // takes the money path, and any non-empty payPoint takes the money path whatever selfPoint
        // is.
        if (payPoint.isEmpty() && (selfPoint.toIntOrNull() ?: 0) > 0) {
            AlmanacApi.buyOffer(offeringNum, id.toString(), ScoreBuyCallback(null, activity, id.toString(), offeringNum, callback))
        } else {
            // The order callback keeps payPoint, offeringNum, the name and amount, and the prop
            // id, so it can pay the order once it opens and then report through the same callback.
            AlmanacApi.submitSelfPoint(productId, selfPoint,
                BuddhaOrderCallback(callback, payPoint, offeringNum, activity, name, amount, 3, id))
        }
    }

    /**
     * Adds [count] bought props of offering [gongPingId] (the offering's own count when null) to the user's stock
     * (QIFUTAI_DB) off the main thread, then calls [callback] on the main thread.
     */
    fun loadGongPingCount(context: Context, gongPingId: Int, count: Int? = null, callback: (Int) -> Unit) {
        // The count defaults to the offering's own count when null; BuddhaDataManage does the
        // database write and calls back with an Int.
        BuddhaDataManage.addUserPropNumToDB(context, gongPingId, count, callback)
    }
}
