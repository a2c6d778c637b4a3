/*
 * Wraps the callback-based god list load as a suspend call.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.GodListCallback

internal suspend fun requestBuddhaBean(vm: BuddhaVM): CoroutineResultBean<MutableList<God>> {
    return suspendCancellableCoroutine {
        // The coroutine stays suspended until GodListCallback resumes the continuation it is
        // given, and it can be cancelled while it waits.
        val call = GodListCallback(it)
        BuddhaPropService.loadGods(vm.activity, call)
    }
}
