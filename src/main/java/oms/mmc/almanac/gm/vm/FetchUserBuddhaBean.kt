package oms.mmc.almanac.gm.vm

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.qifu.util.QifuHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取用户所有佛像数据
 */
suspend fun fetchUserBuddhaBean(context: Context?) = suspendCancellableCoroutine<CoroutineResultBean<List<UserGod>>> { cont ->
    QifuHelper.loadUserGods(context, false, true, UserBuddhaCallback(cont)::invoke)
}
