/*
 * Turns the callback-based user prop load into a suspend call that yields a list of UserGongPing
 * entries.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Context
import com.velviria.almanac.base.util.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.qifu.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.UserPropCallback

/**
 * Takes a plain Context rather than the view model.
 */
internal suspend fun requestUserProps(context: Context): CoroutineResultBean<MutableList<UserGongPing>> {
    return suspendCancellableCoroutine {
        // The result reaches the caller only when UserPropCallback resumes the continuation; the
        // two flags are passed as true and false.
        val call = UserPropCallback(it)
        BuddhaPropService.loadUserProps(context, true, false, call)
    }
}
