/*
 * Handles a UserGod request result: a non-null list goes straight to the caller, while null starts
 * a background reread of the local database whose outcome LoadBuddhaUserDataRetryCallback reports.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod

/**
 * 请求结果回调：无数据时回退读取本地数据
 */
internal class LoadBuddhaUserDataErrorCallback(
    private val context: Context,
    private val callback: ((List<UserGod>?, String?) -> Unit)?
) : (List<UserGod>?, String?) -> Unit {
    override fun invoke(list: List<UserGod>?, msg: String?) {
        // Only null falls back; an empty list counts as a result and is passed on.
        if (list == null) {
            // 后台读取本地数据
            val secondFallback = LoadBuddhaUserDataFallback
            // The request's message is kept for reporting if the local read also finds nothing.
            val secondCallback = LoadBuddhaUserDataRetryCallback(callback,msg)
            BuddhaDataManage.runInBackground(context, secondFallback, secondCallback)
        } else {
            callback?.invoke(list, null)
        }
    }
}
