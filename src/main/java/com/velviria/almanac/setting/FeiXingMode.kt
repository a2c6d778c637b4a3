/*
 * A closed set of three modes, each carrying the string it is cached under and whether VIP is
 * required; only IndependentMode requires VIP.
 */
package com.velviria.almanac.setting

import java.io.Serializable

sealed class FeiXingMode(val cacheValue: String, val isVip: Boolean = false) : Serializable {

    object NormalMode : FeiXingMode(cacheValue = "NormalMode")

    object TraditionalMode : FeiXingMode(cacheValue = "TraditionalMode")

    object IndependentMode : FeiXingMode(cacheValue = "IndependentMode", true)

}
