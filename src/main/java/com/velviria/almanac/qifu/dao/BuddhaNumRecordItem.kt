package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * 福币记录
 *
 */
data class BuddhaNumRecordItem(
    val action: String? = null,
    val before: String? = null,
    val content: String? = null,
    val current: String? = null,
    val device_id: String? = null,
    val nums: String? = null,
    val user_id: String? = null,
    val created_at: String? = null,
) : Serializable
