/*
 * Turns fortune-category keys and parsed chart beans into display values: titles, drawables,
 * colors, plain strings and colored text. Each category function maps a key through a `when`, and
 * an unknown or null key falls back to a fixed default. Each index-based getter walks a nullable
 * bean chain, checks the index against the list size, and returns "" when anything is missing or
 * out of range. The month and MingGe wrappers unwrap their bean down to `ColorBaZiPan` and
 * delegate to the shared parsers below. No state is kept, so calls can come in any order.
 */
package almanac.bindings.tenquestion

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.base.bean.FigureTip
import com.velviria.almanac.base.bean.NewFigure
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.util.res.ResourceHelper

/**
 * Stateless singleton, so every function can be called from any binding without setup.
 */
object FateDisplayUtils {
    /**
     * 获取运势分类标题
     */
    fun getCategoryTitle(fun_type: String?): String {
        // An unknown or null key falls back to the travel title, but the other mappers use
        // different fallbacks (emotion background, the qingxu icon, emotion red), so a new
        // category has to be added to each `when` separately.
        return when (fun_type) {
            "career" -> ResourceHelper.getString(R.string.fate_shiye_yun)
            "wealth" -> ResourceHelper.getString(R.string.fate_cai_yun)
            "emotion" -> ResourceHelper.getString(R.string.fate_ganqing_yun)
            "travel" -> ResourceHelper.getString(R.string.fate_chuxing_yun)
            "health" -> ResourceHelper.getString(R.string.fate_jiankang_yun)
            else -> ResourceHelper.getString(R.string.fate_chuxing_yun)
        }
    }

    /**
     * 获取运势分类背景资源
     */
    @DrawableRes
    fun getCategoryBgRes(fun_type: String?): Int {
        return when (fun_type) {
            "career" -> R.drawable.fate_bg_shiye_r5
            "wealth" -> R.drawable.fate_bg_caiyun_r5
            "emotion" -> R.drawable.fate_bg_ganqing_r5
            "travel" -> R.drawable.fate_bg_chuxing_r5
            "health" -> R.drawable.fate_bg_jiankang_r5
            else -> R.drawable.fate_bg_ganqing_r5
        }
    }

    /**
     * 获取运势分类图标资源
     */
    @DrawableRes
    fun getCategoryIconRes(fun_type: String?): Int {
        return when (fun_type) {
            "career" -> R.drawable.fate_icon_career
            "wealth" -> R.drawable.fate_icon_wealth
            "emotion" -> R.drawable.fate_icon_emotion
            "travel" -> R.drawable.fate_icon_traval
            "health" -> R.drawable.fate_icon_health
            else -> R.drawable.fate_icon_qingxu
        }
    }

    /**
     * 获取运势分类颜色
     */
    @ColorInt
    fun getCategoryColor(fun_type: String?): Int {
        // The hex string is parsed on every call, and the default matches the emotion color.
        return when (fun_type) {
            "career" -> Color.parseColor("#557BD4")
            "wealth" -> Color.parseColor("#FF9F0D")
            "emotion" -> Color.parseColor("#E04F4C")
            "travel" -> Color.parseColor("#D761CA")
            "health" -> Color.parseColor("#01832B")
            else -> Color.parseColor("#E04F4C")
        }
    }

    /**
     * 将指定运势评分的描述拼接在一起
     */
    fun getScoreDesc(index: Int, yunshiToday: YunshiToday?): String {
        // The elvis `return ""` exits as soon as any link from `yunshiToday` to `desc` is null;
        // otherwise `desc` is joined by `StringUtil.joinStrings` with a single space.
        return StringUtil.joinStrings(
            yunshiToday?.scores?.get(index)?.desc ?: return "",
            " "
        ) ?: ""
    }

    fun getFigureTips(index: Int, todayCategoryFigure: NewFigure?): List<FigureTip> =
        todayCategoryFigure?.let {
            // Indexes 0 to 10 select the first eleven fields in order, and any other value,
            // including negatives, lands on `hai`; a null figure gives a new empty list.
            when (index) {
                0 -> it.zi
                1 -> it.chou
                2 -> it.yin
                3 -> it.mao
                4 -> it.chen
                5 -> it.si
                6 -> it.wu
                7 -> it.wei
                8 -> it.shen
                9 -> it.you
                10 -> it.xu
                else -> it.hai
            }
        } ?: ArrayList()

    fun getLiuNianNaYin(index: Int, liuNianData: LiuNianData?): String {
        // A null chain makes the elvis `return ""` leave early, and the bound test rejects the
        // index when it is at least the size, e.g. a size of 4 and an index of 4 gives 4 > 3, so
        // "".
        if (index > (liuNianData?.baZiFenXi?.dec?.naYin?.size ?: return "") - 1) return ""
        return liuNianData?.baZiFenXi?.dec?.naYin?.get(index)?.value ?: ""
    }

    fun getLiuNianShiShen(index: Int, liuNianData: LiuNianData?): String {
        // Same guard as `getLiuNianNaYin`, but over the `shiShen` list.
        if (index > (liuNianData?.baZiFenXi?.dec?.shiShen?.size ?: return "") - 1) return ""
        return liuNianData?.baZiFenXi?.dec?.shiShen?.get(index)?.value ?: ""
    }

    fun getLiuNianTianGanOrDiZhi(
        index: Int,
        liuNianData: LiuNianData?,
        isTianGan: Boolean
    ): String {
        // The flag only picks which list, `tianGan` or `diZhi`, gets the same size guard and
        // lookup.
        return if (isTianGan) {
            if (index > (liuNianData?.baZiFenXi?.dec?.tianGan?.size ?: return "") - 1) return ""
            liuNianData?.baZiFenXi?.dec?.tianGan?.get(index)?.value ?: ""
        } else {
            if (index > (liuNianData?.baZiFenXi?.dec?.diZhi?.size ?: return "") - 1) return ""
            liuNianData?.baZiFenXi?.dec?.diZhi?.get(index)?.value ?: ""
        }
    }

    fun getLiuNianZangGanText(
        index: Int,
        liuNianData: LiuNianData?
    ): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        var start = 0
        // A null `zangGan` list returns the still-empty builder and an out-of-range index returns
        // "", so both cases render as empty text.
        if (index > (liuNianData?.baZiFenXi?.dec?.zangGan?.size ?: return spannableStringBuilder) - 1) return ""
        // Appends each entry of the selected sublist, with a newline after all but the last, and
        // colors only the value characters, e.g. values "A" then "B" give "A\nB" with spans [0,1)
        // and [2,3).
        liuNianData?.baZiFenXi?.dec?.zangGan?.get(index)?.forEachIndexed { index1, zangGan ->
            if (zangGan?.value == null) return@forEachIndexed
            // The last entry is found by reading the sublist size again, and `Color.parseColor`
            // needs `color` to be a parseable color string or it throws.
            if (index1 == liuNianData?.baZiFenXi?.dec?.zangGan?.get(index)?.size!! - 1) {
                spannableStringBuilder.append(zangGan.value)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor(zangGan.color)),
                    start,
                    start + (zangGan.value?.length ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = spannableStringBuilder.length
            } else {
                spannableStringBuilder.append(zangGan.value + "\n")
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor(zangGan.color)),
                    start,
                    start + (zangGan.value?.length ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // `start` moves past the appended newline, so the next span begins on the next
                // line.
                start = spannableStringBuilder.length
            }

        }
        return spannableStringBuilder
    }

    fun getLiuNianFangXiangDesc(
        index: Int,
        liuNianData: LiuNianData?
    ): String {
        // Builds three lines, `jiXiong`, `fangXiang` and `xing`, from the same list entry; a null
        // field is appended as the text "null".
        return if (index > (liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.size ?: 0) - 1) ""
        else StringBuffer("")
            .append(liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.get(index)?.jiXiong + "\n")
            .append(liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.get(index)?.fangXiang + "\n")
            .append(liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.get(index)?.xing).toString()

    }

    fun getLiuNianXingContrastColor(
        index: Int,
        liuNianData: LiuNianData?
    ): Int {
        val xing =
            if (index > (liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.size ?: 0) - 1) ""
            else liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.get(index)?.xing ?: ""
        // Black is picked only when the `xing` text contains 白 (white); everything else, including
        // an out-of-range index that yields "", gets white.
        return if (xing.contains("白")) Color.parseColor("#000000")
        else Color.parseColor("#FFFFFF")
    }

    fun getLiuNianXingColor(
        index: Int,
        liuNianData: LiuNianData?
    ): Int {
        val xing =
            if (index > (liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.size ?: 0) - 1) ""
            else liuNianData?.liuNianJiaJuBuJu?.fangXiangTuList?.get(index)?.xing ?: ""
        // The first matching branch wins, so text containing both 黑 and 赤 comes out black; green
        // and yellow accept both character forms, and no match gives white.
        return when {
            xing.contains("黑") -> Color.parseColor("#000000")
            xing.contains("赤") -> Color.parseColor("#F86E64")
            xing.contains("绿") || xing.contains("綠") -> Color.parseColor("#01BF27")
            xing.contains("碧") -> Color.parseColor("#45AA9B")
            xing.contains("黄") || xing.contains("黃") -> Color.parseColor("#FFC334")
            else ->
                if (xing.contains("紫")) Color.parseColor("#D761CA")
                else Color.parseColor("#FFFFFF")
        }

    }

    fun getMingGeDaYunYear(index: Int, mingGeBean: MingGeData?): String {
        // A null `MingGeData` or `colorBaZiPan` returns "" before delegating.
        return getDaYunYear(index, mingGeBean?.colorBaZiPan ?: return "")
    }

    fun getDaYunYear(index: Int, colorBaZiPan: ColorBaZiPan?): String {
        if (index > (colorBaZiPan?.daYun?.size ?: return "") - 1) return ""
        // A missing entry or null year inside a valid index renders as "0".
        return (colorBaZiPan?.daYun?.get(index)?.year ?: 0).toString()
    }

    fun getMingGeDaYunTgdz(index: Int, mingGeBean: MingGeData?): String {
        return getDaYunTgdz(index, mingGeBean?.colorBaZiPan ?: return "")
    }

    fun getDaYunTgdz(index: Int, colorBaZiPan: ColorBaZiPan?): String {
        if (index > (colorBaZiPan?.daYun?.size ?: return "") - 1) return ""
        // Concatenates every `tgdz` value of the chosen entry in list order, with no separator.
        return StringBuffer("")
            .apply {
                colorBaZiPan?.daYun?.get(index)?.tgdz?.forEach {
                    append(it.value)
                }
            }.toString()
    }

    // 月
    fun getMonthShiShen(index: Int, jingSuanMothDesc: JingSuanMonthDescBean?): String {
        // The month wrappers all unwrap `data.answer.colorBaZiPan` and return "" when any link is
        // null, so they share the parsers below with the other chart screens.
        return getShiShen(index, jingSuanMothDesc?.data?.answer?.colorBaZiPan ?: return "")
    }

    fun getMonthTianGanSpannable(
        index: Int,
        jingSuanMothDesc: JingSuanMonthDescBean?
    ): CharSequence {
        return getTianGanSpannable(index, jingSuanMothDesc?.data?.answer?.colorBaZiPan ?: return "")
    }

    fun getMonthZangGanText(
        index: Int,
        jingSuanMothDesc: JingSuanMonthDescBean?
    ): CharSequence {
        return getZangGanSpannable(index, jingSuanMothDesc?.data?.answer?.colorBaZiPan ?: return "")

    }

    fun getMonthDiZhiText(
        index: Int,
        jingSuanMothDesc: JingSuanMonthDescBean?
    ): CharSequence {
        return getDiZhiSpannable(index, jingSuanMothDesc?.data?.answer?.colorBaZiPan ?: return "")
    }


    // ==== 复用的解析方法 ====
    fun getTianGanSpannable(index: Int, colorBaZiPan: ColorBaZiPan?): CharSequence {
        if (index > (colorBaZiPan?.tianGan?.size ?: return "") - 1) return ""
        // The span covers the whole value, and a null color falls back to "#333333"; a null value
        // gives empty text with a zero-length span.
        return SpannableStringBuilder(colorBaZiPan?.tianGan?.get(index)?.value ?: "").apply {
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        colorBaZiPan?.tianGan?.get(index)?.color ?: "#333333"
                    )
                ), 0, (colorBaZiPan?.tianGan?.get(index)?.value ?: "").length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun getZangGanSpannable(index: Int, colorBaZiPan: ColorBaZiPan?): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        var start = 0
        // Same layout and coloring rules as `getLiuNianZangGanText`, but read from `ColorBaZiPan`,
        // and here a null list also returns "".
        if (index > (colorBaZiPan?.zangGan?.size ?: return "") - 1) return ""
        colorBaZiPan?.zangGan?.get(index)?.forEachIndexed { index1, zangGan ->
            if (zangGan?.value == null) return@forEachIndexed
            // The last entry is again found by re-reading the sublist size, and its value gets no
            // trailing newline.
            if (index1 == colorBaZiPan?.zangGan?.get(index)?.size!! - 1) {
                spannableStringBuilder.append(zangGan.value)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            zangGan.color
                        )
                    ),
                    start,
                    start + (zangGan.value?.length ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = spannableStringBuilder.length
            } else {
                spannableStringBuilder.append(zangGan.value + "\n")
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            zangGan.color
                        )
                    ),
                    start,
                    start + (zangGan.value?.length ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // `start` moves to the builder length, past the newline, before the next entry.
                start = spannableStringBuilder.length
            }

        }
        return spannableStringBuilder
    }

    fun getDiZhiSpannable(index: Int, colorBaZiPan: ColorBaZiPan?): CharSequence {
        // Mirrors `getTianGanSpannable` for `diZhi`, with the same "#333333" fallback.
        if (index > (colorBaZiPan?.diZhi?.size ?: return "") - 1) return ""
        return SpannableStringBuilder(colorBaZiPan?.diZhi?.get(index)?.value ?: "").apply {
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        colorBaZiPan?.diZhi?.get(index)?.color ?: "#333333"
                    )
                ), 0, (colorBaZiPan?.diZhi?.get(index)?.value ?: "").length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun getShiShen(index: Int, colorBaZiPan: ColorBaZiPan?): String {
        // Plain-string lookup with the same size guard, and no coloring.
        if (index > (colorBaZiPan?.shiShen?.size ?: return "") - 1) return ""
        return colorBaZiPan?.shiShen?.get(index)?.value ?: ""
    }

    fun getNaYin(index: Int, colorBaZiPan: ColorBaZiPan?): String {
        // Same guard and lookup as `getShiShen`, over `naYin`.
        if (index > (colorBaZiPan?.naYin?.size ?: return "") - 1) return ""
        return colorBaZiPan?.naYin?.get(index)?.value ?: ""
    }

    /**
     * 运势动态背景
     */
    fun getTopBackgroundRes(tabType: String?): Int {
        // Only career and emotion have their own top background; wealth, travel, health, null and
        // any other key all get the wealth drawable.
        return when (tabType) {
            "career" -> R.drawable.fate_bg_top_career
            "emotion" -> R.drawable.fate_bg_top_emotion
            else -> R.drawable.fate_bg_top_wealth
        }
    }
}
