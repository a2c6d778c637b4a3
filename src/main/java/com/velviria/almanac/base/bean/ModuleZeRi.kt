/*
 * ActionContent with a single optional vipZeRi string, null unless given.
 */
package com.velviria.almanac.base.bean

data class ModuleZeRi constructor(
    val vipZeRi: String? = null
): ActionContent()
