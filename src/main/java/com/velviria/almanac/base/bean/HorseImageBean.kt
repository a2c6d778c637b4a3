package com.velviria.almanac.base.bean

/** The horse calendar's day picture, as the app server's common image config answers it. */
data class HorseImageBean(val url: String? = null)
