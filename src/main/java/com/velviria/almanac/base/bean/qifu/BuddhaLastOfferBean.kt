/*
 * Serializable record of the last offering to a god: identity, image, cumulative and consecutive
 * day counts and timestamps, all nullable.
 */
package com.velviria.almanac.base.bean.qifu

import java.io.Serializable

data class BuddhaLastOfferBean(
    val godId: String?,
    val godImgUrl: String?,
    val godName: String? = null,
    val godType: String? = null,
    val allOfferDay: Int?, //累积供奉天数
    val continueDay: Int?, //连续供奉天数
    val updateTime: Long?, //上次供奉时间
    val qfNum: Long?,
    val createTime: Long?,
) : Serializable
