/*
 * After a one second pause, flags the view model to refresh user offerings from the network and
 * broadcasts the count update action.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

/**
 * 去贡品商店后延时刷新
 */
suspend fun goToShopDetailDelay(vm: BuddhaVM, activity: AppCompatActivity) {
    // 延时刷新
    delay(1000)
    vm.mIsNeedShowRefreshUserPropNet.value = true
    activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
}
