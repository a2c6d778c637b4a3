/*
 * Bundles analysis, summary, order and user info; only userInfo must be non-null.
 */
package com.velviria.almanac.fate.bean

data class HealthData(
    val healthAnalysis: HealthAnalysisData?,
    val jianKangZongShu: HealthJianKangZongShu?,
    val order: HealthOrder?,
    val userInfo: HealthUserInfo
)
