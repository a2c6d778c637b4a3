/*
 * Holds one score record as a serializable data class. Every field is a nullable string defaulting
 * to null, so a record can be built with any field absent.
 */
package mmc.fortunetelling.pray.qifutai.dao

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
