package com.velviria.almanac.almanac.bean

import java.io.Serializable

/** One year's holiday guide picture of the holiday strategy list: the year, its shown name and the picture's address. */
class HolidayImage(val year: String? = null, val year_alisa: String? = null, val url: String? = null) : Serializable
