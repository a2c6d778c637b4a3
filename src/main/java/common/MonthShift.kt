package common

import java.util.Calendar

/** A copy of [from] moved by [months] months (the day kept where the month has it, else its last day). */
fun shiftMonth(months: Int, from: Calendar): Calendar =
    (from.clone() as Calendar).apply { add(Calendar.MONTH, months) }
