package com.velviria.almanac.base.bean

/** The JSON a module target carries: the module it names and its "data" value. */
open class ActionContent(val modulename: String? = null, val data: String? = null)
