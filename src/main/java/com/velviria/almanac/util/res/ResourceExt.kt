package com.velviria.almanac.util.res

import android.content.Context

/** The id resource of a name (a view id written in a layout), 0 when there is none. */
fun Context.getIdResId(name: String): Int = ResourceHelper.getIdResId(this, name)

/** The app's string [id] and string array [id], as ResourceHelper gives them. */
fun resourceString(id: Int): String = ResourceHelper.getString(id)

fun resourceStringArray(id: Int): Array<String> = ResourceHelper.getStringArray(id)

fun resourceColor(id: Int): Int = ResourceHelper.getColor(id)

/** The colour of this colour id. */
@JvmName("colorOf")
fun Int.resourceColor(): Int = ResourceHelper.getColor(this)
