/*
 * Turns text fields of ElreVan beans into short display strings or a number, and builds the solar
 * date range of a lunar month. The bean methods are independent and keep no state. Each returns ""
 * (or 0F) when the bean or the needed field is null. Otherwise it cuts off a label up to a
 * separator and picks one piece. The star fields use the full-width colon '：' and '、', while
 * gong_wei_ji_xiong uses an ASCII ':' and a double space.
 */
package app.util2

import java.util.Calendar
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanZhuXingLableBean

object ElreVanTextParser {
    /**
     * 字符串处理-星星
     */
    fun getFirstXiongXing(bean: ElreVanMingPanDetailBean?): String {
        if (bean != null) {
            var xiongXingStr: String? = bean.part_midle?.xiong_xing
            if (xiongXingStr != null) {
                // If '：' is absent, indexOf gives -1, so +1 is 0 and the whole string is kept;
                // e.g. "label：A、B" gives "A".
                xiongXingStr = xiongXingStr.substring(xiongXingStr.indexOf("：") + 1)
                // split always returns at least one element, so index 0 exists even without any
                // '、'.
                return xiongXingStr.split("、")
                    .toTypedArray()[0]
            }
        }
        return ""
    }

    /**
     * 字符串处理-吉星
     */
    fun getFirstJiXing(bean: ElreVanMingPanDetailBean?): String {
        if (bean != null) {
            var gongWeiStr: String? = bean.part_midle?.ji_xing
            if (gongWeiStr != null) {
                // Same parsing as getFirstXiongXing, applied to the ji_xing field.
                gongWeiStr = gongWeiStr.substring(gongWeiStr.indexOf("：") + 1)
                return gongWeiStr.split("、")
                    .toTypedArray()[0]
            }
        }
        return ""
    }

    /**
     * 宫位 权重
     */
    fun getGongWeiSecondPart(bean: ElreVanMingPanDetailBean?): String {
        if (bean != null) {
            var gongWeiStr = bean.part_midle?.gong_wei_ji_xiong
            if (gongWeiStr != null) {
                gongWeiStr = gongWeiStr.substring(gongWeiStr.indexOf(":") + 1)
                // Takes the piece after the first double space; e.g. "x:60%  good" gives "good".
                // The text must contain a double space, or indexing [1] throws.
                return gongWeiStr.split("  ").toTypedArray()[1]
            }
        }
        return ""
    }

    /**
     * 宫位 权重
     */
    fun getGongWeiPercent(bean: ElreVanMingPanDetailBean?): Float {
        if (bean != null) {
            var gongWeiStr = bean.part_midle?.gong_wei_ji_xiong
            if (gongWeiStr != null) {
                // Reads the number between ':' and '%'; e.g. "x:62.5%  good" gives 62.5F. A '%'
                // after the colon and a parsable number between them are required, or substring or
                // toFloat throws.
                gongWeiStr = gongWeiStr.substring(gongWeiStr.indexOf(":") + 1, gongWeiStr.indexOf("%"))
                return gongWeiStr.toFloat()
            }
        }
        return 0F
    }

    /**
     * 字符串处理-宫位
     */
    fun getGongWeiText(bean: ElreVanMingPanDetailBean?): String {
        if (bean != null) {
            var gongWeiStr = bean.part_midle?.gong_wei_ji_xiong
            if (gongWeiStr != null) {
                gongWeiStr = gongWeiStr.substring(gongWeiStr.indexOf(":") + 1)
               // Removes every space rather than splitting; e.g. "x:60%  good" becomes "60%good".
               return gongWeiStr.let { if (!it.isNullOrEmpty()) it.replace(" ", "") else "" }
            }
        }
        return ""
    }

    /**
     * 字符串处理-月阳历
     */
    fun getLunarMonthRange(): String {
        val lunar2: com.velviria.alg.lunar.Lunar = com.velviria.alg.lunar.Lunar.getInstance()
        val days: Int = com.velviria.alg.lunar.LunarUtil.getLunarMonthDays(lunar2.lunarYear, lunar2.lunarMonth)
        // 获取当月农历终止日的阳历
        val cal2: Calendar = com.velviria.alg.lunar.LunarUtil.lunarToSolar(
            lunar2.lunarYear, lunar2.lunarMonth,
            days
        )
        // 获取当月农历起始日的阳历
        val cal1: Calendar = Calendar.getInstance()
        // Copies into a separate Calendar so cal2 keeps the end date while cal1 is moved back.
        cal1.time = cal2.time
        // Steps back days−1 days from the last day to reach the first. For example, a 29-day month
        // ending on 3.30 goes back 28 days to 3.2, giving "3.2-3.30", with MONTH shifted by +1
        // because Calendar months start at 0.
        cal1.add(Calendar.DAY_OF_MONTH, -days + 1)

        // 月度显示时间段
        return "${cal1[Calendar.MONTH] + 1}.${cal1[Calendar.DAY_OF_MONTH]}-${cal2[Calendar.MONTH] + 1}.${
            cal2[Calendar.DAY_OF_MONTH]
        }"
    }

    /**
     * 字符串处理-标题
     */
    fun getSeftInfoTitle(position: Int, bean: ElreVanDailyYunChengBean?): String {
        if (bean != null) {
            // A null seft_info or null entry yields "". The position must be a valid index, since
            // get is called on it directly.
            var titleStr: String? = bean.seft_info?.get(position)?.titleText
            if (titleStr != null) {
                // Strips every full-width colon; e.g. "title：" gives "title".
                titleStr = titleStr.replace("：","")
                return titleStr
            }
        }
        return ""
    }

    /**
     * 字符串处理-主星
     */
    fun getZhuXingLabel(bean: ElreVanZhuXingLableBean?): String {
        if (bean != null) {
            var zuXingStr: String? = bean.zhuxing
            if (zuXingStr != null) {
               // Removes every 星 character in the string, not only a trailing one.
               return zuXingStr.replace("星", "")
            }
        }
        return ""
    }
}
