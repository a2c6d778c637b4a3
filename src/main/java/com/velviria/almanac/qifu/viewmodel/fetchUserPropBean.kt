/*
 * Wraps the user's offering list load in a cancellable suspension; the context may be null and is
 * passed through unchanged, and the call completes only when UserGongPingListCallback resumes the
 * continuation.
 */
package com.velviria.almanac.qifu.viewmodel

import android.content.Context
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.UserGongPingListCallback
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取用户贡品列表
 */
suspend fun fetchUserPropBean(context: Context?): CoroutineResultBean<List<UserGongPing>> {

    return suspendCancellableCoroutine { continuation ->
        QifuHelper.loadUserGongPingList(
            context, true, false,
            UserGongPingListCallback(continuation)
        )
    }
}
