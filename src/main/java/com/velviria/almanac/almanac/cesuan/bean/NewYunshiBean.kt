/*
 * Serializable response wrapper holding YunshiData plus return code and message fields.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class NewYunshiBean(
    val `data`: YunshiData?,
    val msg: String?,
    val ret: Int?,
    val subCode: String?,
    val subMsg: String?
) : Serializable
