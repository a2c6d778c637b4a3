package com.velviria.almanac.bean.constellation

import java.io.Serializable

/** The fortune server's answer for a constellation: the asked day's fortune. */
data class ConstellationData(
    val todayYunShi: ConstellationDayYunShi? = null
) : Serializable

/**
 * A constellation's fortune for a day: the overall, love, work and wealth stars (0..5) with a word on each,
 * and the day's lucky colour and number.
 */
data class ConstellationDayYunShi(
    val generalStar: Float = 0f,
    val emotionStar: Float = 0f,
    val careerStar: Float = 0f,
    val wealthStar: Float = 0f,
    val general: String? = null,
    val emotion: String? = null,
    val career: String? = null,
    val wealth: String? = null,
    val luckyColor: String? = null,
    val luckyNumber: String? = null
) : Serializable
