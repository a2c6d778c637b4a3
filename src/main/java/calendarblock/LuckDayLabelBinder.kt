package calendarblock

/** The calendar tab's lucky-day labels: the filter chips of the date-picking matters (a tap on the picked one clears it). */
typealias LuckDayLabelBinder = almanac.home.ZeriFilterAdapter
