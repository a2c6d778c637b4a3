package com.velviria.almanac.almanac.zeri.bean

import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

/** One group of the date-picking matters (marriage, daily life ...): its name and its matters. */
class ZeriTabInfo(val name: String, val zeriTypeList: List<ZeriType>?)
