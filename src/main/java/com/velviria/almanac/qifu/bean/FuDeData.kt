package com.velviria.almanac.qifu.bean

import java.io.Serializable

/**
 * @Filename: FuDeData
 */
data class FuDeData(
        val fude: String? = null,
        val user_id: String? = null
) : Serializable
