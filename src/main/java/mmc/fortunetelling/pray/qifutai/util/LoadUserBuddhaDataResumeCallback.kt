/*
 * Bridges the UserGod (list, message) callback into a coroutine by resuming the continuation with
 * a CoroutineResultBean.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.CancellableContinuation

/**
 * 供 suspendCancellableCoroutine 使用
 */
class LoadUserBuddhaDataResumeCallback(
    private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGod>>>
) : (List<UserGod>?, String?) -> Unit {
    override fun invoke(list: List<UserGod>?, msg: String?) {
        // Success is exactly list != null, so an empty list resumes as a success.
        val bean = CoroutineResultBean(list, list != null, msg)
        continuation.resumeWith(Result.success(bean))
    }
}
