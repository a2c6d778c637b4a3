/*
 * Bridges the (list, message) callback into a suspended coroutine. It resumes the continuation
 * with a bean built from the list, whether the list is non-null, and the message, so it must be
 * invoked at most once.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import com.velviria.almanac.qifu.dao.God

internal  class ResumeGodsCallback(private val continuation: CancellableContinuation<CoroutineResultBean<List<God>>>) :
    (List<God>?, String?) -> Unit {
    override fun invoke(value1: List<God>?, value2: String?) {
        val bean = CoroutineResultBean(value1, value1 != null, value2)
        continuation.resume(bean)
    }
}
