package oms.mmc.almanac.gm.vm

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import app.func.TwoArgFunction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Success means a non-null list; the message is passed on as it is. A second invoke on the same
 * continuation throws.
 */
class UserBuddhaCallback(private val continuation: CancellableContinuation<CoroutineResultBean<List<UserGod>>>) : TwoArgFunction<List<UserGod>?, String?, Unit> {
    override fun invoke(gods: List<UserGod>?, message: String?) {
        val bean = CoroutineResultBean<List<UserGod>>(gods, gods != null, message)
        continuation.resume(bean)
    }
}
