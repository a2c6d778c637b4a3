package com.velviria.almanac.almanac

/** The almanac mode named by a stored or configured value, under the object name the tab calls (see findMode). */
object AlmanacModeLookup {
    fun findMode(data: String?): AlmanacMode? = com.velviria.almanac.almanac.findMode(data)
}
