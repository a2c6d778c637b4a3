package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.util.BroadcastController
import com.velviria.almanac.qifu.util.FudeUtils
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.BaseJsonRequest
import com.velviria.almanac.qifu.util.PurchasJsonRequest
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.Url
import com.velviria.almanac.qifu.util.parseResponse
import com.velviria.almanac.qifu.util.resetGodList
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import result.ApiResult
import com.velviria.almanac.utils.Utils
import http.HttpClient
import org.json.JSONException
import org.json.JSONObject
import user.UserManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The prayer table's offerings: the checks before a prop is offered to a user god, the request to
 * the prayer server, and what the offering changes on the local altar (QIFUTAI_DB).
 */
object BuddhaDataManage {

    private val main = Handler(Looper.getMainLooper())

    /**
     * Offers [propData] to [userGod]: refused when that slot was already filled today, else sent to
     * the server and, once accepted, put on the god. [callback] hears (success, isUpdate,
     * merit added, score added, prize score added, message).
     */
    fun offerBuddhaProp(
        context: Context, propData: BuddhaPropData, userGod: UserGod,
        callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit
    ) {
        val type = propData.type?.toIntOrNull() ?: 0
        OfferPropCheckCallback(callback, propData, userGod, context).invoke(propData, type, userGod)
    }

    /** Whether the god's slot for offerings of [type] was filled today. */
    fun isOfferedTodayStatic(type: Int, userGod: UserGod): Boolean {
        val time = when (type) {
            1 -> userGod.flowerTime
            2 -> userGod.friutTime
            3 -> userGod.xiangTime
            5 -> userGod.cupTime
            7 -> userGod.wallTime
            9 -> userGod.lazhuTime
            10 -> userGod.shengliTime
            11 -> userGod.gaoliTime
            else -> null
        }
        return time != null && time > 0 && daysBetween(time, nowSeconds()) == 0
    }

    /** The subclassification of the offering in the god's slot for [type] (0 when there is none). */
    fun getOfferSubclassification(userGod: UserGod, type: Int): Int {
        val offerId = when (type) {
            1 -> userGod.flowerId
            2 -> userGod.friutId
            3 -> userGod.xiangId
            9 -> userGod.lazhuId
            else -> null
        }
        if (offerId == null || offerId <= 0) return 0
        return QifuDatabase.queryGongPingById(offerId).subclassification ?: 0
    }

    fun offerBuddhaPropStatic(
        propData: BuddhaPropData?, userGod: UserGod,
        callback: (Boolean, Boolean, Int, Int, String?) -> Unit
    ) = requestOffer(propData, userGod, false, callback)

    /** An offering paid with points (backgrounds). */
    fun offerBuddhaPropScoreStatic(
        propData: BuddhaPropData?, userGod: UserGod,
        callback: (Boolean, Boolean, Int, Int, String?) -> Unit
    ) = requestOffer(propData, userGod, true, callback)

    private fun requestOffer(
        propData: BuddhaPropData?, userGod: UserGod, byScore: Boolean,
        callback: (Boolean, Boolean, Int, Int, String?) -> Unit
    ) {
        HttpClient.post<String>(WishApiClient.url("/almanac/offering_expend.api"))
            .params("userid", UserManager.getInstance().userId)
            .params("usergodid", userGod.id.toString())
            .params("godid", userGod.godid.toString())
            .params("offerid", propData?.id.toString())
            .params("type", propData?.type ?: "0")
            .params("self_point", if (byScore) (propData?.score ?: 0).toString() else "0")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val result = ResponseParser.parseResponse(response.body())
                    try {
                        if (!result.isSuccess) throw JSONException(result.message)
                        val content = JSONObject(result.data)
                        callback(true, content.optBoolean("is_update"), content.optInt("score").coerceAtLeast(0),
                            content.optInt("prizescore").coerceAtLeast(0), null)
                    } catch (e: JSONException) {
                        callback(false, false, 0, 0, result.message?.takeIf { it.isNotEmpty() }
                            ?: getString2(R.string.lingji_data_error))
                    }
                }

                override fun onError(response: Response<String>) {
                    callback(false, false, 0, 0, getString2(R.string.lingji_netword_unusual))
                }
            })
    }

    /** Puts the accepted offering on the god in the background, then runs [finish] on the main thread. */
    fun addPropGodToDB(
        context: Context, propData: BuddhaPropData?, type: Int, propId: Int, userGod: UserGod,
        isUpdate: Boolean, finish: () -> Unit
    ) {
        runInBackground(context, AddPropGodToDBAction(type, userGod, propId, isUpdate, propData), AddPropGodToDBCallback(finish))
    }

    /** Runs [action] off the main thread and hands its result to [callback] on the main thread. */
    fun <T> runInBackground(context: Context?, action: () -> T, callback: (T) -> Unit) {
        Thread {
            val result = action()
            main.post { callback(result) }
        }.start()
    }

    /** The merit (福德) that offering the prop grants the god. */
    fun calculateGrantFude(propData: BuddhaPropData?, isUpdate: Boolean): Long =
        propData?.grant_score_num?.toLongOrNull() ?: 0L

    /**
     * Counts today as a day of offering once flowers, fruit and incense are all from today: the
     * streak grows after a gap of at most one day, survives gaps up to five days once it has
     * reached 81 (a longer gap leaves it as it is), and starts again at 1 otherwise; the total
     * grows by one and the god gains the hearts of a day's offering.
     */
    fun updateContinueDaysStatic(userGod: UserGod) {
        val now = nowSeconds()
        val flowers = userGod.flowerTime ?: 0L
        val fruit = userGod.friutTime ?: 0L
        val incense = userGod.xiangTime ?: 0L
        val update = userGod.update_time ?: 0L
        if (daysBetween(flowers, now) != 0 || daysBetween(fruit, now) != 0 || daysBetween(incense, now) != 0 ||
            (update > 0 && daysBetween(update, now) == 0)
        ) return
        val gap = if (update > 0) daysBetween(update, now) else 1
        val streak = userGod.continue_days ?: 0
        if (gap <= 1) {
            userGod.continue_days = streak + 1
        } else if (streak >= 81) {
            if (gap <= 5) userGod.continue_days = streak + 1
        } else {
            userGod.continue_days = 1
        }
        userGod.total_days = (userGod.total_days ?: 0) + 1
        userGod.update_time = now
        userGod.hearts = (userGod.hearts ?: 0) + FudeUtils.getScoreByCode(2)
    }

    /** Tells the open prayer screens that a god's offerings changed. */
    fun applyPropEffect(propData: BuddhaPropData, isGift: Boolean) {
        BroadcastController.sendGongdexianBroadcast(Utils.getContext())
    }

    /** The prayer server's reply read from its text; without [realMessage] the server's message is dropped. */
    fun parseResponse(body: String?, realMessage: Boolean = true): ApiResult<String> = body.parseResponse(realMessage)

    fun parseResponseStatic(body: String?, realMessage: Boolean = true): ApiResult<String> = parseResponse(body, realMessage)

    /**
     * The gods on the user's altar: the local altar first when [isFirstFormDB] (refreshed from the
     * server afterwards when [isMustRefreshNet]), else the server's list, which replaces it; the
     * local altar when the server gives none.
     */
    fun loadUserBuddhaData(
        context: Context, isFirstFormDB: Boolean, isMustRefreshNet: Boolean,
        callback: ((List<UserGod>?, String?) -> Unit)?
    ) {
        if (isFirstFormDB) {
            runInBackground(context, LoadBuddhaUserDataAction, LoadBuddhaUserDataCallback(context, callback, isMustRefreshNet))
        } else {
            requestUserBuddhaDataStatic(this, context, callback)
        }
    }

    /** The user's stock of offering props, read the way [loadUserBuddhaData] reads the altar. */
    fun loadUserPropData(
        context: Context, isFirstFormDB: Boolean, isMustRefreshNet: Boolean,
        callback: ((List<UserGongPing>?, String?) -> Unit)?
    ) {
        if (isFirstFormDB) {
            runInBackground(context, LoadPropUserDataAction, LoadPropUserDataCallback(context, callback, isMustRefreshNet))
        } else {
            requestUserPropDataStatic(this, context, callback)
        }
    }

    fun requestUserBuddhaDataStatic(manage: BuddhaDataManage, context: Context, callback: ((List<UserGod>?, String?) -> Unit)?) {
        godRequest("/almanac/get_godlist.api", context, UserBuddhaDataCallback(context, LoadBuddhaUserDataErrorCallback(context, callback)))
    }

    fun requestUserPropDataStatic(manage: BuddhaDataManage, context: Context, callback: ((List<UserGongPing>?, String?) -> Unit)?) {
        godRequest("/almanac/get_godoffering.api", context, UserPropDataCallback(context, callback))
    }

    private fun godRequest(path: String, context: Context, callback: StringCallback) {
        PurchasJsonRequest.Builder(Url.URL_HTTP + path, context)
            .setIsSign(false, false)
            .setRequestBodyFlag(BaseJsonRequest.REQUEST_BODY_FLAG_ENCODE)
            .setDefaultParamFlag(BaseJsonRequest.DEFAULT_PARAM_FLAG_TIMESTAMP and BaseJsonRequest.DEFAULT_PARAM_FLAG_SIGN)
            .setRequestBodyDefaultFlag(BaseJsonRequest.REQUEST_BODY_DEFAULT_ALL and BaseJsonRequest.REQUEST_BODY_DEFAULT_SN)
            .setStringCallback(callback)
            .build()
            .post()
    }

    /** Fills each user god's offering slots from the offerings the server lists with it. */
    fun resetGodFieldsStatic(userGods: List<UserGod>) = resetGodList(userGods)

    /** Adds [num] props of gift [giftId] to the user's stock, then hands [callback] the gift's id. */
    fun addUserGiftNumToDB(context: Context, giftId: Int, num: Int, callback: ((Int) -> Unit)?) {
        runInBackground(context, AddUserGiftNumToDBAction(giftId, num), AddUserGiftNumToDBCallback(callback, giftId))
    }

    /** Adds [num] (the prop's own count when null) props of [propId] to the user's stock, then calls [callback]. */
    fun addUserPropNumToDB(context: Context, propId: Int, num: Int?, callback: ((Int) -> Unit)?) {
        runInBackground(context, AddUserPropNumToDBAction(propId, num), AddUserPropNumToDBCallback(callback, propId))
    }

    /** A bought package of prop [giftId] goes into the user's stock. */
    fun updateUserGiftNum(context: Context, giftId: Int, num: Int?, callback: ((Int) -> Unit)?) =
        addUserPropNumToDB(context, giftId, num, callback)

    /** Asks the prayer server for the state of the prize cup of [type]; [callback] hears once it stands. */
    fun refreshPrizeCup(context: Context?, type: Int, callback: (Int) -> Unit) {
        QifuHelper.checkGongPingStatus(context ?: Utils.getContext(), type, null, callback)
    }

    /** Puts a set meal's props on [god] in the background, then runs [finish] on the main thread. */
    fun addPropGiftGodToDB(context: Context?, god: UserGod, propData: BuddhaPropData, finish: () -> Unit) {
        runInBackground(context, AddPropGiftGodToDBAction(propData, god), AddPropGiftGodToDBCallback(finish))
    }

    private fun nowSeconds() = System.currentTimeMillis() / 1000

    /** Calendar days from the day of [from] to the day of [to], both in epoch seconds, in the local time zone. */
    private fun daysBetween(from: Long, to: Long): Int = (dayNumber(to) - dayNumber(from)).toInt()

    private fun dayNumber(seconds: Long): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = TimeUnit.SECONDS.toMillis(seconds)
        return TimeUnit.MILLISECONDS.toDays(c.timeInMillis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET))
    }
}
