package com.velviria.almanac.health.bean

import com.velviria.almanac.almanac.bean.SolarTermsCards

/**
 * Every field defaults to null, so absent keys stay null.
 */
data class JieQiBean(
        val name: String? = null,
        val sub_name: String? = null,
        val background_img: String? = null,
        val appoint_bg: String? = null,
        // the solar-term page's: when the term begins (this year), its place among the seasons, its cards
        val date: String? = null,
        val intro: String? = null,
        val cards: List<SolarTermsCards>? = null
)
