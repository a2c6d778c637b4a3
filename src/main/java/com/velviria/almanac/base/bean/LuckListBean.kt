package com.velviria.almanac.base.bean

/** The lucky pictures the user unlocked. */
data class LuckListBean(val data: List<LuckListData>? = null)
