/*
 * Delivers the gods read locally after a network error. When that list is null, it attaches the
 * parsed error message, or the generic data-error text if the parser gives none.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import errors.ErrorParser
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.dao.God

internal  class ErrorGodsCallback(
    private val callback: ((List<God>?, String?) -> Unit)?,
    private  val response:Response<String?>?
):(List<God>?) -> Unit{
    override fun invoke(value: List<God>?) {
        // With no callback, nothing is parsed or reported.
        if (this.callback != null) {
            val gods = value
            var msg: String? = null
            if (gods == null) {
                val e = ErrorParser.parse(response)
                msg = e?.message
                if (msg == null) {
                    msg = ExtUtils.getString(R.string.lingji_data_error)
                }
            }
            this.callback.invoke(gods, msg)
        }
    }

}
