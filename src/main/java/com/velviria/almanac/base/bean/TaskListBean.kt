package com.velviria.almanac.base.bean

/** The daily tasks (task), the gift steps of the day's fude (rank: signs "one" .. "four") and the welfare items. */
data class TaskListBean(
    var task: List<TaskBean>? = null,
    var rank: List<TaskBean>? = null,
    var welfare: List<TaskBean>? = null
)
