package com.velviria.almanac.health.bean

/**
 * The seasonal health block of a day's solar term, as the almanac navigator's getHealthDataJson gives
 * it: its title and its categories.
 */
data class JieQiHealth(val title: String? = null, val datas: List<JieQiHealthList>? = null)

/**
 * A health category (id 1 customs, 2 diet, 3 daily life, 4 prevention): its name, its advice items
 * (parted by "|") and the icon the page gives it by its id.
 */
data class JieQiHealthList(
    val id: Int = 0,
    val name: String? = null,
    val items: String? = null,
    var icon: Int = 0
)
