package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** One video of a course class: its title, its address and whether only members may play it (is_vip "1"). */
data class CourseChapter(
    val title: String? = null,
    val url: String? = null,
    val is_vip: String? = null
) : Serializable {
    val isVip: Boolean
        get() = is_vip == "1"
}
