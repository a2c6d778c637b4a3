package com.velviria.almanac.almanac.bean

import com.velviria.almanac.base.enum_.AlmanacType

/** One explained term of a detail tab: its name and meaning; [inline] shows both on one row (pillars, elements). */
class HuangLiDetails(val title: String?, val content: String?, val inline: Boolean = false)

/**
 * One tab's detail block: its type and title, the server's explanation [desc], the explained terms
 * ([list]), and for the yi/ji tab the yi and ji terms.
 */
class HuangLiDetailsData(
    val type: AlmanacType,
    val title: String,
    val desc: String?,
    val list: List<HuangLiDetails> = emptyList(),
    val yiList: List<HuangLiDetails> = emptyList(),
    val jiList: List<HuangLiDetails> = emptyList()
)

/** An ad block's extend on the detail page: the tab actions it shows on (none: every tab). */
class HuangLiTypeBlockFilter(val show_type: List<String>? = null)
