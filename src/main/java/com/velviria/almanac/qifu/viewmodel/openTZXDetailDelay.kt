/*
 * Waits one second, then sets the view model's network refresh flag for user offerings and
 * broadcasts the same update action.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

/**
 * 打开详情后延时刷新贡品数据
 */
suspend fun openTZXDetailDelay(vm: BuddhaVM, activity: Activity) {
    // 延时刷新
    delay(1000)
    vm.mIsNeedShowRefreshUserPropNet.value = true
    activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
}
