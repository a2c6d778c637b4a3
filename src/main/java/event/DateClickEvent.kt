package event

import java.util.Calendar

/** A day tapped in a week row (`WeekLayout`), posted on the event bus. */
class DateClickEvent(@JvmField val date: Calendar)
