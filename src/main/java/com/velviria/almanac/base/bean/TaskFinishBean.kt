package com.velviria.almanac.base.bean

/** What the user did today: the fude earned, the gift steps, the tasks rewarded and the welfare items received. */
data class TaskFinishBean(
    var fude: Int? = null,
    var rank: List<FinishReward>? = null,
    var task: List<FinishReward>? = null,
    var welfare: List<FinishReward>? = null
)

/** The day's records in the getter form the meditation pages' task list reads them by. */
fun TaskFinishBean.getTask(): List<FinishReward>? = task

fun TaskFinishBean.getWelfare(): List<FinishReward>? = welfare
