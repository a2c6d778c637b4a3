/*
 * ActionContent carrying optional timeInMillis and newPage strings, both defaulting to null.
 */
package com.velviria.almanac.base.bean

data class ModuleAlmanacDetails constructor(
    val timeInMillis: String? = null,

    val newPage: String? = null,
): ActionContent()
