/*
 * Carries a nullable payPoint string and an isSub flag defaulting to false.
 */
package com.velviria.almanac.base.bean.event

data class PayEvent(val payPoint: String?, val isSub: Boolean = false)
