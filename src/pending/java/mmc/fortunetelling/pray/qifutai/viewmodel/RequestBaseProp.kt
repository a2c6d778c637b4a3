/*
 * Turns the callback-based base prop load into a suspend call that yields a list of GongPing
 * entries.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.qifu.dao.GongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.GongPingListCallback

internal suspend fun requestBaseProp(vm: BuddhaVM): CoroutineResultBean<MutableList<GongPing>> {
    return suspendCancellableCoroutine {
        // The continuation goes to GongPingListCallback, so this call returns only when that
        // callback resumes it, and it can be cancelled meanwhile.
        val call = GongPingListCallback(it)
        BuddhaPropService.loadBaseProps(vm.activity, call)
    }
}
