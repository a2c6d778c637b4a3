/*
 * Aggregates optional father, mother, order, userInfo and younger parts around zongShu, which is
 * its only required, non-null field.
 */
package com.velviria.almanac.fate.bean

data class ParentData(
    val father: ParentFather?,
    val mother: ParentMother?,
    val order: ParentOrder?,
    val userInfo: UserInfo?,
    val younger: ParentYounger?,
    val zongShu: ParentZongShu
)
