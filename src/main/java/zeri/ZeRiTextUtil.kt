package zeri

import android.content.Context
import com.velviria.almanac.util.res.ResourceHelper

/**
 * The three date-picking books' words on a day of the sixty jiazi (the handbook's sixty-day
 * dialog). They read the tables the almanac's day page reads (almanac.region.ZeriChecker): Dong
 * Gong's twelve month tables alc_donggong_zeri_1..12 ("jianchu#text", the text's second character
 * the day's branch), the ritual masters' alc_fashi_zeri and Xu Zhenjun's Jade Box Record
 * alc_xuzhenjun_zeri (one "gan-zhi text" entry each). A table the app doesn't hold gives no text.
 */
object ZeRiTextUtil {

    /** Dong Gong's entries for days of the branch [zhi], one per month table that holds one. */
    fun getDongGongText(context: Context, zhi: String?): List<String> {
        val list = ArrayList<String>()
        if (zhi.isNullOrEmpty()) return list
        for (i in 1..12) {
            val id = ResourceHelper.getResourceId(context, "array", "alc_donggong_zeri_$i")
            if (id == 0) continue
            for (entry in context.resources.getStringArray(id)) {
                val text = entry.substringAfter('#')
                if (text.length > 1 && text.substring(1, 2) == zhi) list.add(text)
            }
        }
        return list
    }

    /** The ritual masters' entry for the day [gan][zhi], or "". */
    fun getFaShiText(context: Context, gan: String, zhi: String): String =
        findDay(context, "alc_fashi_zeri", gan + zhi)

    /** The Jade Box Record's entry for the day [gan][zhi], or "". */
    fun getYuXiaJiText(context: Context, gan: String, zhi: String): String =
        findDay(context, "alc_xuzhenjun_zeri", gan + zhi)

    private fun findDay(context: Context, table: String, day: String): String {
        val id = ResourceHelper.getResourceId(context, "array", table)
        if (id == 0 || day.isEmpty()) return ""
        return context.resources.getStringArray(id).firstOrNull { it.contains(day) } ?: ""
    }
}
