/*
 * Groups nine wealth-related section objects into one data class with read-only properties and
 * generated equals, hashCode and copy.
 */
package com.velviria.almanac.fate.bean

/**
 * Only xianTianCaiFu is non-null, so every other section needs a null check.
 */
data class WealthData(
        val caiFuGeJu: WealthCaiFuGeJu?,
        val caiYunAnalysis: WealthCaiYunAnalysis?,
        val caiYunZongShu: WealthCaiYunZongShu?,
        val liCaiFangShi: WealthLiCaiFangShi?,
        val order: WealthOrder?,
        val renShenCaiFu: WealthRenShenCaiFu?,
        val shenCaiZhiDao: WealthShenCaiZhiDao?,
        val userInfo: UserInfo?,
        val xianTianCaiFu: WealthXianTianCaiFu
)
