/*
 * Holds a name, a subtitle and two background image fields, all nullable.
 */
package com.velviria.almanac.main.data

data class JieQiBean(
    val name: String? = null,
    val sub_name: String? = null,
    val background_img: String? = null,
    val appoint_bg: String? = null,
)
