/*
 * Each news tab pairs its display label with a channel id kept as a string.
 */
package com.velviria.almanac.base.enum_

enum class NewsTabType(val text: String, val channelId: String) {
    XingZuo("星座", "-1"),
    YiQiWenFm("国学FM", "国学FM"),
}
