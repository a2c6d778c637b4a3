/*
 * Chooses, from the UserGongPing list read locally, between answering from local data and
 * requesting the data over the network.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.qifu.dao.UserGongPing

internal class LoadPropUserDataCallback(
    private val context: Context,
    private val callback: ((List<UserGongPing>?, String?) -> Unit)?,
    private val isMustRefreshNet:Boolean) : (List<UserGongPing>?) -> Unit {
    override fun invoke(localList: List<UserGongPing>?) {
        // Null and empty lists both count as no local data.
        if (localList.isNullOrEmpty()) {
            // 本地无数据，走网络
            BuddhaDataManage.requestUserPropDataStatic(BuddhaDataManage, context, callback)
        } else {
            // A forced refresh does not deliver the local list first; the caller is handed to the
            // network request instead.
            if (isMustRefreshNet) {
                BuddhaDataManage.requestUserPropDataStatic(BuddhaDataManage, context, callback)
            }else{
                // 本地有数据，直接返回
                callback?.invoke(localList, null)
            }
        }
    }
}
