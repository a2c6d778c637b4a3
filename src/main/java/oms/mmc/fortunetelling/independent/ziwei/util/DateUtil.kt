package oms.mmc.fortunetelling.independent.ziwei.util

import java.util.Calendar

/** Dates of the flowing month pages. */
object DateUtil {
    /** A new calendar [months] months after [from] (now when none is given); [from] stays as it is. */
    @JvmStatic
    fun offsetMonth(months: Int, from: Calendar?): Calendar {
        val c = (from?.clone() as? Calendar) ?: Calendar.getInstance()
        c.add(Calendar.MONTH, months)
        return c
    }
}
