package event

/** Asks the widget centre to show its page at [index] (0 the widgets, 1 the wallpapers), as an empty "my widgets" list's button does. */
class IndexEvent(val index: Int)
