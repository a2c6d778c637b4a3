package com.velviria.almanac.fate.bean

/**
 * 八字命理——数据
 *
 * @param order 排盘后返回的排盘类型
 * @param userInfo 求测者信息
 * @param colorBaZiPan 彩色八字盘
 * @param xianTianGeJu 先天格局
 * @param xianTianMingPan 先天命盘
 * @param mingPanJieDu 命盘解读
 * @param baZiMingGeShiShen 八字命格十神格局
 */
data class MingGeData(
    val baZiMingGeShiShen: MingGeBaZiMingGeShiShen? = null,
    val colorBaZiPan: ColorBaZiPan? = null,
    val mingPanJieDu: MingGeMingPanJieDu? = null,
    val order: MingGeOrder? = null,
    val userInfo: MingGeUserInfo? = null,
    val xianTianGeJu: MingGeXianTianGeJu? = null,
    val xianTianMingPan: MingGeXianTianMingPan? = null
)
