package com.velviria.almanac.almanac.bean

import com.velviria.almanac.base.bean.LuckListData

/** The luck picture server's answer to a bought picture: the picture's address (and when it was paid). */
data class TodayLuckPicBean(val data: LuckListData? = null)
