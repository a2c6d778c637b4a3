/*
 * Six optional direction strings, each defaulting to null so callers can pass any subset by name.
 */
package com.velviria.almanac.base.bean

data class SettingDirectionData constructor(
		val xiShen: String? = null,
		val caiShen: String? = null,
		val yangGui: String? = null,
		val yinGui: String? = null,
		val shengMen: String? = null,
		val fuShen: String? = null,
)
