package com.velviria.almanac.base.bean

/**
 * One widget offered in the widget gallery (server "/app_component/widget/..."): its kind (sign,
 * e.g. "rl_mrrl_s"), title, preview image, size code (1..5), whether it is for VIP users only
 * (is_vip 1), and the settings groups its config screen loads (rule_config: a JSON array of group
 * signs), and its extras (content: a JSON object, e.g. a clock's {"data": the url of its face}).
 */
data class WidgetItemBean(
    var sign: String? = null,
    var title: String? = null,
    var img: String? = null,
    var size: Int = 0,
    var is_vip: Int = 0,
    var rule_config: String? = null,
    var content: String? = null
)
