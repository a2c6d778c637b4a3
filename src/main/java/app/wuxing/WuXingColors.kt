/*
 * Returns a fixed color for each index and keeps per-index color lists as JSON under the KvStore
 * key wu_xing_colors. getColorLists reads what saveColorLists writes, so both must keep the same
 * nested-list shape.
 */
package app.wuxing

import android.graphics.Color
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.dress.bean.WuXingColor

/**
 * 五行颜色
 */
object WuXingColors {

    fun getColorByIndex(index: Int): Int {
        // Every index other than 0 to 3, including negative ones, gets the else color.
        return when (index) {
            0 -> Color.parseColor("#F1D25A")
            1 -> Color.parseColor("#5FC274")
            2 -> Color.parseColor("#4C66B2")
            3 -> Color.parseColor("#DD4942")
            else -> Color.parseColor("#C38E56")
        }
    }

    /**
     * The saved list of the element at index; none saved (getColorLists gives an empty list then) gives an empty list.
     */
    fun getColorList(index: Int) = getColorLists().getOrElse(index) { emptyList() }

    /**
     * 获取保存的颜色列表，无数据或解析失败时返回空列表
     */
    fun getColorLists(): List<List<WuXingColor>> {
        var list: List<List<WuXingColor>>? = null

        val colorListJson = KvStore.getString("wu_xing_colors")
        // A missing or empty stored string skips parsing and yields an empty list.
        if (colorListJson?.isEmpty() == false) {
            // Malformed JSON is caught and ignored, so the caller gets an empty list instead of an
            // exception.
            try {
                val type = object : TypeToken<List<List<WuXingColor>>>() {}.type
                list = Gson().fromJson(colorListJson, type) as List<List<WuXingColor>>?
            } catch (e: Exception) {
            }
        }

        return list ?: arrayListOf()
    }

    /**
     * 保存颜色列表
     */
    fun saveColorLists(list: List<List<WuXingColor>>?) {
        // A null list is stored as [], which reads back as an empty list.
        KvStore.putValue("wu_xing_colors", list?.toJsonString() ?: "[]")
    }

}
