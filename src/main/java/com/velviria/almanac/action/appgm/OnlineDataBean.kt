package com.velviria.almanac.action.appgm

/** An online parameter's JSON value as the home recommend dialog reads it ("ad_random_key": {"type": 0}). */
data class OnlineDataBean(val type: Int = 0)
