/*
 * Groups optional dec text lines, Question and Score lists, and a title; every field is nullable.
 */
package com.velviria.almanac.fate.bean

data class Today(
    val dec: List<String>?,
    val questions: List<Question>?,
    val scores: List<Score>?,
    val title: String?
)
