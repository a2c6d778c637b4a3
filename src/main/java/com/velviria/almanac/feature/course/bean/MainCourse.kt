/*
 * Serializable course record of nullable string fields, all defaulting to null.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class MainCourse(
    val id: String? = null,
    val name: String? = null,
    val img: String? = null,
    val content: String? = null,
    val content_type: String? = null,
    val type: String? = null,
    val is_vip: String? = null,//0-非vip-0；1-vip课程
    val flag: String? = null,
    val sort: String? = null
) : Serializable {
    /**
     * True only when is_vip is exactly "1"; null or any other value reads false.
     */
    val isVip: Boolean
        get() = is_vip == "1"
}
