package detail

import android.content.Context
import android.util.ArrayMap
import android.widget.ImageView
import com.talvavan.pay.SpanBuilder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriDetailItemData
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import rules.ScoreCalculator

/**
 * What a picked day's detail page shows of the day: its score for the matter, its dates and mansion, and the rows
 * "jishi" (lucky hours), "fangwei" (the gods' directions), "liyue" (the matter's yi and ji that day) and "xiangchong" (clash).
 */
object ZeriDetailHelper {

    /** Scores the day for the matter (ScoreCalculator), shows its grade on the image and returns the score. */
    @JvmStatic
    fun showScore(view: ImageView, data: AlmanacData, name: String?): Int {
        val score = ScoreCalculator.getScore(data, name)
        val grade = when {
            score >= 30 -> R.drawable.alc_zeri_grade_best
            score >= 20 -> R.drawable.alc_zeri_grade_good
            else -> R.drawable.alc_zeri_grade_plain
        }
        view.setImageResource(grade)
        return score
    }

    @JvmStatic
    fun appendSolarDate(context: Context, data: AlmanacData, span: SpanBuilder) {
        span.append(context.getString(R.string.alc_zeri_detail_solar, data.solarYear, data.solarMonth + 1, data.solarDay, data.weekCNStr))
    }

    @JvmStatic
    fun appendLunarDate(context: Context, data: AlmanacData, span: SpanBuilder) {
        span.append(context.getString(R.string.alc_zeri_detail_lunar, data.lunarYearStr, data.lunarDateStr, data.cyclicalMonthStr,
            data.cyclicalDayStr.replace("#", "")))
    }

    @JvmStatic
    fun appendXiu(context: Context, item: ResultData.Item, span: SpanBuilder) {
        span.append(context.getString(R.string.alc_zeri_detail_xiu, item.xing_xiu, item.jian_chu, item.xing_chen))
    }

    /** The lucky double hours ("jishi") and the clash ("xiangchong"). */
    @JvmStatic
    fun putAlmanacDetails(zeri: Boolean, context: Context, data: AlmanacData, map: ArrayMap<String, ZeriDetailItemData>) {
        val hours = data.shiChenZhiArray.indices.filter { data.shiChenJiXiongArray[it] == "吉" }
            .joinToString(" ") { data.shiChenZhiArray[it] + context.getString(R.string.alc_zeri_detail_hour) }
        map["jishi"] = ZeriDetailItemData(context.getString(R.string.alc_zeri_detail_jishi), hours)
        map["xiangchong"] = ZeriDetailItemData(context.getString(R.string.alc_zeri_detail_xiangchong), data.animalzcStr + " " + data.animalcsnsStr)
    }

    /** The gods' directions ("fangwei"), each as "god（direction）". */
    @JvmStatic
    fun putAlmanacExtraDetails(zeri: Boolean, context: Context, data: AlmanacData, map: ArrayMap<String, ZeriDetailItemData>) {
        val gods = context.resources.getStringArray(R.array.alc_zeri_detail_gods)
        val directions = arrayOf(data.xishenfwStr, data.caishenfwStr, data.fushenfwStr, data.guishenfwStr, data.yinguishenfwStr)
        map["fangwei"] = ZeriDetailItemData(context.getString(R.string.alc_zeri_detail_fangwei),
            gods.indices.joinToString("，") { gods[it] + "（" + directions[it] + "）" })
    }

    /** The day's details that came with the item (a server's answer), under their titles. */
    @JvmStatic
    fun putItemDetails(context: Context, item: ResultData.Item, map: ArrayMap<String, ZeriDetailItemData>) {
        item.detail?.forEach { map[it.title] = ZeriDetailItemData(it.title, it.description) }
    }

    /** The matter's row ("liyue"): the day's yi and ji; a two-person matter adds whom the day clashes. */
    @JvmStatic
    fun putTitleDetails(context: Context, data: AlmanacData, title: String?, isDouble: Boolean, map: ArrayMap<String, ZeriDetailItemData>) {
        var text = context.getString(R.string.alc_zeri_detail_yiji, data.yidata, data.jidata)
        if (isDouble) text += "\n" + context.getString(R.string.alc_zeri_detail_double, data.animalzcStr)
        map["liyue"] = ZeriDetailItemData(context.getString(R.string.alc_zeri_detail_liyue, title), text)
    }
}
