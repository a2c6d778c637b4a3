package com.velviria.almanac.health.bean

/**
 * Every field defaults to null, so absent keys stay null.
 */
data class JieQiBean(
        val name: String? = null,
        val sub_name: String? = null,
        val background_img: String? = null,
        val appoint_bg: String? = null
)
