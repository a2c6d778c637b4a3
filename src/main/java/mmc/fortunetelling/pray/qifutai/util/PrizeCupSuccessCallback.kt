/*
 * Adapts the refresh completion to the caller's callback. It ignores the type argument and always
 * reports success with the fixed text1 message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R

internal class PrizeCupSuccessCallback(
    private val callback: (Boolean, String?) -> Unit
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        callback.invoke(true, getString(R.string.qifu_gongping_fuzhou_text1))
    }
}
