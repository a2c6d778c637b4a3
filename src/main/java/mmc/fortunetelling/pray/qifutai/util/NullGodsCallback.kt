/*
 * Reports the stored gods read after a null parse. A null list comes with the generic data-error
 * text and a non-null list with no message; a null callback drops the result.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God

internal  class NullGodsCallback(
    private  val callback: ((List<God>?, String?) -> Unit)?)
    :(List<God>?) -> Unit {
    override fun invoke(value: List<God>?) {
        var msg: String? = null
        if (value == null) {
            msg = ExtUtils.getString(R.string.lingji_data_error)
        }
        if (this.callback != null) {
            this.callback.invoke(
                value, msg
            )
        }
    }

}
