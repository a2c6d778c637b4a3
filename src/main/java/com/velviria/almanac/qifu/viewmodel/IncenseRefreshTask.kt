/*
 * Waits one second, then flags the view model to refresh user props from the network and
 * broadcasts the fude-number update action.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import android.app.Activity
import android.content.Intent

class IncenseRefreshTask(
    private val vm: BuddhaVM,
    private val activity: Activity
) {

    suspend fun run() {
        kotlinx.coroutines.delay(1000)
        vm.mIsNeedShowRefreshUserPropNet.value = true
        val intent = Intent("lj_action_wish_main_fudenum_update")
        activity.sendBroadcast(intent)
    }
}
