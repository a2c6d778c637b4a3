/*
 * Holds one festival entry: an integer type, a display label, the calendar date it falls on and
 * its id. The empty companion object gives a receiver for companion extension functions.
 */
package app.festival

import java.util.Calendar

public class FestivalInfo(
    /**
     * 类型
     */
    public val type: Int,

    /**
     * Label
     */
    public val label: String,

    /**
     * 日历
     */
    public val calendar: Calendar,
    public val fesId: String
) {

    public companion object

}
