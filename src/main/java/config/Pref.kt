package config

import app.util3.KvStore

/** The app's stored preferences, by area. */
class Pref private constructor() {
    private val userPrefs = UserPrefs()

    fun getUserPrefs(): UserPrefs = userPrefs

    /** The user's own settings. */
    class UserPrefs {
        /** The title of the reminder the user was last asked to add, shown among the exit tips; null when none was kept. */
        fun getRemindTitle(): String? = KvStore.getString(KEY_REMIND_TITLE)
    }

    companion object {
        private const val KEY_REMIND_TITLE = "key_user_remind_title"
        private val instance = Pref()

        @JvmStatic
        fun get(): Pref = instance
    }
}
