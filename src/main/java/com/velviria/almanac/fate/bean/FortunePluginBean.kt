package com.velviria.almanac.fate.bean

import com.velviria.almanac.base.bean.Score
import java.io.Serializable

/**
 * The daily fortune reading (/algorithm/v1/newyunshi, its "data" once decoded): the day's scores, tag, comment and
 * lucky tips for one birth date.
 */
data class FortunePluginBean(val data: FortunePluginData?) : Serializable

data class FortunePluginData(val today: FortunePluginToday?) : Serializable

data class FortunePluginToday(
    val scores: List<Score>?,
    val tag: String?,
    val generalComment: String?,
    val tips: List<FortuneTodayTip>?,
) : Serializable
