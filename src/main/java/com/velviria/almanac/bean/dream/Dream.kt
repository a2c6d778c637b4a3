package com.velviria.almanac.bean.dream

import java.io.Serializable

/** One dream of the dream book: what was dreamt (keyword) and its meaning (description). */
data class Dream(
    val id: String? = null,
    val keyword: String? = null,
    var description: String? = null
) : Serializable
