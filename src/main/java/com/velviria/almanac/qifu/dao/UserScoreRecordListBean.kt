/*
 * Holds one score record as fifteen nullable strings that all default to null, so a record with
 * any fields missing still builds; implementing Serializable lets a whole record go through Java
 * serialization.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class UserScoreRecordListBean(
        val action: String? = null,
        val action_type: String? = null,
        val amount: String? = null,
        val appid: String? = null,
        val channel: String? = null,
        val content: String? = null,
        val created_at: String? = null,
        val current: String? = null,
        val id: String? = null,
        val last: String? = null,
        val order_no: String? = null,
        val status: String? = null,
        val title: String? = null,
        val type: String? = null,
        val user_id: String? = null
) : Serializable
