package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import android.content.Context
import almanac.api.AlmanacApi
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaAdapter
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import com.velviria.almanac.qifu.dao.BuddhaMainIconContent
import com.velviria.almanac.qifu.dao.BuddhaPropBean
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.CoroutineResultCallback
import com.velviria.almanac.qifu.util.GongPingListCallback
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.UserGodListCallback
import com.velviria.almanac.qifu.util.UserGongPingListCallback
import com.velviria.almanac.qifu.viewmodel.BuddhaMainIconLoader
import com.velviria.almanac.qifu.viewmodel.fetchUserPropBean
import com.velviria.almanac.qifu.viewmodel.requestPropForType
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.ScoreBuyCallback
import com.velviria.almanac.qifu.util.async
import com.velviria.almanac.qifu.util.parseResponse
import oms.mmc.repository.dto.model.AdContentModel
import user.UserManager

/**
 * The prayer hall's steps that no other helper of the prayer module holds: the user's coins as the
 * app last heard them, whether a god had all of today's offering, sending a god off, buying a prop
 * with coins, using a prop from the user's stock, and the hall's pages built from the user's gods.
 */
object BuddhaHelper {

    /** [action] run off the main thread, its result handed to [callback] on it. */
    fun <T> loadAsync(context: Context, action: () -> T, callback: (T) -> Unit) = context.async(action, callback)


    /** The coins (福币) of the signed-in user as the app last heard them; 0 without a user. */
    fun getLocalScore(): Int = UserManager.getInstance().userInfo?.score ?: 0

    /** Adds [score] (negative: spends) to the coins the app shows, until the server's count comes. */
    fun addLocalScore(score: Int) {
        val info = UserManager.getInstance().userInfo ?: return
        info.score = info.score + score
    }

    /** Asks for the signed-in user's coins; [callback] hears them (or null with a message). */
    fun requestUserScore(context: Context?, callback: (Int?, String?) -> Unit) = QifuHelper.postUserScore(callback)

    /** The gods that can be invited, from the prayer server (the god table when it can't be had). */
    suspend fun requestGodList(context: Context?): CoroutineResultBean<List<God>> =
        suspendCancellableCoroutine { QifuHelper.fetchGods(context, CoroutineResultCallback(it)) }

    /** All offering props, from the prayer server (the offering table when it can't be had). */
    suspend fun requestAllProp(context: Context?): CoroutineResultBean<List<GongPing>> =
        suspendCancellableCoroutine { QifuHelper.fetchGongPings(context, GongPingListCallback(it)) }

    /** The gods on the user's altar, read as [QifuHelper.loadUserGods] reads them. */
    suspend fun requestUserGodList(
        context: Context?, isFirstFormDB: Boolean, isMustRefreshNet: Boolean
    ): CoroutineResultBean<List<UserGod>> = suspendCancellableCoroutine {
        QifuHelper.loadUserGods(context, isFirstFormDB, isMustRefreshNet, UserGodListCallback(it))
    }

    /** The user's stock of props, read as [QifuHelper.loadUserGongPingList] reads it. */
    suspend fun requestUserProp(
        context: Context?, isFirstFormDB: Boolean, isMustRefreshNet: Boolean
    ): CoroutineResultBean<List<UserGongPing>> = suspendCancellableCoroutine {
        QifuHelper.loadUserGongPingList(context, isFirstFormDB, isMustRefreshNet, UserGongPingListCallback(it))
    }

    /** The user's stock of props, the local one first. */
    suspend fun requestUserPropList(context: Context?) = fetchUserPropBean(context)

    /** The props of one [type] that the offer list shows. */
    suspend fun requestPropBean(type: Int): CoroutineResultBean<BuddhaPropBean> = requestPropForType(type)

    /** The hall's icons (a blocking request). */
    fun requestMainIcon(): CoroutineResultBean<BuddhaMainIconBean> = BuddhaMainIconLoader().load()

    /** Offers [propData] to [userGod] ([BuddhaDataManage.offerBuddhaProp]). */
    fun offerProp(
        context: Context, propData: BuddhaPropData, userGod: UserGod?,
        callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit
    ) = BuddhaDataManage.offerBuddhaProp(context, propData, userGod!!, callback)

    /** Whether [userGod] had flowers, fruit and incense today, the three offerings of a day. */
    fun isOffered(userGod: UserGod?): Boolean =
        userGod != null && (1..3).all { BuddhaDataManage.isOfferedTodayStatic(it, userGod) }

    /** Sends the user's god [userGodId] off the altar (the server first, then the local altar). */
    fun sendOffGod(context: Context, godId: Int, userGodId: Long, callback: (Boolean, String?) -> Unit) {
        AlmanacApi.fetchGodUserState(godId, userGodId, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val result = response?.body().parseResponse()
                if (!result.isSuccess) {
                    callback(false, result.message ?: getString2(R.string.lingji_data_error))
                    return
                }
                context.async({
                    QifuDatabase.deleteUserGod(userGodId)
                    QifuDatabase.deleteWishesByUserGod(userGodId)
                }) { callback(true, null) }
            }

            override fun onError(response: Response<String>?) {
                callback(false, getString2(R.string.lingji_netword_unusual))
            }
        })
    }

    /**
     * Buys one of prop [propId] with [score] coins. [callback] hears 1 when bought, 2 when the
     * user has too few coins (nothing is asked of the server), 0 when the server refused.
     */
    fun buyProp(activity: Activity, propId: Int, score: Int?, propData: BuddhaPropData, callback: (Int, String?) -> Unit) {
        if (getLocalScore() < (score ?: 0)) {
            callback(2, null)
            return
        }
        AlmanacApi.buyOffer("1", propId.toString(),
            ScoreBuyCallback(null, activity, propId.toString(), "1") { ok, msg -> callback(if (ok) 1 else 0, msg) })
    }

    /** Offers one prop [propId] of the user's stock to the user's god; refused when none is held. */
    fun useProp(context: Context, propId: Int, godId: String, userGodId: String, callback: (Boolean, String?) -> Unit) {
        context.async({ QifuDatabase.queryUserGongPingByOfferId(propId) }) { held ->
            if (held == null || (held.nums ?: 0) <= 0) {
                callback(false, getString2(R.string.qifu_gongping_fuzhou_text3))
                return@async
            }
            AlmanacApi.submitWish(userGodId, godId, "0", propId.toString(), object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    val result = response?.body().parseResponse()
                    if (!result.isSuccess) {
                        callback(false, result.message ?: getString2(R.string.lingji_data_error))
                        return
                    }
                    held.nums = (held.nums ?: 0) - 1
                    context.async({ QifuDatabase.saveUserGongPing(held) }) {
                        callback(true, getString2(R.string.qifu_gongping_fuzhou_text1))
                    }
                }

                override fun onError(response: Response<String>?) {
                    callback(false, getString2(R.string.lingji_netword_unusual))
                }
            })
        }
    }

    /**
     * The hall's pages: one per god on the user's altar, with the god's name and image from the
     * god table and the images of what stands before it from the offering table, then one empty
     * page that invites a god. [ad] goes to every page's top left corner.
     */
    fun buildBuddhaList(
        userGods: List<UserGod>, icons: BuddhaMainIconContent?, ad: AdContentModel?
    ): List<BuddhaAdapter.Item> {
        val lunarDay = DateUtils.getLunarDay()
        val items = userGods.map { userGod ->
            val god = userGod.godid?.let { QifuDatabase.queryGodById(it) }
            fun image(id: Int?) = id?.takeIf { it > 0 }?.let { QifuDatabase.queryGongPingById(it)?.url }
            BuddhaAdapter.Item(
                lunarDay = lunarDay,
                userGod = userGod,
                isHasGod = true,
                godId = userGod.godid ?: -1,
                userGodId = userGod.id ?: 0,
                godName = god?.name,
                godType = god?.type,
                centerBuddhaImg = god?.url,
                leftCandleImg = image(userGod.lazhuId),
                rightCandleImg = image(userGod.lazhuId),
                flowerImg = image(userGod.flowerId),
                incenseImg = image(userGod.xiangId),
                showYanIncenseType = if ((userGod.xiangId ?: 0) > 0) 1 else -1,
                fruitImg = image(userGod.friutId),
                cupImg = image(userGod.cupId),
                continueDays = userGod.continue_days ?: 0,
                qfNum = (userGod.god_fude ?: 0L),
                leftTopAd = ad,
                godAvatar = god?.url ?: icons?.xiang,
                godTitle = god?.introduce,
                offerDays = userGod.total_days ?: 0,
                isHasMark = (userGod.wishid ?: 0) > 0,
                status = userGod.status ?: 0
            )
        }
        return items + BuddhaAdapter.Item(lunarDay = lunarDay, leftTopAd = ad)
    }
}
