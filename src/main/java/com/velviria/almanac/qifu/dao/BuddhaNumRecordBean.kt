package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * 福币记录
 *
 */
data class BuddhaNumRecordBean(
    val has_more: Boolean? = null,
    val items: MutableList<BuddhaNumRecordItem>? = null,
    val total_count: String? = null,
) : Serializable
