/*
 * Pairs a fixed nullable task with a finish result that can be reassigned.
 */
package com.velviria.almanac.base.bean

data class RewardBean(
    val task: TaskBean?,
    var finishResult: FinishReward?
)
