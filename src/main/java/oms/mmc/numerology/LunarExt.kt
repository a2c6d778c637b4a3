package oms.mmc.numerology

import java.util.Calendar

/** The lunar date of this calendar's moment. */
val Calendar.lunar: Lunar
    get() = Lunar(this)
