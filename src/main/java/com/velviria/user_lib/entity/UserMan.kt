/*
 * Holds a relative's name, gender and birth details, nested inside a UserFile record.
 */
package com.velviria.user_lib.entity

data class UserMan(
    var birthday: String?,
    var clear_hour: Int?,
    var gender: Int?,
    var is_solar: Int?,
    var username: String?
)
