/*
 * Aggregates the business sections, all nullable except userInfo, which every instance must hold.
 */
package com.velviria.almanac.fate.bean

data class BusinessData(
    val baZi: BaZi?,
    val career: BusinessCareer?,
    val order: BusinessOrder?,
    val pan: ColorBaZiPan?,
    val shiYeGuiRen: BusinessShiYeGuiRen?,
    val startBusiness: StartBusiness?,
    val userInfo: UserInfo
)
