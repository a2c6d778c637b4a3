/*
 * Looks up day-selection texts and tests yi/ji wording for one almanac day. Three lookups scan
 * string-array resources for an entry tied to the day's cyclical string, returning the first match
 * or an empty string when nothing matches or a read throws. Two predicates search the toString()
 * text of a HuangLi's yidata and jidata. No state is kept between calls.
 */
package almanac.region

import android.content.Context
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.almanac.R
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceHelper

/**
 * 择日相关的查询与判断
 */
object ZeriChecker {

    /**
     * 获取 donggong 择日描述
     *
     * 依次读取 alc_donggong_zeri_1 至 alc_donggong_zeri_12，
     * 查找建除值与当日干支字符都匹配的条目；读取出错时停止查找。
     *
     * @param context Context对象
     * @param almanacData AlmanacData对象
     * @return 匹配的描述文本，无匹配时为空串
     */
    @JvmStatic
    fun getDonggongZeri(context: Context, almanacData: AlmanacData): String {
        for (i in 1..12) {
            try {
                // Each array is resolved by name; any exception while resolving, reading or
                // parsing ends the whole search, so later indexes are not tried.
                val typeId = ResourceHelper.getResourceId(context, "array", "alc_donggong_zeri_$i")
                val array = context.resources.getStringArray(typeId)
                for (tmp in array) {
                    // Entries are "number#text": the number is matched against jianchu and the
                    // text is what gets returned.
                    val args = tmp.split("#").toTypedArray()
                    val type = args[0].toInt()
                    val y = args[1]
                    // Compares the text's second character with the day string's third character:
                    // for text "ABC" and day string "xyBz" both are "B", so the entry matches when
                    // jianchu equals its number.
                    val ysub = y.substring(1, 2)
                    // A day string shorter than three characters throws here, which stops the
                    // search and yields an empty string.
                    val dsub = almanacData.cyclicalDayStr.substring(2, 3)
                    if (almanacData.jianchu == type && ysub == dsub) {
                        return y
                    }
                }
            } catch (e: Exception) {
                break
            }
        }
        return ""
    }

    /**
     * 获取法事择吉
     *
     * 在 alc_fashi_zeri 中查找包含当日干支（去掉 #）的条目。
     *
     * @param context Context对象
     * @param almanacData AlmanacData对象
     * @return 匹配的描述文本，无匹配时为空串
     */
    @JvmStatic
    fun getFashiZeri(context: Context, almanacData: AlmanacData): String {
        try {
            val allStrings = context.resources.getStringArray(R.array.alc_fashi_zeri)
            for (arg in allStrings) {
                // Every '#' is removed from the day string before the substring test, so "ab#c" is
                // looked for as "abc"; array order decides which entry wins when several match.
                if (arg.contains(almanacData.cyclicalDayStr.replace("#", ""))) {
                    return arg
                }
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取 xuzhenjun 择日描述
     *
     * 在 alc_xuzhenjun_zeri 中查找包含当日干支（去掉 #）的条目。
     *
     * @param context Context对象
     * @param almanacData AlmanacData对象
     * @return 匹配的描述文本，无匹配时为空串
     */
    @JvmStatic
    fun getXuzhenjunZeri(context: Context, almanacData: AlmanacData): String {
        try {
            val allStrings = context.resources.getStringArray(R.array.alc_xuzhenjun_zeri)
            for (arg in allStrings) {
                // Same substring match as the fashi lookup, but it reads a different array.
                if (arg.contains(almanacData.cyclicalDayStr.replace("#", ""))) {
                    return arg
                }
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 检查宜忌中是否含有特定用语
     *
     * 判断标准：
     * - 宜事中包含"日值"、"诸事"、"諸事"、"大事"、"餘事"、"余事"
     * - 忌事中包含"诸事"、"諸事"、"餘事"、"余事"
     *
     * @param huangli 黄历数据
     * @return 满足任一条件时为true
     */
    @JvmStatic
    fun hasAuspiciousYi(huangli: HuangLi): Boolean {
        val yidesc = huangli.yidata.toString()
        val jidesc = huangli.jidata.toString()
        return (yidesc.contains("日值") || yidesc.contains("诸事") || yidesc.contains("諸事") ||
                yidesc.contains("大事") || jidesc.contains("诸事") || jidesc.contains("諸事")
                || yidesc.contains("餘事") || yidesc.contains("余事") || jidesc.contains("餘事") || jidesc.contains("余事"))
    }

    /**
     * 检查是否适宜执行特定操作
     *
     * 判断标准：
     * - type为"安門"、"安门"时直接返回false
     * - 否则宜事中不包含type、且忌事中包含"勿取"时返回true
     *
     * @param huangli 黄历数据
     * @param type 操作类型关键词
     * @return 判断结果
     */
    @JvmStatic
    fun isSuitableFor(huangli: HuangLi, type: String): Boolean {
        val yidesc = huangli.yidata.toString()
        val jidesc = huangli.jidata.toString()
        // For example, type "嫁娶" gives true only when the yi text lacks "嫁娶" and the ji text
        // contains "勿取".
        if (type != "安門" && type != "安门") {
            return !yidesc.contains(type) && jidesc.contains("勿取")
        }
        return false
    }
}
