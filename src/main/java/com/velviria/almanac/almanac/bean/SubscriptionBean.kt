package com.velviria.almanac.almanac.bean

/** The answer of the subscribed festival list (/fees/festival/day/list). */
class SubscriptionBean(val code: Int = 0, val msg: String? = null, val data: List<SubscribedFestivalBean> = emptyList())
