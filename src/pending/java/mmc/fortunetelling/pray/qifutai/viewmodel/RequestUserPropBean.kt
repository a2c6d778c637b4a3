/*
 * Turns BuddhaPropService's callback-based user-prop request into a suspend call. The coroutine
 * waits until the continuation handed to UserPropCallback is resumed, and cancelling the caller
 * cancels that wait.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.qifu.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.UserPropCallback

suspend fun BuddhaVM.requestUserPropBean(
    isFirstFormDB: Boolean,
    isMustRefreshNet: Boolean
): CoroutineResultBean<MutableList<UserGongPing>?> =
    suspendCancellableCoroutine { conts ->
        BuddhaPropService.requestUserProps(activity, isFirstFormDB, isMustRefreshNet, UserPropCallback(conts))
    }
