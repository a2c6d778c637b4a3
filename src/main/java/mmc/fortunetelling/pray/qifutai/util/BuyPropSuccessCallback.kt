/*
 * Turns a one-Int completion into callback status 1 with the buy-success text; the Int itself is
 * ignored.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R

class BuyPropSuccessCallback(
    private val callback: (Int, String) -> Unit
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        callback.invoke(1, ExtUtils.getString(R.string.md_buy_success));
    }

}
