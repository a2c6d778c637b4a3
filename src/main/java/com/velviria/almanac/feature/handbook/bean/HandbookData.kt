/*
 * Wraps a nullable list of handbook categories under result.
 */
package com.velviria.almanac.feature.handbook.bean

data class HandbookData(val result: List<Handbook>?)
