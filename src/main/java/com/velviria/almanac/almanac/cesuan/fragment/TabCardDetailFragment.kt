/*
 * Fragment that renders one almanac section for a given moment as styled text in a single
 * TextView. newInstance stores the section type and epoch millis in the arguments. initViews reads
 * them back, loads the almanac data for that calendar, then dispatches to setYiJi, setShengsha or
 * setPz. setYiJi and setShengsha both hand their lists to initView, which matches each hash-split
 * entry of the day against a parallel key/description list. mAlmanacData must be loaded before any
 * of these helpers runs, since they dereference it with !!.
 */
package com.velviria.almanac.almanac.cesuan.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.databinding.AlcFragmentTabdetailsBinding
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.view.SpanUtils
import locale.widget.LocaleHelper
import java.util.Calendar

class TabCardDetailFragment : BaseBindingFragment<AlcFragmentTabdetailsBinding>() {

    /**
     * Selects which section initViews renders, and whether the regular or the shensha almanac
     * loader is used.
     */
    enum class TType {
        YI,
        JI,
        PZ,
        JISHEN,
        XIONGSHEN
    }

    /**
     * Stays null when there are no arguments or the key is missing; then nothing is rendered, and
     * the shensha loader is still called.
     */
    private var mType: TType? = null

    private var mAlmanacData: AlmanacData? = null

    /**
     * zi and neirong are parallel: the index of an entry in zi picks its description from neirong,
     * so neirong must be at least as long as zi. Null yichuData appends nothing. For example, with
     * yichuData ["A","B"], zi ["B"] and neirong ["d"], "A" and a newline are appended plain, then
     * "B" is enlarged and followed by "d" in the back font color. With duplicate keys, indexOf
     * uses the first match. Matched entries get no explicit newline here.
     */
    private fun initView(
        zi: List<String>,
        neirong: List<String>,
        yichuData: Array<String>?,
        tv: TextView
    ) {
        yichuData?.let {
            for (s in yichuData) {
                val idx = zi.indexOf(s)
                if (idx == -1) {
                    tv.append(s)
                    tv.append("\n")
                } else {
                    val fontColor = resources.getColor(R.color.alc_back_font)
                    val ssb = SpannableStringBuilder()
                    SpanUtils.append(ssb, s, RelativeSizeSpan(1.2f))
                    SpanUtils.append(ssb, neirong[idx], ForegroundColorSpan(fontColor))
                    SpanUtils.append(ssb, "")
                    tv.append(ssb)
                }
            }
        }
    }

    private fun setPz(tv: TextView) {
        // The stem and branch indices come from the day's cyclical value, and jianchu is used
        // directly as an index.
        val gang = Lunar.getTianGanIndex(mAlmanacData!!.cyclicalDay)
        val zhin = Lunar.getDiZhiIndex(mAlmanacData!!.cyclicalDay)
        val jcing = mAlmanacData!!.jianchu
        val pzGanLabels = resources.getStringArray(R.array.alc_pz_gan_label)
        val pzGanNeirongs = resources.getStringArray(R.array.alc_pz_gan_desc)
        val pzZhiLabels = resources.getStringArray(R.array.alc_pz_zhi_label)
        val pzZhiNeirongs = resources.getStringArray(R.array.alc_pz_zhi_desc)
        val pzJianchuLabels = resources.getStringArray(R.array.alc_pz_jianchu_label)
        val pzJianchuNeirongs = resources.getStringArray(R.array.alc_pz_jianchu_desc)
        // Each index picks matching entries from a label array and its description array, so each
        // pair must be the same length and cover every index the day can yield, or the lookup
        // throws.
        val pzGanLabel = pzGanLabels[gang]
        val ganNeirong = pzGanNeirongs[gang]
        val pzZhiLabel = pzZhiLabels[zhin]
        val zhiNeiRong = pzZhiNeirongs[zhin]
        val pzJcLabel = pzJianchuLabels[jcing]
        val jcNeiRong = pzJianchuNeirongs[jcing]
        val fontColor = resources.getColor(R.color.alc_card_tabcard_content_color)
        val ssb = SpannableStringBuilder()
        // Each of the three pairs is a label enlarged 1.2x followed by its description in the
        // content color.
        SpanUtils.append(ssb, pzGanLabel, RelativeSizeSpan(1.2f))
        SpanUtils.append(ssb, ganNeirong, ForegroundColorSpan(fontColor))
        SpanUtils.append(ssb, "")
        SpanUtils.append(ssb, pzZhiLabel, RelativeSizeSpan(1.2f))
        SpanUtils.append(ssb, zhiNeiRong, ForegroundColorSpan(fontColor))
        SpanUtils.append(ssb, "")
        SpanUtils.append(ssb, pzJcLabel, RelativeSizeSpan(1.2f))
        SpanUtils.append(ssb, jcNeiRong, ForegroundColorSpan(fontColor))
        tv.append(ssb)
    }

    private fun setShengsha(tv: TextView) {
        // Starting from empty lists means a type other than JISHEN or XIONGSHEN reaches initView
        // with no keys and null data, so nothing is appended.
        var resultZi: MutableList<String> = ArrayList()
        var resultNeirong: MutableList<String> = ArrayList()
        var yichuData: Array<String>? = null
        when (mType) {
            TType.JISHEN -> {
                val zi = resources.getStringArray(R.array.almanac_jishen_yichu_key)
                resultZi = zi.toMutableList()
                val neirong = resources.getStringArray(R.array.almanac_jishen_yichu_value)
                resultNeirong = neirong.toMutableList()
                // The jishen text is split only when non-empty; otherwise yichuData stays null and
                // initView appends nothing.
                if (!TextUtils.isEmpty(mAlmanacData!!.jishen)) {
                    yichuData = HuangLiTextHelper.splitByHash(mAlmanacData!!.jishen)
                }
            }

            TType.XIONGSHEN -> {
                val zi = resources.getStringArray(R.array.almanac_xiongshen_yiji_key)
                resultZi = zi.toMutableList()
                val neirong = resources.getStringArray(R.array.almanac_xiongshen_yiji_value)
                resultNeirong = neirong.toMutableList()
                if (!TextUtils.isEmpty(mAlmanacData!!.xiongshen)) {
                    yichuData = HuangLiTextHelper.splitByHash(mAlmanacData!!.xiongshen)
                }
            }
            else -> {}
        }
        initView(resultZi, resultNeirong, yichuData, tv)
    }

    private fun setYiJi(tv: TextView) {
        // Keys and descriptions are both concatenated from two arrays, so a key's combined index
        // still lines up with its description. For example, with 3 keys in the first list and 2 in
        // the second, the key at index 4 uses the second analysis array's entry 1. Each list must
        // match its analysis array in length.
        val zi = resources.getStringArray(R.array.almanac_yiji_list).toMutableList() +
            resources.getStringArray(R.array.almanac_yiji_list2).toMutableList()
        val neirong =
            resources.getStringArray(R.array.almanac_yiji_analysis).toMutableList() +
                resources.getStringArray(R.array.almanac_yiji_analysis2).toMutableList()
        var yichuData: Array<String>? = null
        when (mType) {
            TType.YI -> {
                // The text form of yidata is split by hash; if it is empty, yichuData stays null.
                if (!TextUtils.isEmpty(mAlmanacData!!.yidata.toString())) {
                    yichuData = HuangLiTextHelper.splitByHash(mAlmanacData!!.yidata.toString())
                }
            }

            TType.JI -> {
                if (!TextUtils.isEmpty(mAlmanacData!!.jidata.toString())) {
                    yichuData = HuangLiTextHelper.splitByHash(mAlmanacData!!.jidata.toString())
                }
            }
            else -> {}
        }
        initView(zi, neirong, yichuData, tv)
    }

    override fun initViews() {
        // Defaults to now when there are no arguments or the time key is absent.
        var time = System.currentTimeMillis()
        arguments?.let {
            mType = it.getSerializable("ext_data") as TType?
            time = it.getLong("ext_data_1", System.currentTimeMillis())
        }
        val calendar = Calendar.getInstance()
        // The calendar is cleared, then every field is derived from the millis alone.
        calendar.clear()
        calendar.timeInMillis = time
        // YI, JI and PZ use the regular almanac data; JISHEN, XIONGSHEN and a null type use the
        // shensha data, which supplies jishen and xiongshen.
        mAlmanacData =
            if (TType.YI == mType || (TType.JI == mType) || (TType.PZ == mType)) {
                AlmanacHelper.getAlmanacData(activity, calendar)
            } else {
                AlmanacHelper.getShenShaAlmanacData(activity, calendar)
            }

        // The section's intro text goes first, so setShengsha's entries follow it after a blank
        // line.
        if (TType.JISHEN == mType) {
            viewBinding.tvAnalysis.append(resources.getString(R.string.almanac_jishen_yichu_analysis))
            viewBinding.tvAnalysis.append("\n\n")
        }

        if (TType.XIONGSHEN == mType) {
            viewBinding.tvAnalysis.append(resources.getString(R.string.almanac_xiongshen_yiji_analysis))
            viewBinding.tvAnalysis.append("\n\n")
        }

        viewBinding.actionBar.visibility = View.GONE
        when (mType) {
            // A null type falls through to the empty branch, leaving the text view untouched.
            TType.YI, TType.JI, TType.JISHEN, TType.XIONGSHEN, TType.PZ -> {
                val tv = viewBinding.tvAnalysis
                when (mType) {
                    TType.YI, TType.JI -> {
                        setYiJi(tv)
                    }

                    TType.JISHEN, TType.XIONGSHEN -> {
                        setShengsha(tv)
                    }

                    TType.PZ -> {
                        setPz(tv)
                    }

                    else -> {}
                }
                // Only the YI and JI sections get the trailing declaration block, set apart from
                // the entries by four newlines.
                if (TType.YI == mType || TType.JI == mType) {
                    viewBinding.tvAnalysis.append("\n\n\n\n")
                    // The declaration is left out in locale mode 4
                    if (4 != LocaleHelper.localeMode) {
                        val yijiDeclareTitle = SpannableString(getString(R.string.alc_yiji_declare_title))
                        viewBinding.tvAnalysis.append(yijiDeclareTitle)
                        viewBinding.tvAnalysis.append("\n")
                        viewBinding.tvAnalysis.append(getString(R.string.alc_yiji_declare_content))
                        viewBinding.tvAnalysis.append("\n\n")
                    }
                }
            }

            else -> {}
        }
    }

    companion object {
        /**
         * The argument keys written here must match those read in initViews; time is epoch
         * milliseconds.
         */
        fun newInstance(type: TType, time: Long): TabCardDetailFragment {
            val fragment = TabCardDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("ext_data", type)
            bundle.putLong("ext_data_1", time)
            fragment.arguments = bundle
            return fragment
        }
    }
}
