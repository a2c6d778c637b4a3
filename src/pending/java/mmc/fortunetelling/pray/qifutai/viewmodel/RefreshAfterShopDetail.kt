/*
 * Suspends the calling coroutine for one second, then sets the view model's flag to refresh user
 * props from the network and broadcasts the wish-main update action.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

internal suspend fun refreshAfterShopDetail(vm: BuddhaVM, activity: AppCompatActivity) {
    delay(1000)
    vm.mIsNeedShowRefreshUserPropNet.value = true
    activity.sendBroadcast(Intent(
        "lj_action_wish_main_fudenum_update"))
}
