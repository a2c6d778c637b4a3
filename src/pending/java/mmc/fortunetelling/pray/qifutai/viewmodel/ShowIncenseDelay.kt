/*
 * Waits one second, sets mIsNeedShowRefreshUserPropNet to true, then sends the
 * lj_action_wish_main_fudenum_update broadcast from the activity.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

suspend fun BuddhaVM.showIncenseDelay(activity: Activity) {
    delay(1000)
    mIsNeedShowRefreshUserPropNet.value = true
    activity.sendBroadcast(
        Intent("lj_action_wish_main_fudenum_update")
    )
}
