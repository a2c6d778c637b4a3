package oms.mmc.fortunetelling.independent.ziwei

import android.content.Context

/**
 * The Ziwei reminders' settings: the person whose month reading the month reminder tells of (ZiWeiRemindReceiverUser),
 * and whether the home shows its first-run sign-in prompt.
 */
object ZiweiRemindUtil {
    private const val PREFS = "elrevan_remind"
    const val KEY_PERSON = "remind_person_id"
    private const val KEY_GUIDE = "show_guide"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Makes the person (by id) the one the month reminder tells of; no id keeps the one kept. */
    fun startPersonRemind(context: Context, personId: String) {
        if (personId.isEmpty()) return
        prefs(context).edit().putString(KEY_PERSON, personId).apply()
        ZiWeiRemindReceiverUser.scheduleRemind(context)
    }

    fun getRemindPerson(context: Context): String = prefs(context).getString(KEY_PERSON, "") ?: ""

    fun isShowGuide(context: Context): Boolean = prefs(context).getBoolean(KEY_GUIDE, true)

    fun resetGuide(context: Context) {
        prefs(context).edit().putBoolean(KEY_GUIDE, true).apply()
    }
}
