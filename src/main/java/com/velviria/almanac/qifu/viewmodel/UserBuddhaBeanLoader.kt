/*
 * Adapts QifuHelper's callback-based loading of the user's gods into a suspend call. The flags
 * choose whether the database is read first and whether the network must be refreshed.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.UserGodListCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class UserBuddhaBeanLoader(
    private val vm: BuddhaVM,
    private val isFirstFormDB: Boolean,
    private val isMustRefreshNet: Boolean
) {

    suspend fun load(): CoroutineResultBean<List<UserGod>> {
        val c = vm.activity
        // The coroutine stays suspended until UserGodListCallback resumes the continuation it was
        // given.
        return suspendCancellableCoroutine {
            QifuHelper.loadUserGods(c, isFirstFormDB, isMustRefreshNet, UserGodListCallback(it))
        }
    }
}
