/*
 * Bridges a UserGod list callback into a suspended coroutine by resuming its continuation with a
 * CoroutineResultBean.
 */
package com.velviria.almanac.qifu.util

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class UserGodListCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGod>>>
) : (List<UserGod>?, String?) -> Unit {

    override fun invoke(list: List<UserGod>?, msg: String?) {
        val data = CoroutineResultBean(list, list != null, msg)
        // Failures resume through Result.success too, so the caller reads the failure from the
        // flag and message rather than catching it.
        Result.success(data).apply(continuation::resumeWith)
    }
}
