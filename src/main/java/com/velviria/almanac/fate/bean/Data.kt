/*
 * Bundles the optional result sections of one response. Any section may be null, but the user info
 * may not.
 */
package com.velviria.almanac.fate.bean

data class Data(
    val baZi: BaZi?,
    val career: BusinessCareer?,
    val order: BusinessOrder?,
    val pan: ColorBaZiPan?,
    val shiYeGuiRen: BusinessShiYeGuiRen?,
    val startBusiness: StartBusiness?,
    val userInfo: UserInfo
)
