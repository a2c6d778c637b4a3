package com.velviria.almanac.base.bean

/**
 * Property names are snake_case and every field is nullable and mutable.
 */
data class FinishReward(var id: Int?,
                        var is_vip: Int?,
                        var user_id: String?,
                        var mission_type: String?,
                        var mission_sign: String?
)

/** The record's task sign and member flag in the getter form the meditation pages' task list reads them by. */
fun FinishReward.getMission_sign(): String? = mission_sign

fun FinishReward.is_vip(): Int? = is_vip
