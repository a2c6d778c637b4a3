/*
 * Reports the cache read made after a non-success server result; null gets the lingji_data_error
 * message, and any list, even an empty one, is passed on.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongPing

internal class LoadPropDataNullCallbackSecond(
    private val callback: ((List<GongPing>?, String?) -> Unit)?
) : (List<GongPing>?) -> Unit {
    override fun invoke(list: List<GongPing>?) {
        if (list == null) {
            callback?.invoke(null, getString(R.string.lingji_data_error))
        } else {
            callback?.invoke(list, null)
        }
    }
}
