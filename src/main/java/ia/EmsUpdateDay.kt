package ia

import java.util.Calendar

/**
 * The calendar's day changed (to [day]), posted on the event bus; the older week pager (`WeekFragment`) follows it.
 * A day tapped in a week row (`event.DateClickEvent`) is one.
 */
open class EmsUpdateDay(@JvmField val day: Calendar)
