/*
 * Serializable module name with a data string that defaults to empty.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class ModuleBean(
    val modulename: String?,
    val data: String? = ""
) :
    Serializable
