/*
 * Decides, from the UserGod list read locally, whether to answer the caller from local data or
 * fetch it through BuddhaDataManage over the network.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod

internal class LoadBuddhaUserDataCallback(
    private val context: Context,
    private val callback: ((List<UserGod>?, String?) -> Unit)?,
    private val isMustRefreshNet:Boolean) : (List<UserGod>?) -> Unit {
    override fun invoke(localList: List<UserGod>?) {
        // Null and empty lists both take the network path, and that path is handed the caller's
        // callback.
        if (localList.isNullOrEmpty()) {
            // 本地无数据，走网络
            BuddhaDataManage.requestUserBuddhaDataStatic(BuddhaDataManage, context, callback)
        } else {
            // 本地有数据，先返回展示
            callback?.invoke(localList, null)
            // 如果必须刷新，额外发一次网络请求（不传callback）
            if (isMustRefreshNet) {
                // No callback is passed, so the caller, already answered with local data, is not
                // handed this refresh result.
                BuddhaDataManage.requestUserBuddhaDataStatic(BuddhaDataManage, context, null)
            }
        }
    }
}
