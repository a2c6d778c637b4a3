package com.velviria.almanac.fate.bean

/**
 * Every field may be null except wed_day. The child list can be null itself and can also hold null
 * entries, so check both.
 */
data class UserFileBeanItem(
    val address: String?,
    val birth_city: String?,
    val birth_province: String?,
    val birthday: String?,
    val blood: String?,
    val career: String?,
    val career_state: Int?,
    val child: List<UserFileMan?>?,
    val child_num: Int?,
    val clear_hour: Int?,
    val couple: UserFileMan?,
    val device: String?,
    val edu: String?,
    val emotion_state: String?,
    val father: UserFileMan?,
    val file_user_id: String?,
    val gender: Int?,
    val income: String?,
    val is_solar: Int?,
    val mother: UserFileMan?,
    val nickname: String?,
    val product_id: String?,
    val region: String?,
    val status: Int?,
    val user_id: String?,
    val username: String?,
    val wed_day: String
)
