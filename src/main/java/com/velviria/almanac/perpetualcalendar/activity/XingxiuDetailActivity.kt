/*
 * Builds a text analysis of one day's almanac entries and shows it in a single text view.
 * initViews reads a millisecond timestamp from the intent, defaulting to now, turns it into a
 * Calendar and fetches that day's AlmanacData from AlmanacHelper. It then calls setupZhiRiXingShen
 * before setupWuXing, so the duty-star section appears above the five-elements section. Each
 * section reaches the screen through setText, which appends an enlarged key, a colored value and a
 * newline to tvAnalysis. The shown code only ever appends to that view, so running the setup
 * methods a second time would repeat the text.
 */
package com.velviria.almanac.perpetualcalendar.activity

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.databinding.AlcFragmentTabdetailsBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.util.view.SpanUtils
import java.util.Calendar

@Route(path = "/calendar/act/xingxiu")
class XingxiuDetailActivity : BindingBaseUI<AlcFragmentTabdetailsBinding>() {

    /**
     * Day to display, in epoch milliseconds; initViews sets it from the "ext_data" extra.
     */
    private var mTimestamp: Long = 0
    /**
     * Assigned in initViews from the same color that setText looks up for itself.
     */
    private var mSummaryColor: Int = 0

    /**
     * Appends the key at 1.2x size and the value in the alc_back_font color, then a newline. If
     * the key or the value is empty, only the other part is shown, so a heading and its body can
     * sit on separate lines.
     */
    private fun setText(key: String, value: String) {
        val tianGanValue = SpannableStringBuilder()
        val valueColor = ForegroundColorSpan(resources.getColor(R.color.alc_back_font))
        SpanUtils.append(tianGanValue, key, RelativeSizeSpan(1.2f))
        SpanUtils.append(tianGanValue, value, valueColor)
        viewBinding.tvAnalysis.append(tianGanValue)
        viewBinding.tvAnalysis.append("\n")
    }

    private fun setupWuXing(data: AlmanacData) {
        // region 五行建除
        val wuXingJianChuInfo = SpannableStringBuilder()
        SpanUtils.append(
            wuXingJianChuInfo,
            getString(R.string.almanac_wuxingjianchu_title),
            RelativeSizeSpan(1.2f)
        )
        viewBinding.tvAnalysis.append(wuXingJianChuInfo)
        viewBinding.tvAnalysis.append("\n")
        // 十天干
        val tianGanStr = Lunar.getTianGanString(Lunar.getTianGanIndex(data.cyclicalDay))
        // 十二地支
        val diZhiStr = Lunar.getDiZhiString(Lunar.getDiZhiIndex(data.cyclicalDay))
        // 星宿
        val xingxiu = data.xingXiuStr
        // 建除十二神
        val jianchuShier = data.jianChuStr
        // 纳音五行
        var nayinWuXing = data.nayinwuxingStr
        // Keeps only the text before the first '#', so "A#B" becomes "A".
        if (nayinWuXing.contains("#")) {
            nayinWuXing = nayinWuXing.substring(0, nayinWuXing.indexOf("#"))
        }
        // 十天干五行
        val detailStr = getString(
            R.string.alc_xingxiu_detail_gan,
            tianGanStr,
            data.tianGanWuXingStr
        )
        // The formatted string is split at a fixed five characters, and those five become the
        // enlarged label. This relies on the resource's label prefix being exactly five characters
        // long.
        val key = detailStr.substring(0, 5)
        val value = detailStr.substring(5, detailStr.length)
        setText(key, value)
        // 十二地支五行
        val detailStr2 = getString(
            R.string.alc_xingxiu_detail_zhi,
            diZhiStr,
            data.diZhiWuXingStr
        )
        val key1 = detailStr2.substring(0, 5)
        val value1 = detailStr2.substring(5, detailStr2.length)
        setText(key1, value1)
        // 纳音五行
        val detailStr3 = getString(R.string.alc_xingxiu_detail_nayin)
        setText(detailStr3, nayinWuXing)
        // 星宿
        val detailStr4 = getString(R.string.alc_xingxiu_detail_xingxiu)
        setText(detailStr4, xingxiu)
        // 建除十二神
        val detailStr5 = getString(R.string.alc_xingxiu_detail_jianchu)
        setText(detailStr5, jianchuShier)
        viewBinding.tvAnalysis.append("\n")
        // 星宿释义
        val xingxiuAlluisons =
            resources.getStringArray(R.array.almanac_xingxiu_analysis)
        // Uses the first analysis entry that contains the star name and shows only the text after
        // its first '#'. If no entry matches, nothing is appended for this section.
        for (entry in xingxiuAlluisons) {
            if (entry.contains(xingxiu)) {
                var analysis = entry
                if (analysis.contains("#")) {
                    analysis = analysis.substring(analysis.indexOf("#") + 1, analysis.length)
                }
                val label = "$xingxiu："
                setText(label, analysis)
                break
            }
        }

        // 建除十二神分析
        viewBinding.tvAnalysis.append("\n")
        val jianchuAlluisons =
            resources.getStringArray(R.array.almanac_jianchu_analysis)
        // Stays 0 when no jianchu entry matches, so the taboo line below then falls back to the
        // first label/description pair.
        var index = 0
        for ((i, entry) in jianchuAlluisons.withIndex()) {
            if (entry.contains(jianchuShier)) {
                index = i
                var analysis = entry
                if (analysis.contains("#")) {
                    analysis = analysis.substring(analysis.indexOf("#") + 1, analysis.length)
                }
                val label = "$jianchuShier："
                setText(label, analysis)
                break
            }
        }

        viewBinding.tvAnalysis.append("\n")
        val labels = resources.getStringArray(R.array.alc_pz_jianchu_label)
        val items = resources.getStringArray(R.array.alc_pz_jianchu_desc)
        val key3 = resources.getString(R.string.almanac_huangli_baiji) + "："
        // Looks up the labels and descriptions by the jianchu match position, so all three arrays
        // must share the same order; a match at i = 3 uses labels[3] and items[3].
        val value3 = labels[index] + "：" + items[index]
        setText(key3, value3)
        viewBinding.tvAnalysis.append("\n")
        // endregion
    }

    private fun setupZhiRiXingShen(data: AlmanacData) {
        val xingshen = data.xingshenStr
        val alluisons =
            resources.getStringArray(R.array.almanac_zhirixingshen_analysis)
        // Stays empty if no entry contains the star name, and then only the heading is shown.
        var xingshenalluison = ""
        for (almanac in alluisons) {
            if (almanac.contains(xingshen)) {
                xingshenalluison = almanac
                break
            }
        }
        val key = getString(R.string.almanac_huangli_zhirixingchen)
        // The heading and the body are two separate calls, so each ends on its own line.
        setText(key, "")
        setText("", xingshenalluison)
        viewBinding.tvAnalysis.append("\n")
    }

    override fun initViews() {
        viewBinding.actionBar.setBarTitle(getString(R.string.alc_card_title_xingxiu))
        viewBinding.actionBar.setLeftIconClick { onBackPressed() }
        // Used when no intent is present; when one is, the "ext_data" extra takes its place,
        // falling back to the current time.
        mTimestamp = System.currentTimeMillis()
        intent.run {
            if (this == null) return@run
            mTimestamp = getLongExtra("ext_data", System.currentTimeMillis())
        }
        val customDate = Calendar.getInstance()
        customDate.clear()
        customDate.timeInMillis = mTimestamp
        // 老黄历数据
        val lunarData = AlmanacHelper.getLunarAlmanacData(this, customDate)
        mSummaryColor = resources.getColor(R.color.alc_back_font)
        // 值日星神
        setupZhiRiXingShen(lunarData)
        // 五行建除
        setupWuXing(lunarData)
    }
}
