/*
 * After a one-second delay, sets the view model's network prop-refresh flag and broadcasts the
 * fude-number update action to listeners.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

class PropDialogRefreshTask(
    private val vm: BuddhaVM,
    private val activity: Activity
) {

    suspend fun run() {
        delay(1000)
        vm.mIsNeedShowRefreshUserPropNet.value = true
        activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
    }
}
