/*
 * Holds an optional list of HuangLiBook entries, possibly null.
 */
package com.velviria.almanac.feature.course.bean

data class HuangLiData(val books: List<HuangLiBook>?)
