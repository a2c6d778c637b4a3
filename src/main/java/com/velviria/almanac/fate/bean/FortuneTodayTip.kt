/*
 * Carries one titled daily tip: a value string plus its analysis text.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneTodayTip(
    val analysis: String,
    val title: String,
    val value: String,
): Serializable
