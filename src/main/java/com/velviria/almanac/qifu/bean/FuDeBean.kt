package com.velviria.almanac.qifu.bean

import java.io.Serializable

/**
 * @Filename: FuDeBean
 * @Description: 福德
 */
data class FuDeBean(
        val code: String? = null,
        val data: FuDeData? = null,
        val msg: String? = null,
) : Serializable
