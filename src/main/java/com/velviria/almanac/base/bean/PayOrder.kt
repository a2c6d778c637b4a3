package com.velviria.almanac.base.bean

/** One order of the user's order list: its number (id), what was bought, when, from which module. */
data class PayOrder(
    val id: String? = null,
    val subject: String? = null,
    val description: String? = null,
    val created_at: String? = null,
    val module: String? = null
)
