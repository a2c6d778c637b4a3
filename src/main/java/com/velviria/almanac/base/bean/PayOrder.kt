package com.velviria.almanac.base.bean

/** An order of the user at the pay center, and the module it bought from. */
data class PayOrder(
    val id: String? = null,
    val subject: String? = null,
    val description: String? = null,
    val created_at: String? = null,
    val module: PayModule? = null
)

data class PayModule(val name: String? = null)
