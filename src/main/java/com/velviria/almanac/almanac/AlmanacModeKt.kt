/*
 * Maps a stored mode string back to its AlmanacMode by comparing it with each mode's cacheValue.
 * getModeOrDefault falls back to TraditionalMode when nothing matches, and the String extension
 * forwards to the same lookup.
 */
package com.velviria.almanac.almanac

fun getModeOrDefault(mode: String?): AlmanacMode {
    return findMode(mode) ?: AlmanacMode.TraditionalMode
}

fun findMode(mode: String?): AlmanacMode? {
    // A null or unknown string matches no branch and yields null. If two modes ever shared a
    // cacheValue, the branch listed first would win.
    return when (mode) {
        AlmanacMode.BigMode.cacheValue -> {
            AlmanacMode.BigMode
        }
        AlmanacMode.ZeRiMode.cacheValue -> {
            AlmanacMode.ZeRiMode
        }
        AlmanacMode.FoMode.cacheValue -> {
            AlmanacMode.FoMode
        }
        AlmanacMode.DaoMode.cacheValue -> {
            AlmanacMode.DaoMode
        }
        AlmanacMode.ClassicMode.cacheValue -> {
            AlmanacMode.ClassicMode
        }
        AlmanacMode.DetailedMode.cacheValue -> {
            AlmanacMode.DetailedMode
        }
        AlmanacMode.QuickMode.cacheValue -> {
            AlmanacMode.QuickMode
        }
        AlmanacMode.TraditionalMode.cacheValue -> {
            AlmanacMode.TraditionalMode
        }
        else -> null
    }
}

/** findMode as the extension the broadcast receivers call it. */
@JvmName("findModeOf")
fun String?.findMode(): AlmanacMode? = findMode(this)
