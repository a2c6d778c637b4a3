package com.velviria.almanac.almanac

/**
 * A null or unrecognised mode string falls back to TraditionalMode, so callers always get a usable
 * mode.
 */
fun getModeOrDefault(mode: String?): AlmanacMode {
    return findMode(mode) ?: AlmanacMode.TraditionalMode
}

/**
 * Matches the string against each mode's cache value in the order listed. The first match wins,
 * and null or an unknown value returns null.
 */
fun findMode(mode: String?): AlmanacMode? {
    return when (mode) {
        AlmanacMode.BigMode.getCacheValue() -> {
            AlmanacMode.BigMode
        }
        AlmanacMode.ZeRiMode.getCacheValue() -> {
            AlmanacMode.ZeRiMode
        }
        AlmanacMode.FoMode.getCacheValue() -> {
            AlmanacMode.FoMode
        }
        AlmanacMode.DaoMode.getCacheValue() -> {
            AlmanacMode.DaoMode
        }
        AlmanacMode.ClassicMode.getCacheValue() -> {
            AlmanacMode.ClassicMode
        }
        AlmanacMode.DetailedMode.getCacheValue() -> {
            AlmanacMode.DetailedMode
        }
        AlmanacMode.QuickMode.getCacheValue() -> {
            AlmanacMode.QuickMode
        }
        AlmanacMode.TraditionalMode.getCacheValue() -> {
            AlmanacMode.TraditionalMode
        }
        else -> null
    }
}
