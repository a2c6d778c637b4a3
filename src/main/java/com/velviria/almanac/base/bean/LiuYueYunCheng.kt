package com.velviria.almanac.base.bean

import java.io.Serializable

/** One row of the month fortune's course (emotion, career, wealth ... in that order), titled by the server. */
data class LiuYueYunCheng(
    val title: String?
) : Serializable
