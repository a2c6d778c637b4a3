package com.velviria.almanac.base.bean

import java.io.Serializable

/** A card of a calendar day (the notes' service gives its reminders card): its kind and its items. */
class CalendarCardBean : Serializable {
    var id: Int = 0
    var datas: List<CalendarCardKind>? = null

    /** An item of the card: its text, its time (seconds, and as text), the note it shows and whether it is a birthday. */
    class CalendarCardKind : Serializable {
        var content: String? = null
        var time: Long = 0
        var timeStr: String? = null
        var data: Serializable? = null
        var brith: Boolean = false
        var type: Int = 0
    }

    companion object {
        /** The reminders card. */
        const val REMIND = 1
    }
}
