package com.velviria.almanac.base.bean

/** An online rule for asking for a review: in [channel], once the app is [days] days installed. */
data class GoodComment(val channel: String? = null, val days: Int = 0)
