/*
 * Serializable holder for one dated label value with an active flag.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class Label(
    val active: Boolean,
    val date: String?,
    val value: String?
) : Serializable
