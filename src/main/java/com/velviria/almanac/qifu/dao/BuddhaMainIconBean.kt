package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * 佛祖菩萨头像
 */
data class BuddhaMainIconBean(
        val content: BuddhaMainIconContent? = null,
        val status: Int? = null,
) : Serializable
