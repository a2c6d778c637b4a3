/*
 * Serializable record with nullable fields; nums and type are held as strings.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class Wealfare(
    var id: Int?,
    var is_vip: Int?,
    var mission_id: Int?,
    var nums: String?,
    var type: String?
) : Serializable
