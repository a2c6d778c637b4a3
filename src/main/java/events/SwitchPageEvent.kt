package events

/** Asks the home tab of [key] ("key_almanac_fragment" ...) to go back to its first page. */
class SwitchPageEvent(val key: String?)
