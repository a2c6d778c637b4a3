/*
 * Carries a required cache key and enable flag; it is a plain class, so equality is by identity.
 */
package com.velviria.almanac.base.bean

class RefreshWNLSettingEvent(
    val cacheKey: String,
    val enable: Boolean
)
