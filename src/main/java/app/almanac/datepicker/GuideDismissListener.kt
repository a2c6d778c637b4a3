package app.almanac.datepicker

/** What the almanac containers keep to hear that their guide was dismissed (they only store it). */
interface GuideDismissListener
