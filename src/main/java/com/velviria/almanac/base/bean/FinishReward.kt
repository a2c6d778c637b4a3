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
