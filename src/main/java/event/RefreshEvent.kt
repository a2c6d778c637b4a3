package event

/** Asks the date-picking result lists to redraw their rows (a saved day changed). */
class RefreshEvent
