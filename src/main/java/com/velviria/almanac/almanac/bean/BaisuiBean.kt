package com.velviria.almanac.almanac.bean

import java.io.Serializable

/** One row of the hundred-years table: an age, the year of birth, its gan-zhi and its animal. */
data class BaisuiBean(
    val age: Int,
    val birthday: Int,
    val gangzhi: String?,
    val animal: String?
) : Serializable
