package com.velviria.almanac.modelnterface.constant

/** Paths on the app server (ApiClient.getApiHost()) of the perpetual calendar's day pictures. */
object ApiPaths {
    /** POST, "identification": the common picture config (the horse calendar's day picture). */
    const val commonCalendarImage = "/fees/common/config/image"

    /** GET, "region": the day pictures, festival texts and school holidays of the month grid. */
    const val dateImage = "/fees/lhl/calendar/date/image"
}
