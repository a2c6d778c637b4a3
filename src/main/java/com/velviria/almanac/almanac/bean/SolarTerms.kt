package com.velviria.almanac.almanac.bean

/** A card of the term's page: a title and its text, folding when [isChangeEnable]. */
data class SolarTermsCards(
    val title: String? = null,
    val content: String? = null,
    val isChangeEnable: Boolean = false,
)

/** The seasonal health block: its categories (customs, diet, daily life, prevention). */
data class SolarTermsHealthData(val title: String? = null, val datas: List<SolarTermsHealthCategory>? = null)

/**
 * A health category: its id ("1" to "4"), name, advice items (parted by "|"), and the icon (a drawable, 0 none) that
 * the page gives it. The solar-term page and the health page read it.
 */
data class SolarTermsHealthCategory(
    val id: String? = null,
    val name: String? = null,
    val items: String? = null,
    var icon: Int = 0,
)

/** A content block's filter: the ids of the terms it shows on (none: every term). */
data class SolarTermsBlockFilter(val show_solar_terms: List<String>? = null)
