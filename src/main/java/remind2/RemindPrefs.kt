/*
 * Keeps the remind screens' settings and saved reminder lists in KvStore, one key per value. Lists
 * are written as JSON with toJsonString and read back through Gson, and a missing or unparsable
 * entry comes back as an empty list. Scalar getters return a default until a value is set, and the
 * age comes from the stored birthday, capped by the stored maximum. The property forms only
 * delegate to these functions, so nothing is cached and every access goes to the store.
 */
package remind2

import app.almanac.display.DateUtils
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import oms.mmc.almanac.gm.remind.bean.RemindBean
import java.lang.reflect.Type
import java.util.ArrayList

object RemindPrefs {

    /**
     * key of remind list
     */
    fun clearRemindList(time: String) {
        // The time string is itself the store key, so after removal the next getRemindList for
        // that time returns an empty list.
        KvStore.remove(time)
    }

    /**
     * Returns a new mutable list on each call; a missing key, an empty string, a parse exception
     * (swallowed below) or a JSON null all end as an empty list through the elvis fallback.
     */
    fun getRemindList(time: String): ArrayList<RemindBean> {
        val json = KvStore.getString(time)
        var list: ArrayList<RemindBean>? = null
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<ArrayList<RemindBean>>() {}.type
                list = Gson().fromJson(json, type)
            } catch (ignored: Exception) {
            }
        }
        return list ?: ArrayList()
    }

    fun appendRemindList(time: String, list: ArrayList<RemindBean>) {
        // Read-modify-write with no deduplication: stored entries come first, so appending the
        // same two beans twice stores four.
        val allList = getRemindList(time)
        allList.addAll(list)
        KvStore.putValue(time, allList.toJsonString())
    }

    /**
     * Guide
     */
    fun isQuickGuide(): Boolean {
        return KvStore.getBoolean(KEY_QUICK_GUIDE, true)
    }

    fun setQuickGuide(value: Boolean) {
        KvStore.putValue(KEY_QUICK_GUIDE, value)
    }

    /**
     * Badge
     */
    fun isBadgeShown(type: Int): Boolean {
        // The key is KEY_BADGE plus the type, e.g. type 3 reads "key_remind_badge_3"; an unset
        // badge reads 0L, and the answer rests only on DateUtils.isTodayMillis for that stored
        // time.
        val time = KvStore.getLong(KEY_BADGE + type, 0L)
        return DateUtils.isTodayMillis(time)
    }

    fun setBadgeTime(type: Int) {
        KvStore.putValue(KEY_BADGE + type, System.currentTimeMillis())
    }

    /**
     * Theme
     */
    fun getTheme(): Int {
        return KvStore.getInt(KEY_THEME, 1)
    }

    fun setTheme(value: Int) {
        KvStore.putValue(KEY_THEME, value)
    }

    /**
     * 周首日
     */
    fun getWeekFirst(): Int {
        return KvStore.getInt(KEY_WEEK_FIRST, 2)
    }

    fun setWeekFirst(value: Int) {
        KvStore.putValue(KEY_WEEK_FIRST, value)
    }

    /**
     * 提醒列表静态数据
     */
    fun getAlertList(): ArrayList<RemindBean> {
        val json = KvStore.getString(KEY_ALERT_LIST)
        var list: ArrayList<RemindBean>? = null
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<ArrayList<RemindBean>>() {}.type
                list = Gson().fromJson(json, type)
            } catch (ignored: Exception) {
            }
        }
        return list ?: ArrayList()
    }

    fun setAlertList(value: ArrayList<RemindBean>?) {
        // A null list is stored as an empty string, which getAlertList reads back as an empty
        // list.
        KvStore.putValue(KEY_ALERT_LIST, value?.toJsonString() ?: "")
    }

    /**
     * 生日
     */
    fun getBirthday(): Long {
        return KvStore.getLong(KEY_BIRTHDAY, 0L)
    }

    fun setBirthday(value: Long) {
        KvStore.putValue(KEY_BIRTHDAY, value)
    }

    fun getAge(): Int {
        // A birthday of 0L, the default when none is stored, counts as unset and gives age 0.
        return when (val birthday = getBirthday()) {
            0L -> {
                0
            }
            else -> {
                val age = DateUtils.getAge(birthday)
                // Caps the computed age, e.g. 120 with the default maximum of 100 becomes 100.
                if (age > getMaxAge()) getMaxAge() else age
            }
        }
    }

    /**
     * 最高年龄
     */
    fun getMaxAge(): Int {
        return KvStore.getInt(KEY_MAX_AGE, 100)
    }

    fun setMaxAge(value: Int) {
        KvStore.putValue(KEY_MAX_AGE, value)
    }


    /*
     * The property forms the remind screens read and write these settings by
     * (RemindPrefs.instance.theme, RemindPrefs.maxAge = 80 ...), over the functions above.
     */
    val instance: RemindPrefs
        @JvmName("instanceValue") get() = this
    /**
     * Each accessor gets its own JVM name because the compiled accessors (isQuickGuide, getTheme,
     * setTheme and so on) would otherwise clash with the same-signature functions above.
     */
    var isQuickGuide: Boolean
        @JvmName("quickGuideValue") get() = isQuickGuide()
        @JvmName("quickGuideValue") set(value) = setQuickGuide(value)
    var theme: Int
        @JvmName("themeValue") get() = getTheme()
        @JvmName("themeValue") set(value) = setTheme(value)
    var weekFirst: Int
        @JvmName("weekFirstValue") get() = getWeekFirst()
        @JvmName("weekFirstValue") set(value) = setWeekFirst(value)
    var maxAge: Int
        @JvmName("maxAgeValue") get() = getMaxAge()
        @JvmName("maxAgeValue") set(value) = setMaxAge(value)
    var birthday: Long
        @JvmName("birthdayValue") get() = getBirthday()
        @JvmName("birthdayValue") set(value) = setBirthday(value)
    val age: Int
        @JvmName("ageValue") get() = getAge()
    /**
     * Although typed nullable, reads never return null, since getAlertList falls back to an empty
     * list.
     */
    var alertList: ArrayList<RemindBean>?
        @JvmName("alertListValue") get() = getAlertList()
        @JvmName("alertListValue") set(value) = setAlertList(value)

    fun age(): Int = getAge()

    /**
     * These strings are the stored keys; renaming one leaves values saved under the old name
     * unread.
     */
    private const val KEY_QUICK_GUIDE = "key_remind_quick_guide"
    private const val KEY_BADGE = "key_remind_badge_"
    private const val KEY_THEME = "key_remind_theme"
    private const val KEY_WEEK_FIRST = "key_remind_week_first"
    private const val KEY_ALERT_LIST = "key_remind_alert_list"
    private const val KEY_BIRTHDAY = "key_remind_birthday"
    private const val KEY_MAX_AGE = "key_remind_max_age"

    /**
     * Hex color strings with repeats, such as "#A6667E" and "#2C293D", so different indices can
     * give the same color.
     */
    val colors = arrayOf(
        "#A6667E", "#C65C40", "#A33230",
        "#9E8078", "#B26936", "#373B55",
        "#5EA995", "#5E5F75", "#8B6D52",
        "#9A5945", "#CC9856", "#884E31",
        "#3D4E52", "#2C293D", "#98AD76",
        "#59E2B1", "#F6DA48", "#8AF6BC",
        "#EAE10D", "#A6667E", "#C65C41",
        "#A33231", "#9E8079", "#B26937",
        "#373B56", "#5EA996", "#5E5F76",
        "#8B6D53", "#9A5946", "#DA230A",
        "#884E32", "#3D4E53", "#2C293D",
        "#DA550A", "#DA170A", "#F6DA49",
        "#A6667E", "#C65C42", "#A33232",
        "#9E8080", "#B26938", "#373B57",
        "#5EA997", "#5E5F77", "#8B6D54",
        "#9A5947", "#DA230A", "#884E33",
        "#3D4E54", "#2C293D", "#DA550A",
        "#DA170A", "#0AA8DA", "#A6667E",
        "#9E8081", "#B26939", "#373B58",
        "#5EA998", "#5E5F78", "#8B6D55",
        "#9A5948", "#DA230A", "#884E34",
        "#3D4E55", "#2C293D", "#DA550A",
        "#DA170A", "#0AA8DA", "#A6667E",
        "#9E8082", "#B26940", "#A6667E",
        "#9E8083", "#B26941"
    )


}
