/*
 * Resumes a waiting coroutine with the UserGongPing list, a success flag and the message, all
 * wrapped in a CoroutineResultBean.
 */
package com.velviria.almanac.qifu.util

import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.UserGongPing
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class UserGongPingListCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGongPing>>>
) : (List<UserGongPing>?, String?) -> Unit {

    override fun invoke(list: List<UserGongPing>?, msg: String?) {
        // A null list marks failure, and msg carries the reason, while an empty list is still a
        // success.
        val data = CoroutineResultBean(list, list != null, msg)
        Result.success(data).apply(continuation::resumeWith)
    }

}
