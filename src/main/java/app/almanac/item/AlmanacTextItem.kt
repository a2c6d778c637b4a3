package app.almanac.item

/** One explained almanac term: its name and what it means. */
data class AlmanacTextItem(val title: String, val content: String)
