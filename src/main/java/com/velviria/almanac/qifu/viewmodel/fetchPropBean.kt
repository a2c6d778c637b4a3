/*
 * Suspends the caller until QifuHelper's offering list fetch reports back through a
 * GongPingListCallback wrapping the continuation; the returned bean is whatever that callback
 * resumes with.
 */
package com.velviria.almanac.qifu.viewmodel

import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.almanac.qifu.util.GongPingListCallback
import com.velviria.almanac.qifu.util.QifuHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取贡品列表
 */
suspend fun fetchPropBean(vm: BuddhaVM): CoroutineResultBean<List<GongPing>> {
    val activity = vm.activity
    return suspendCancellableCoroutine {
        QifuHelper.fetchGongPings(activity, GongPingListCallback(it))
    }
}
