/*
 * Gathers the result's sections into one object; every section is nullable except zongYun, so
 * readers must null-check the rest.
 */
package com.velviria.almanac.fate.bean

/**
 * remark is typed Any?, so callers must check its runtime type.
 */
data class LiuNianData(
    val baZiFenXi: LiuNianBaZiFenXi?,
    val caiYun: LiuNianCaiYun?,
    val ganQingBoth: GangQingBoth?,
    val ganQingSingle: LiuNianGanQingSingle?,
    val liuNianJiaJuBuJu: LiuNianJiaJuBuJu?,
    val mingCiJieShi: LiuNianMingCiJieShi?,
    val order: LiuNianOrder?,
    val remark: Any?,
    val shenSha: LiuNianShenSha?,
    val shiYe: LiuNianShiYe?,
    val userInfo: LiuNianUserInfo?,
    val zongShu: LiuNianZongShu?,
    val zongYun: LiuNianZongYun
)
