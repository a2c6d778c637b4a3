/*
 * Bridges the UserGongPing (list, message) callback into a coroutine by resuming the continuation
 * with a CoroutineResultBean.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.CancellableContinuation
import com.velviria.almanac.qifu.dao.UserGongPing

/**
 * 供 suspendCancellableCoroutine 使用
 */
class LoadUserPropDataResumeCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGongPing>>>
) : (List<UserGongPing>?, String?) -> Unit {
    override fun invoke(list: List<UserGongPing>?, msg: String?) {
        // Success is exactly list != null, so an empty list resumes as a success.
        val bean = CoroutineResultBean(list, list != null, msg)
        continuation.resumeWith(Result.success(bean))
    }
}
