/*
 * Formats a Date or an epoch-millis value with a given pattern under Locale.CHINA, creating a new
 * SimpleDateFormat on each call.
 */
package app.textutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {
  @JvmStatic
  fun Date.formatDate(format: String): String =
    SimpleDateFormat(format, Locale.CHINA).format(this)

  @JvmStatic
  fun formatMillis(value: Long, format: String): String {
    // For example, value 0 with "yyyy" formats the epoch in the device's default time zone.
    return SimpleDateFormat(format, Locale.CHINA).format(Date(value))
  }
}
