package com.velviria.almanac.fate.bean

/**
 * @title 命盘用户信息
 */

data class UserInfo(val birthday:String?,val gender:String?,
                    val username:String)
