package com.velviria.almanac.base.bean

/** The daily tasks (task), the gift steps of the day's fude (rank: signs "one" .. "four") and the welfare items. */
data class TaskListBean(
    var task: List<TaskBean>? = null,
    var rank: List<TaskBean>? = null,
    var welfare: List<TaskBean>? = null
)

/** The lists in the getter form the meditation pages' task list reads them by. */
fun TaskListBean.getTask(): List<TaskBean>? = task

fun TaskListBean.getRank(): List<TaskBean>? = rank

fun TaskListBean.getWelfare(): List<TaskBean>? = welfare
