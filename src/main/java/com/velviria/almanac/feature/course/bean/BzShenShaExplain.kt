package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/**
 * The explanations of the ten gods (shiShen) and the shensha of a birth chart
 * (/algorithm/bazi/zhuanye/jieshi), each as handbook entries.
 */
data class BzShenShaExplain(val explain: Explain? = null) : Serializable {
    data class Explain(
        val shiShen: List<HuangLiBookItem>? = null,
        val shenSha: List<HuangLiBookItem>? = null
    ) : Serializable
}
