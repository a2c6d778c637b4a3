/*
 * Maps an action string to its AlmanacType by comparing it against each type's action value,
 * returning the first match or YiJi when nothing matches. The file-level JvmName lets Java callers
 * reach the function as a static member of AlmanacTypeLookup.
 */
@file:JvmName("AlmanacTypeLookup")

package com.velviria.almanac.base.enum_

// Falls back to YiJi when no type matches the action
fun fromAction(action: String?): AlmanacType {
    // Branches are tested top to bottom, so if two types shared an action value, the earlier one
    // would win.
    return when (action) {
        AlmanacType.ChongSha.action -> AlmanacType.ChongSha
        AlmanacType.JiShen.action -> AlmanacType.JiShen
        AlmanacType.XiongSha.action -> AlmanacType.XiongSha
        AlmanacType.HuangDao.action -> AlmanacType.HuangDao
        AlmanacType.SiZhu.action -> AlmanacType.SiZhu
        AlmanacType.XingYunShengXiao.action -> AlmanacType.XingYunShengXiao
        AlmanacType.WuXing.action -> AlmanacType.WuXing
        AlmanacType.ErShiBaXiu.action -> AlmanacType.ErShiBaXiu
        AlmanacType.TaiShen.action -> AlmanacType.TaiShen
        AlmanacType.PengZuBaiJi.action -> AlmanacType.PengZuBaiJi
        AlmanacType.ShiErShen.action -> AlmanacType.ShiErShen
        AlmanacType.WuHou.action -> AlmanacType.WuHou
        AlmanacType.RiLu.action -> AlmanacType.RiLu
        AlmanacType.LiuYao.action -> AlmanacType.LiuYao
        AlmanacType.JinFuJing.action -> AlmanacType.JinFuJing
        else -> AlmanacType.YiJi
    }
}
