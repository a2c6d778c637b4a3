/*
 * Maps a cached string back to its mode by exact match; null or unknown strings give null.
 */
package com.velviria.almanac.setting

fun String?.findMode(): FeiXingMode? = if (this == FeiXingMode.TraditionalMode.cacheValue) FeiXingMode.TraditionalMode
else if (this == FeiXingMode.IndependentMode.cacheValue) FeiXingMode.IndependentMode
else if (this == FeiXingMode.NormalMode.cacheValue) FeiXingMode.NormalMode
else null

/**
 * Worked example: "foo" and null both yield TraditionalMode.
 */
fun String?.modeOrDefault(): FeiXingMode = findMode() ?: FeiXingMode.TraditionalMode

/** findMode under the name the broadcast receivers call it. */
fun String?.findFeiXingMode(): FeiXingMode? = findMode()
