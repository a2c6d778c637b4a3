package com.velviria.almanac.base.bean

/** A lot of the almanac tab's hot-lots card: its name, and the product its detail page opens by. */
data class HotGarraTix(val name: String? = null, val product_id: String? = null)
