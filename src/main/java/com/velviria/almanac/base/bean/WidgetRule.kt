package com.velviria.almanac.base.bean

/**
 * One option of a widget's settings group ([WidgetConfig.rules]): its id, the group it belongs to
 * (rule_sign, e.g. "gqdx" light effects, "lzdx" particles), its value (content: a colour such as
 * "#FFFFFF", or a style as JSON) and whether it is for VIP users only (is_vip 1).
 */
data class WidgetRule(
    var id: Int = 0,
    var rule_sign: String? = null,
    var content: String? = null,
    @get:JvmName("getIsVip") @set:JvmName("setIsVip")
    var is_vip: Int = 0
) {
    fun is_vip(): Int = is_vip
}
