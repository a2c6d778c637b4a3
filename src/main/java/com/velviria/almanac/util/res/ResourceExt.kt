package com.velviria.almanac.util.res

import android.content.Context

/** The id resource of a name (a view id written in a layout), 0 when there is none. */
fun Context.getIdResId(name: String): Int = ResourceHelper.getIdResId(this, name)
