package com.velviria.almanac.almanac.bean

/** The subscribed festival under the name the almanac's festival pages use. */
typealias SubscribedFestivalBean = com.velviria.almanac.base.bean.SubscribedFestivalBean
