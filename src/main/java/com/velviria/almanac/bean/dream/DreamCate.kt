package com.velviria.almanac.bean.dream

import java.io.Serializable

/** A category of the dream book (people, animals ...), searched by its value. */
data class DreamCate(val value: String? = null) : Serializable
