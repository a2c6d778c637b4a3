/*
 * Immutable value type of five non-null strings; being a data class, it gets value equality and
 * copy.
 */
package com.velviria.almanac.base.bean

data class Zonghe(
        val content: String,
        val id: String,
        val imageUrl: String,
        val title: String,
        val type: String
)
