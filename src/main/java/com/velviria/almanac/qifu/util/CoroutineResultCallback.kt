/*
 * Bridges a callback that delivers a God list and a message into a suspended coroutine. Invoking
 * it resumes the continuation with a CoroutineResultBean built from the list, whether the list is
 * non-null, and the message.
 */
package com.velviria.almanac.qifu.util

import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.God
import kotlinx.coroutines.CancellableContinuation

class CoroutineResultCallback(private val continuation: CancellableContinuation<CoroutineResultBean<List<God>>>) :
    Function2<List<God>?, String?, Unit> {

    fun resumeWithResult(data: List<God>?, msg: String?) {
        val result = CoroutineResultBean(data, data != null, msg)
        // A continuation can be resumed only once; a second invocation throws
        // IllegalStateException.
        continuation.resumeWith(Result.success(result))
    }

    override fun invoke(pn: List<God>?, msg: String?) {
        resumeWithResult(pn, msg)
    }

}
