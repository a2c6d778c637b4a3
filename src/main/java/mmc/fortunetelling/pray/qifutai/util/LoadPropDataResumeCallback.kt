/*
 * Bridges the (list, message) callback into a coroutine by resuming the continuation with a
 * CoroutineResultBean.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.CancellableContinuation
import com.velviria.almanac.qifu.dao.GongPing

/**
 * 供 suspendCancellableCoroutine 使用的 callback
 */
class LoadPropDataResumeCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<GongPing>>>
) : (List<GongPing>?, String?) -> Unit {
    override fun invoke(list: List<GongPing>?, msg: String?) {
        // Success is exactly list != null, so an empty list still resumes as a success.
        val bean = CoroutineResultBean(list, list != null, msg)
        // A continuation can be resumed only once, so this callback must fire at most once per
        // request.
        continuation.resumeWith(Result.success(bean))
    }
}
