package collection

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import app.almanac.display.DateUtils

/**
 * The saved days of date picking, in the order they were saved, kept as JSON in the app's preferences. A day is
 * saved once per matter.
 */
class ZeriCollectManager private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("zeri_collect", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getItems(): MutableList<ResultData.Item> =
        gson.fromJson<MutableList<ResultData.Item>>(prefs.getString(KEY, null) ?: "[]",
            object : TypeToken<MutableList<ResultData.Item>>() {}.type) ?: mutableListOf()

    /** The saved entries of the item's day, whatever their matter. */
    fun findCollected(item: ResultData.Item): List<ResultData.Item> =
        getItems().filter { DateUtils.isSameDay(it.solarCalendar, item.solarCalendar) }

    /** [addCollect] under the name the search results save a day by. */
    fun collect(item: ResultData.Item, type: ZeriType) = addCollect(item, type)

    fun addCollect(item: ResultData.Item, type: ZeriType) {
        item.zeriType = type
        val items = getItems()
        if (items.none { same(it, item) }) {
            items.add(item)
            save(items)
        }
    }

    fun delete(item: ResultData.Item) {
        val items = getItems()
        if (items.removeAll { same(it, item) }) save(items)
    }

    private fun same(a: ResultData.Item, b: ResultData.Item) =
        DateUtils.isSameDay(a.solarCalendar, b.solarCalendar) &&
            a.zeriType?.name == b.zeriType?.name && a.zeriType?.isYi == b.zeriType?.isYi

    private fun save(items: List<ResultData.Item>) = prefs.edit().putString(KEY, gson.toJson(items)).apply()

    companion object {
        private const val KEY = "items"

        @Volatile
        private var instance: ZeriCollectManager? = null

        @JvmStatic
        fun getInstance(context: Context): ZeriCollectManager =
            instance ?: synchronized(this) { instance ?: ZeriCollectManager(context).also { instance = it } }
    }
}
