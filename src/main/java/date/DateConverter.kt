package date

import com.velviria.almanac.expansion.formatCalendarDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Date text in the patterns the fortune screens send and show. */
object DateConverter {
    fun format(calendar: Calendar, pattern: String): String = calendar.formatCalendarDate(pattern)

    /** Re-writes a date from one pattern to another ("197705100400", "yyyyMMddHHmm" -> "yyyy-MM-dd HH:mm:ss"); "" when it doesn't parse. */
    fun convert(value: String, from: String, to: String): String = try {
        SimpleDateFormat(to, Locale.getDefault()).format(SimpleDateFormat(from, Locale.getDefault()).parse(value)!!)
    } catch (e: ParseException) {
        ""
    }
}
