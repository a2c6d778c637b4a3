package event

/** Posted when the saved dates of date picking change, so the result lists redraw their save buttons. */
class ZeriChangeEvent
