/*
 * The generated equals compares ymdhIndex by reference, so arrays with equal contents still make
 * instances unequal.
 */
package com.velviria.almanac.base.bean

data class SettingFeiXingData constructor(
		val jiuGongYear: List<Int>?,
		val jiuGongMonth: List<Int>?,
		val jiuGongDay: List<Int>?,
		val jiuGongHour: List<Int>?,
		val ymdhIndex: IntArray
)
