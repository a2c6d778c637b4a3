/*
 * Reports the local read made when a successful response could not be parsed; null gets the
 * lingji_data_error message, and an empty list is reported as data.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongPing

internal class LoadPropDataNullCallback(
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
