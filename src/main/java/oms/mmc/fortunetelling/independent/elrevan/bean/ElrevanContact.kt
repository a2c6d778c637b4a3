package oms.mmc.fortunetelling.independent.elrevan.bean

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

/**
 * A person of the Ziwei app's contact list, as the contacts server keeps it: the name, gender (1 male, 0 female), the
 * birth time (yyyyMMddHHmm, solar), whether the birth hour is unknown, the calendar it was entered in (0 solar, 1
 * lunar), the time zone, the services bought for the person and a remark; the digest names the person at the server.
 */
class ElrevanContact : Serializable {
    var id: String? = null
    var name: String? = null
    var gender: Int = 0
    var birthday: String? = null

    @SerializedName("default_hour")
    var isDefaultHour: Boolean = false

    @SerializedName("calendar_type")
    var calendarType: Int = 0

    @SerializedName("time_zone")
    var timeZone: Int = 8
    var contact_digest: String? = null
    var remarks: String? = null

    @SerializedName("is_example")
    var isExample: Boolean = false
    var services: MutableList<Any> = ArrayList()

    /** birthCalendar under the name the Ziwei day and year pages read it by. */
    fun getCalendar(): Calendar = birthCalendar()

    /** The birth time as a calendar (solar). */
    fun birthCalendar(): Calendar = Calendar.getInstance().apply {
        val b = birthday.orEmpty().padEnd(12, '0')
        set(b.substring(0, 4).toInt(), b.substring(4, 6).toInt() - 1, b.substring(6, 8).toInt(), b.substring(8, 10).toInt(), b.substring(10, 12).toInt(), 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The birth time in the lunar calendar, as the chart set-up (MingGongFactory) takes it. */
    fun getLunar(): oms.mmc.numerology.Lunar = oms.mmc.numerology.Lunar(birthCalendar())

    /** getBirthdaySolarString under the name the month's reading page calls it by. */
    fun getBirthdayString(context: Context?): String = getBirthdaySolarString(context)

    fun getBirthdaySolarString(context: Context?): String {
        val c = birthCalendar()
        val day = String.format(Locale.ROOT, "%d年%d月%d日", c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return if (isDefaultHour) day else day + String.format(Locale.ROOT, " %02d时", c[Calendar.HOUR_OF_DAY])
    }

    fun getBirthdayLunarString(context: Context?): String {
        val lunar = LunarUtil.solarToLunar(birthCalendar())
        return "农历" + lunar.lunarYear + "年" + Lunar.getLunarMonthString(lunar.lunarMonth) + Lunar.getLunarDayString(lunar.lunarDay)
    }

    override fun equals(other: Any?): Boolean = other is ElrevanContact && other.id == id && other.contact_digest == contact_digest

    override fun hashCode(): Int = (id ?: contact_digest).hashCode()

    companion object {
        /** A new person (no id until the contacts server keeps it), born at [birth] (solar). */
        @JvmStatic
        fun newElrevanContact(name: String, gender: Int, birth: Calendar, defaultHour: Boolean, calendarType: Int,
                              timeZone: Int, services: MutableList<Any>, remarks: String): ElrevanContact = ElrevanContact().apply {
            this.name = name
            this.gender = gender
            this.birthday = String.format(Locale.ROOT, "%04d%02d%02d%02d%02d", birth[Calendar.YEAR], birth[Calendar.MONTH] + 1,
                birth[Calendar.DAY_OF_MONTH], birth[Calendar.HOUR_OF_DAY], birth[Calendar.MINUTE])
            this.isDefaultHour = defaultHour
            this.calendarType = calendarType
            this.timeZone = timeZone
            this.services = services
            this.remarks = remarks
        }
    }
}
