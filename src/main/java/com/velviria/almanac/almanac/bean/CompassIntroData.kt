package com.velviria.almanac.almanac.bean

import com.google.gson.annotations.SerializedName

/** The intro of one compass skin: its name, what it is for, and the largest scale its dial reads at. */
class CompassIntroData(
    val title: String? = null,
    val content: String? = null,
    @SerializedName("max_scale") val maxScale: Float = 0f
)
