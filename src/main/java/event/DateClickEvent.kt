package event

import ia.EmsUpdateDay
import java.util.Calendar

/** A day tapped in a week row (`WeekLayout`), posted on the event bus; a change of the calendar's day ([EmsUpdateDay]). */
class DateClickEvent(@JvmField val date: Calendar) : EmsUpdateDay(date)
