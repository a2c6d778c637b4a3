/*
 * Reports the local read made after a network error, attaching an error message only when the list
 * is null.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import errors.ErrorParser
import com.velviria.almanac.qifu.dao.GongPing
import com.lzy.okgo.model.Response

internal class LoadPropDataErrorCallback(
    private val callback: ((List<GongPing>?, String?) -> Unit)?,
    private val response: Response<String>?
) : (List<GongPing>?) -> Unit {
    override fun invoke(list: List<GongPing>?) {
        // The message is ErrorParser's message for the response, or the lingji_data_error string
        // when it yields none; an empty list still counts as data.
        callback?.invoke(
            list,
            if (list == null)
                ErrorParser.parse(response)?.message
                    ?: getString(R.string.lingji_data_error)
            else null
        )
    }
}
