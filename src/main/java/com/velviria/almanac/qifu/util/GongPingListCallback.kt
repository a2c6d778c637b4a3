/*
 * Resumes a coroutine with the result of a list callback. Each call puts the list, a success flag
 * and the message into a CoroutineResultBean.
 */
package com.velviria.almanac.qifu.util

import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.GongPing
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class GongPingListCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<GongPing>>>
) : (List<GongPing>?, String?) -> Unit {

    override fun invoke(list: List<GongPing>?, msg: String?) {
        // The flag is true only for a non-null list, so an empty list still counts as success.
        val data = CoroutineResultBean(list, list != null, msg)
        Result.success(data).apply(continuation::resumeWith)
    }
}
