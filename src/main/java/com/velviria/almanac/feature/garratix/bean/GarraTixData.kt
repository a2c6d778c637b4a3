package com.velviria.almanac.feature.garratix.bean

import java.io.Serializable

/** The lot gods of the temple, in groups: the old page's (lao) and the new page's (xin). */
data class GarraTixData(
    val lao: List<GarraTixDetail>? = null,
    val xin: List<GarraTixDetail>? = null
) : Serializable

/** One group of lot gods under its name. */
data class GarraTixDetail(
    val name: String? = null,
    val list: List<GarraTixDetailX>? = null
) : Serializable

/**
 * One lot god: its product id, its name and words, and the lots it holds (min..max); parentType
 * is the name of the group it was listed under.
 */
data class GarraTixDetailX(
    val id: String? = null,
    val product_id: String = "",
    val name: String? = null,
    val description: String? = null,
    val min: Int? = null,
    val max: Int? = null,
    var parentType: String? = null
) : Serializable

/** A drawn lot: its title, its grade (property), its verse and the reading of it. */
data class GarraTixDetails(
    val title: String? = null,
    val property: String? = null,
    val poem: String? = null,
    val explain: String? = null
) : Serializable

/** A lot the user drew: its number (num), its god (type) and when it was drawn. */
data class MyGarraTix(
    val num: Int = 0,
    val type: String? = null,
    val title: String? = null,
    val created_at: String? = null
) : Serializable
