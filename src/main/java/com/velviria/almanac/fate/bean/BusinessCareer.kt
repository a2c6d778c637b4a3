/*
 * Groups optional sections and a title; zongShu alone is non-null, so every instance carries one.
 */
package com.velviria.almanac.fate.bean

data class BusinessCareer(
    val baZi: BusinessBaZiXX?,
    val badCareer: BusinessBadCareer?,
    val company: BusinessCompany?,
    val goodCareer: BusinessGoodCareer?,
    val title: String?,
    val zongShu: BusinessZongShuX
)
