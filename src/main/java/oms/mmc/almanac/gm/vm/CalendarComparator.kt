/*
 * Orders NewFeast items by the time in their calendar, earliest first, for use wherever a
 * Comparator is accepted.
 */
package oms.mmc.almanac.gm.vm

import com.velviria.almanac.base.bean.NewFeast
import java.util.Comparator

class CalendarComparator : Comparator<NewFeast> {
    override fun compare(o1: NewFeast, o2: NewFeast): Int {
        return o1.calendar.timeInMillis.compareTo(o2.calendar.timeInMillis)
    }
}
