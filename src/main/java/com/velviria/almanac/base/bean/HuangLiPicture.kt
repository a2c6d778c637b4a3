package com.velviria.almanac.base.bean

/** A picture of the almanac page: its file and image, and the page a tap opens. */
data class HuangLiPicture(
    val file_url: String? = null,
    val image_url: String? = null,
    val jump_url: String? = null,
    /** The day it is for (seconds), and the festival or solar term id it belongs to. */
    val time: String? = null,
    val map_id: String? = null
)
