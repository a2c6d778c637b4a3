/*
 * Turns BuddhaPropService's callback-based user-god request into a suspend call. The coroutine
 * waits until the continuation handed to UserBuddhaCallback is resumed, and cancelling the caller
 * cancels that wait.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.UserBuddhaCallback

suspend fun BuddhaVM.requestUserBuddhaBean(isFirstFormDB: Boolean, isMustRefreshNet: Boolean): CoroutineResultBean<MutableList<UserGod>?> =
    suspendCancellableCoroutine { conts ->
        BuddhaPropService.requestUserGods(activity, isFirstFormDB, isMustRefreshNet, UserBuddhaCallback(conts))
    }
