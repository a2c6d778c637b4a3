package com.velviria.almanac.expansion

/** [joinStrings] as an extension, under the two names its callers use: "" for a null or empty list. */
fun List<String>?.joinStrings(splitStr: String): String = joinStrings(this, splitStr)

fun List<String>?.joinWith(splitStr: String): String = joinStrings(this, splitStr)

fun List<String>?.joinToText(splitStr: String): String = joinStrings(this, splitStr)
