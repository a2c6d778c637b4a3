package com.velviria.almanac.base.bean

/** The daily tasks (task) and the gift steps of the day's fude (rank: signs "one" .. "four"). */
data class TaskListBean(
    var task: List<TaskBean>? = null,
    var rank: List<TaskBean>? = null
)
