package com.velviria.almanac.health.bean

import java.io.Serializable

/**
 * A card of the health page: its title and its text (HTML, paragraphs parted by "<br/><br/>"); the
 * page opens the first card unfolded ([isShow]). Handed to the page as a list under "ext_data_1".
 */
data class HealthBaseItem(
    val title: String? = null,
    val content: String? = null,
    var isShow: Boolean = false
) : Serializable
