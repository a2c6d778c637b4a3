package oms.mmc.almanac.gm.vm

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import app.func.TwoArgFunction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Success means a non-null list; p2 is passed on as the message. A second invoke on the same
 * continuation throws.
 */
class UserBuddhaCallback(private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGod>>>) : TwoArgFunction<List<UserGod>?, String?, Unit> {
    override fun invoke(p1: List<UserGod>?, p2: String?) {
        val bean = CoroutineResultBean<List<UserGod>>(p1, p1 != null, p2)
        continuation.resume(bean)
    }
}
