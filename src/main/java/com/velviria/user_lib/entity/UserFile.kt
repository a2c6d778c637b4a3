/*
 * Defines a Room table row, user_file, holding one person's profile keyed by file_user_id; father,
 * mother, couple and each child are held as UserMan values.
 */
package com.velviria.user_lib.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only wed_day is non-nullable, so every other column may be absent when a row is built.
 */
@Entity(tableName = "user_file")
data class UserFile(
    @PrimaryKey val file_user_id: String?,
    val username: String?,
    val birthday: String?,
    val gender: Int?,
    val address: String?,
    val birth_city: String?,
    val birth_province: String?,
    val blood: String?,
    val career: String?,
    val career_state: Int?,
    val child: List<UserMan?>?,
    val child_num: Int?,
    val clear_hour: Int?,
    val couple: UserMan?,
    val device: String?,
    val edu: String?,
    val emotion_state: String?,
    val father: UserMan?,
    val income: String?,
    val is_solar: Int?,
    val mother: UserMan?,
    val nickname: String?,
    val paid_status: Int?,
    val product_id: String?,
    val region: String?,
    val status: Int?,
    val user_id: String?,
    val wed_day: String,
    val is_example: Boolean?
)
