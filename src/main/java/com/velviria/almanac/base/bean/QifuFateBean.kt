package com.velviria.almanac.base.bean

import java.io.Serializable

/** The prayer cards the today's-fortune page offers (online configuration "qifu_fate"): "deng" lamps or gods by id. */
data class QifuFateBean(val caiyun: List<Fodan>) : Serializable
