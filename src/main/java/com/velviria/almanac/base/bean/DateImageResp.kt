package com.velviria.almanac.base.bean

/**
 * The date-image answer for the month calendar: the day pictures ("default"), the school-holiday
 * days in seconds ("school"), and the horse-mode picture url, which the calendar view model sets
 * from a second request.
 */
data class DateImageResp(
    val default: List<DateImageBean>? = null,
    val school: List<String?>? = null,
    var horseImage: String? = null,
) {
    /** The day pictures, in the call form the month view reads them by. */
    @JvmName("defaultList")
    fun getDefault(): List<DateImageBean>? = default
}
