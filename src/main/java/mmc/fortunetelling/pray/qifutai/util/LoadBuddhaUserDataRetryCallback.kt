/*
 * Reports the local fallback read to the caller, turning a null or empty list into a null result
 * that carries the saved request message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod

/**
 * 回退读取完成后的回调
 */
internal class LoadBuddhaUserDataRetryCallback(
    private val callback: ((List<UserGod>?, String?) -> Unit)?,
    private val msg: String? ) : (List<UserGod>?) -> Unit {
    override fun invoke(list: List<UserGod>?) {
        if (list.isNullOrEmpty()) {
            callback?.invoke(null, msg)
        } else {
            callback?.invoke(list, null)
        }
    }
}
