package com.velviria.almanac.base.bean

import java.io.Serializable

/**
 * Serializable extra data: a reached count and a sign string.
 */
data class Extend(

     var reach_fude_num: Int?,// 达到福德的次数
     var sign: String?,
) : Serializable
