package data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.health.R
import com.velviria.almanac.health.bean.TestingContact
import com.velviria.almanac.health.bean.TestingContact.TestingResult

/**
 * The constitution test's data: the nine constitutions and their names, and the people tested (the user, id 0,
 * and the contacts added), kept in the app's preferences with the constitution found for each and the one the
 * health pages are for.
 */
class TestingDataHelper private constructor(context: Context) {
    private val context = context.applicationContext
    private val prefs = this.context.getSharedPreferences("health_testing", Context.MODE_PRIVATE)

    /** One entry per constitution, its type the constitution's index, for the picker's grid. */
    fun getCorporeityList(): List<TestingContact> =
        TestingResult.values().map { TestingContact(it.ordinal.toLong(), null, 1, it.ordinal) }

    fun getCorporeityName(type: Int): String = context.resources.getStringArray(R.array.alc_zhongyi_corporeity)[type]

    /** The user first, then the contacts in the order they were added. */
    fun getContacts(): MutableList<TestingContact> {
        val stored: MutableList<TestingContact>? = Gson().fromJson(
            prefs.getString(KEY_CONTACTS, null), object : TypeToken<MutableList<TestingContact>>() {}.type
        )
        return stored ?: mutableListOf(TestingContact(0, context.getString(R.string.alc_health_self), 1, -1))
    }

    fun addContact(name: String, gender: Int): TestingContact {
        val contacts = getContacts()
        val contact = TestingContact((contacts.maxOf { it.id }) + 1, name, gender, -1)
        contacts.add(contact)
        save(contacts)
        return contact
    }

    /** The person the health pages are for: the one picked last, else the user. */
    fun getCurrent(): TestingContact {
        val contacts = getContacts()
        return contacts.firstOrNull { it.id == prefs.getLong(KEY_CURRENT, 0) } ?: contacts[0]
    }

    fun setCurrent(id: Long) = prefs.edit().putLong(KEY_CURRENT, id).apply()

    /** Keeps the constitution found as the current person's. */
    fun saveResult(result: TestingResult) {
        val contacts = getContacts()
        val current = getCurrent().id
        contacts.first { it.id == current }.type = result.ordinal
        save(contacts)
    }

    private fun save(contacts: List<TestingContact>) = prefs.edit().putString(KEY_CONTACTS, Gson().toJson(contacts)).apply()

    companion object {
        private const val KEY_CONTACTS = "contacts"
        private const val KEY_CURRENT = "current"
        /** The test's answers: how much each constitution's signs apply, 1 (not at all) to 5 (always). */
        const val ANSWER_MIN = 1
        const val ANSWER_MAX = 5

        @Volatile
        private var instance: TestingDataHelper? = null

        @JvmStatic
        fun getInstance(context: Context): TestingDataHelper = synchronized(this) {
            instance?.takeIf { it.context === context.applicationContext } ?: TestingDataHelper(context).also { instance = it }
        }

        /**
         * The constitution the answers (one per constitution, in TestingResult's order, ANSWER_MIN..ANSWER_MAX) show,
         * by the constitution scale's rule: each answer is turned into a score of 0..100 ((answer - 1) * 100 / 4); a
         * leaning constitution is found at 40 or more (the highest such, the first on a tie); with none, the balanced
         * one (PINGHE) at 60 or more, else the leaning one with the highest score at 30 or more (a tendency), else
         * PINGHE.
         */
        @JvmStatic
        fun judge(answers: IntArray): TestingResult {
            val scores = answers.map { (it - ANSWER_MIN) * 100 / (ANSWER_MAX - ANSWER_MIN) }
            val leaning = (1 until scores.size).maxByOrNull { scores[it] }
            return when {
                leaning != null && scores[leaning] >= 40 -> TestingResult.valueOf(leaning)
                scores[0] >= 60 -> TestingResult.PINGHE
                leaning != null && scores[leaning] >= 30 -> TestingResult.valueOf(leaning)
                else -> TestingResult.PINGHE
            }
        }
    }
}
