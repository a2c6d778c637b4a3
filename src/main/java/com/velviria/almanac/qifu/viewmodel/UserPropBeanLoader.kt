/*
 * Adapts QifuHelper's callback-based loading of the user's offerings list into a suspend call. The
 * two flags control the database-first read and the forced network refresh.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.UserGongPingListCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class UserPropBeanLoader(
    private val vm: BuddhaVM,
    private val isFirstFormDB: Boolean,
    private val isMustRefreshNet: Boolean
) {

    suspend fun load(): CoroutineResultBean<List<UserGongPing>> {
        val c = vm.activity
        // The coroutine stays suspended until UserGongPingListCallback resumes the continuation
        // passed to it.
        return suspendCancellableCoroutine {
            QifuHelper.loadUserGongPingList(c, isFirstFormDB, isMustRefreshNet, UserGongPingListCallback(it))
        }
    }
}
