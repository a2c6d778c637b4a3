package com.velviria.almanac.qifu.dao

import java.io.Serializable

/** The order the prayer server opened for a prop package; unique_id ties the payment to it. */
data class BuddhaPayOrderContent(
    val unique_id: String? = null,
) : Serializable
