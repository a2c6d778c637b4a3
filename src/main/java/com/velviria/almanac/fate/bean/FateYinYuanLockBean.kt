package com.velviria.almanac.fate.bean

/** The marriage report behind the pay gate: the reading whose teaser the lock row shows. */
data class FateYinYuanLockBean(
    val yinYuan: BaZiYinYuanData?
)
