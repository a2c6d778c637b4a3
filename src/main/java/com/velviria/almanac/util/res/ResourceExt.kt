package com.velviria.almanac.util.res

import android.content.Context

/** The id resource of a name (a view id written in a layout), 0 when there is none. */
fun Context.getIdResId(name: String): Int = ResourceHelper.getIdResId(this, name)

/** The app's string [id] and string array [id], as ResourceHelper gives them. */
fun getString3(id: Int): String = ResourceHelper.getString(id)

fun getStringArray3(id: Int): Array<String> = ResourceHelper.getStringArray(id)

fun getColor3(id: Int): Int = ResourceHelper.getColor(id)

/** The colour of this colour id. */
@JvmName("colorOf")
fun Int.getColor3(): Int = ResourceHelper.getColor(this)
