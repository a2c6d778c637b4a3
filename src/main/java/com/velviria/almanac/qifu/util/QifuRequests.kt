package com.velviria.almanac.qifu.util

import almanac.api.ResponseParser
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velviria.almanac.base.bean.qifu.UserGod
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import result.ApiResult
import user.UserManager

/** The prayer server's reply read from its text; without [realMessage] the server's message is dropped. */
fun String?.parseResponse(realMessage: Boolean = true): ApiResult<String> =
    ResponseParser.parseResponse(this).also { if (!realMessage) it.message = null }

/** Runs [block] on the main thread, after what is running there now. */
fun asyncInMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Runs [action] off the main thread and hands its result to [callback] on the main thread. */
fun <T> Context.async(action: () -> T, callback: (T) -> Unit) =
    BuddhaDataManage.runInBackground(this, action, callback)

/** The almanac user's id on the prayer server. */
fun getAlmaUserId(): String = UserManager.getInstance().getUserId()

/**
 * Fills each user god's offering slots (id and time) from the offerings the server lists with it, so that the
 * stored gods show what stands before them.
 */
fun resetGodList(gods: List<UserGod>) {
    for (god in gods) {
        for (offer in god.offering ?: continue) {
            val id = offer.offerid ?: continue
            val time = offer.create_time
            when (offer.type) {
                1 -> { god.flowerId = id; god.flowerTime = time }
                2 -> { god.friutId = id; god.friutTime = time }
                3 -> { god.xiangId = id; god.xiangTime = time }
                5 -> { god.cupId = id; god.cupTime = time }
                7 -> { god.wallId = id; god.wallTime = time }
                9 -> { god.lazhuId = id; god.lazhuTime = time }
                10 -> { god.shengliId = id; god.shengliTime = time }
                11 -> { god.gaoliId = id; god.gaoliTime = time }
            }
        }
    }
}
