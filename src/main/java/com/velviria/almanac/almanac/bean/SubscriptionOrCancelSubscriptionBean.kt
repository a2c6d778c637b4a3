package com.velviria.almanac.almanac.bean

/** The answer of a festival subscription or its cancelling (/fees/festival/day/add, /cancel); data is null when it failed. */
class SubscriptionOrCancelSubscriptionBean(val code: Int = 0, val msg: String? = null, val data: SubscribedFestivalBean? = null)
