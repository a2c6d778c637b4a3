/*
 * Pairs each festival type with an integer code that does not follow declaration order.
 */
package com.velviria.almanac.calendar

enum class FestivalTypeOptions(val type: Int) {
    JieQi(5),
    GuoNei(1),
    ChuanTong(2),
    Fo(4),
    Dao(3),
    GuoJi(0)
}
