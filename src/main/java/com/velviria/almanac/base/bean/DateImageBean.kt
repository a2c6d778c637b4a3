package com.velviria.almanac.base.bean

import android.graphics.Bitmap

/**
 * A day's picture on the month calendar: time in seconds, the cell's background and its image, the
 * festival name it shows and where a tap on it leads; the month views keep the loaded pictures on it.
 */
data class DateImageBean(
    val time: String? = null,
    val background_img: String? = null,
    val image_url: String? = null,
    val festival: String? = null,
    val jump_data: DateJumpAction? = null,
) {
    @Transient
    var bitmap: Bitmap? = null

    @Transient
    var bgBitmap: Bitmap? = null

    /** [background_img] under the name the horse month view reads it by. */
    val background_img_isimaic: String?
        get() = background_img
}
