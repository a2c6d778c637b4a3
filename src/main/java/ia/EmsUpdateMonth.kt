package ia

import java.util.Calendar

/** The calendar's shown month changed (to [month]), posted on the event bus; the older week pager (`WeekFragment`) follows it. */
class EmsUpdateMonth(@JvmField val month: Calendar)
