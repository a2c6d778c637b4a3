/*
 * Shows a star and sky detail page for one day: it reads a timestamp from the launching intent,
 * builds that day's AlmanacData through AlmanacHelper, and appends five titled sections to the
 * single tvAnalysis text view. Each section follows one pattern: a title enlarged to 1.2 times,
 * then body text tinted with mSummaryColor, then a newline. Every section appends to the same
 * view, so the call order in initView is the display order. mSummaryColor must be loaded before
 * any section runs.
 */
package com.velviria.almanac.almanac.cesuan

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.databinding.AlcFragmentTabdetailsBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.view.SpanUtils
import java.util.Calendar

/**
 * 星曜天象
 */
@Route(path = "/almanac/activity/xingyao")
class XingyaoDetailActivity : BindingBaseUI<AlcFragmentTabdetailsBinding>() {
    /**
     * Epoch milliseconds of the day to show; it stays at the launch time when the intent carries
     * no ext_data extra.
     */
    private var mTimestamp: Long = 0
    /**
     * Body text color. It is read from resources in initView before any section builder uses it.
     */
    private var mSummaryColor = 0

    override fun initViews() {
        getViewBinding().actionBar.setBarTitle(getString(R.string.alc_card_title_xingyao))
        getViewBinding().actionBar.setLeftIconClick { v: View? -> onBackPressed() }

        // Set first so that a null intent still leaves a valid time; getLongExtra also falls back
        // to the current time when the extra is missing.
        mTimestamp = System.currentTimeMillis()
        if (intent != null) {
            mTimestamp = intent.getLongExtra("ext_data", System.currentTimeMillis())
        }

        initView()
    }

    private fun getStringArray(arrayId:Int):Array<String>{
        return resources.getStringArray(arrayId)
    }

    /**
     * Converts mTimestamp to a Calendar, fetches the day's extended almanac data once, and hands
     * that same object to each section builder.
     */
    private fun initView() {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.timeInMillis = mTimestamp
        val data = AlmanacHelper.getExtendedAlmanacData(this, calendar)
        mSummaryColor = resources.getColor(R.color.alc_back_font)

        // Order matters because each builder appends to tvAnalysis: rilu, liuyao, taishen,
        // jinfujing and wuhou appear on screen in this sequence.
        this.setupRiLu(data)
        this.setupLiuyao(data)
        this.setupTaishen(data)
        this.setupjinfujing(data)
        this.setupWuhou(data)
    }

    /**
     * Appends the liuyao section. data.liuyao indexes two parallel resource arrays, one for the
     * name and one for its description, so both arrays must contain that index.
     */
    private fun setupLiuyao(data: AlmanacData) {
        val spansTitle: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(
            spansTitle,
            getString(R.string.alc_card_feixing_liuyao),
            RelativeSizeSpan(1.2f)
        )
        getViewBinding().tvAnalysis.append(spansTitle)
        val desc = getString(
            R.string.alc_card_feixing_liuyao_desc,
            getStringArray(R.array.alc_data_liuyao)[data.liuyao],
            getStringArray(R.array.alc_data_liuyao_desc)[data.liuyao]
        )
        val spansContent: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(spansContent, desc, ForegroundColorSpan(mSummaryColor))
        getViewBinding().tvAnalysis.append(spansContent)
        getViewBinding().tvAnalysis.append("\n")
    }
    /**
     * Appends the rilu section. The title is always added, but each of the two entries is added
     * only when its index is not -1, so the title can stand alone with no body.
     */
    private fun setupRiLu(data: AlmanacData) {
        var text: String?
        val spansTitle: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(
            spansTitle,
            getString(R.string.alc_card_feixing_rilu),
            RelativeSizeSpan(1.2f)
        )
        getViewBinding().tvAnalysis.append(spansTitle)

        if (-1 != data.luHu) {
            // luHu indexes the oms_mmc_di_zhi array, and the name found there fills the title
            // format string.
            val luHuDizhi = getStringArray(R.array.oms_mmc_di_zhi)[data.luHu]
            text = (getString(R.string.alc_card_feixing_hulu, luHuDizhi) + ": "
                    + getString(R.string.alc_card_feixing_hulu_desc))

            val spansContent: SpannableStringBuilder = SpannableStringBuilder()
            SpanUtils.append(spansContent, text, ForegroundColorSpan(this.mSummaryColor))
            getViewBinding().tvAnalysis.append(spansContent)
            getViewBinding().tvAnalysis.append("\n")
        }

        if (-1 != data.luJin) {
            // luJin indexes oms_mmc_tian_gan, and the same name fills both the label and its
            // description, which are joined with ": ".
            val tian = getStringArray(R.array.oms_mmc_tian_gan)[data.luJin]
            text = (getString(R.string.alc_card_feixing_jinlu, tian) + ": "
                    + getString(R.string.alc_card_feixing_jinlu_desc, tian))
            val spansContent: SpannableStringBuilder = SpannableStringBuilder()

            SpanUtils.append(spansContent, text, ForegroundColorSpan(this.mSummaryColor))
            getViewBinding().tvAnalysis.append(spansContent)

            getViewBinding().tvAnalysis.append("\n")
        }
    }
    /**
     * Appends the taishen section. It uses the raw data.taishen string as the title and builds the
     * body by looking up pieces of that string in the key and value resource arrays.
     */
    private fun setupTaishen(data: AlmanacData) {
        val spansTitle: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(spansTitle, data.taishen, RelativeSizeSpan(1.2f))
        getViewBinding().tvAnalysis.append(spansTitle)
        val taishenKeys = getStringArray(R.array.almanac_taishen_key)
        val taishenValues = getStringArray(R.array.almanac_taishen_value)

        // The string is cut at fixed positions: characters 0 to 1 form the month key, character 2
        // the day key, and everything from index 4 on the time key; index 3 is skipped. For
        // example, abcdef gives ab, c and ef. A string shorter than four characters makes these
        // calls throw.
        val taishen: String = data.taishen
        val yuefangKey: String = taishen.substring(0, 2)
        val rifangKey: String = taishen[2].toString()
        val shizhuKey: String = taishen.substring(4)


        var yuefangValue = ""
        var rifangValue = ""
        var shizhuValue = ""

        // The first ten keys are searched for the month key and the remaining keys for the day
        // key. The key and value arrays are parallel, the first key containing the search text
        // wins, and no match leaves the value empty.
        for (i in 0..9) {
            if (taishenKeys[i].contains(yuefangKey)) {
                yuefangValue = taishenValues[i]
                break
            }
        }

        for (i in 10 until taishenKeys.size) {
            if (taishenKeys[i].contains(rifangKey)) {
                rifangValue = taishenValues[i]
                break
            }
        }

        // When no month entry matched, only the day value is used, so no separator is left at the
        // start.
        if (!TextUtils.isEmpty(yuefangValue)) {
            shizhuValue = (yuefangValue + getString(R.string.alc_card_taishen_comma)
                    + rifangValue)
        } else {
            shizhuValue = rifangValue
        }

        // The combined value and the time key fill the two slots of the analysis format string.
        shizhuValue = getString(R.string.almanac_taishen_analysis, shizhuValue, shizhuKey)

        val spansContent: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(spansContent, shizhuValue, ForegroundColorSpan(this.mSummaryColor))
        getViewBinding().tvAnalysis.append(spansContent)

        getViewBinding().tvAnalysis.append("\n")
    }
    /**
     * Appends the wuhou section in the same way as liuyao: data.wuhou picks matching entries from
     * the name and description arrays.
     */
    private fun setupWuhou(data: AlmanacData) {
        val spansTitle: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(
            spansTitle,
            getString(R.string.alc_card_feixing_wuhou),
            RelativeSizeSpan(1.2f)
        )
        getViewBinding().tvAnalysis.append(spansTitle)
        val wuhou = getString(
            R.string.alc_card_feixing_wuhou_desc,
            getStringArray(R.array.alc_data_wuhou)[data.wuhou],
            getStringArray(R.array.alc_data_wuhou_desc)[data.wuhou]
        )
        val spansContent: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(spansContent, wuhou, ForegroundColorSpan(this.mSummaryColor))
        getViewBinding().tvAnalysis.append(spansContent)
        getViewBinding().tvAnalysis.append("\n")
    }
    /**
     * Appends the jinfujing section. data.jinfujing indexes the parallel name and description
     * arrays, which are formatted into one body line.
     */
    private fun setupjinfujing(data: AlmanacData) {
        val spansTitle: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(
            spansTitle,
            getString(R.string.alc_card_feixing_jinfujing),
            RelativeSizeSpan(1.2f)
        )
        getViewBinding().tvAnalysis.append(spansTitle)
        val jinfujing = getString(
            R.string.alc_card_feixing_jinfujing_desc,
            getStringArray(R.array.alc_data_jinfujing)[data.jinfujing],
            getStringArray(R.array.alc_data_jinfujing_desc)[data.jinfujing]
        )
        val spansContent: SpannableStringBuilder = SpannableStringBuilder()
        SpanUtils.append(spansContent, jinfujing, ForegroundColorSpan(this.mSummaryColor))
        getViewBinding().tvAnalysis.append(spansContent)
        getViewBinding().tvAnalysis.append("\n")
    }
}
