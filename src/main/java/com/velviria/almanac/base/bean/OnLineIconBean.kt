package com.velviria.almanac.base.bean

/** One picture of an online parameter's list: its name and its image address. */
data class OnLineIconBean(val name: String? = null, val icon: String? = null)
