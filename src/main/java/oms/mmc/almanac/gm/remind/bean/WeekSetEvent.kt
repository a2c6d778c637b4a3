/*
 * Holds one integer first-day-of-week value in an immutable event object.
 */
package oms.mmc.almanac.gm.remind.bean

class WeekSetEvent(val firstDayOfWeek: Int)
