/*
 * Formats a yyyyMMddHHmm birthday by wrapping it in a new ElrevanContact and calling that
 * contact's solar or lunar string method. With defaultHour true, the solar text leaves out the
 * hour.
 */
package oms.mmc.fortunetelling.independent.base.utils

import android.content.Context
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** A birthday (yyyyMMddHHmm) as the Ziwei contacts show it: solar, and lunar. */
object BirthdayUtils {
    /**
     * Each call builds its own contact, so calls share no state.
     */
    private fun person(birthday: String?, defaultHour: Boolean) =
        ElrevanContact().apply { this.birthday = birthday; isDefaultHour = defaultHour }

    @JvmStatic
    fun getSolarBirthday(context: Context?, birthday: String?, defaultHour: Boolean): String =
        person(birthday, defaultHour).getBirthdaySolarString(context)

    @JvmStatic
    fun getLunarBirthday(context: Context, birthday: String?, defaultHour: Boolean): String =
        person(birthday, defaultHour).getBirthdayLunarString(context)
}
