/*
 * Turns the callback-based god list fetch into a suspend call: the caller stays suspended until
 * the CoroutineResultCallback built on the continuation resumes it with the result bean.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.CoroutineResultCallback
import com.velviria.almanac.qifu.util.QifuHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取神佛列表
 */
suspend fun fetchBuddhaBean(vm: BuddhaVM): CoroutineResultBean<List<God>> {
    val activity = vm.activity
    return suspendCancellableCoroutine { continuation ->
        QifuHelper.fetchGods(activity, CoroutineResultCallback(continuation))
    }
}
