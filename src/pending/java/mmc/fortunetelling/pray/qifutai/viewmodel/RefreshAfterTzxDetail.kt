/*
 * Does the same as refreshAfterShopDetail but accepts any Activity: a one-second suspend, then the
 * refresh flag is set and the update action is broadcast.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

internal suspend fun refreshAfterTzxDetail(vm: BuddhaVM, activity: Activity) {
    delay(1000)
    vm.mIsNeedShowRefreshUserPropNet.value = true
    activity.sendBroadcast(Intent(
        "lj_action_wish_main_fudenum_update"))
}
