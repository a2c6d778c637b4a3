/*
 * Binds one fortune-analysis card made of a title, a score chart, a description and an optional
 * list of sub-descriptions. getChartData pairs each score with a label chosen by the data's type:
 * two-hour times, weekdays or months. getCurrentChartIndex picks the point to highlight from the
 * device clock. onBindViewHolder passes both to ChartView and colors the line by the title's
 * prefix. onCreateViewBinding attaches one SubDescAdapter to rvSub, which each bind refills with
 * subDec.
 */
package com.velviria.almanac.shengxiao.binder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiChartBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiSubDescBinding
import com.velviria.almanac.shengxiao.view.ChartView
import com.velviria.almanac.util.res.resourceString
import com.velviria.almanac.util.res.resourceStringArray
import java.util.Calendar

/**
 * 描述: 运势分析统计图
 */
class YunShiChartBinder : BaseBindingAdapter<YunShiChartBinder.YunShiChartData, ShengxiaoItemYunshiChartBinding>() {
    // type: 0 今日, 1 明日, 2 本周, 4/5 年
    class YunShiChartData(val type: Int, val fenXi: ShengXiaoYunShi.FenXi?, val year: Int?)

    /**
     * Thirteen labels at two-hour steps, used by types 0 and 1. Score index i is labeled
     * DAY_TIMES[i].
     */
    private val DAY_TIMES = arrayOf("00:00", "02:00", "04:00", "06:00", "08:00", "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "22:00", "24:00")
    /**
     * The weekday and month labels are read from string-array resources when the binder is
     * constructed. They are indexed the same way as the score list.
     */
    private val WEEK_DAYS = resourceStringArray(R.array.almanac_week_weather)
    private val YEAR_MONTHS = resourceStringArray(R.array.almanac_months)

    /**
     * A null score list, or a type other than 0, 1, 2, 4 or 5, gives an empty list. For example,
     * type 2 with scores [60, 85] gives (WEEK_DAYS[0], 60) and (WEEK_DAYS[1], 85).
     */
    private fun getChartData(data: YunShiChartData): List<ChartView.ChartBean> {
        val score = data.fenXi?.score
        val chartData: MutableList<ChartView.ChartBean> = mutableListOf()
        score?.let {
            for ((index, item) in it.withIndex()) {
                // Each entry is cast to Number and truncated to Int, so 72.9 becomes 72.
                val itemScore = (item as Number).toInt()
                when (data.type) {
                    0, 1 -> {
                        chartData.add(ChartView.ChartBean(DAY_TIMES[index], itemScore))
                    }
                    2 -> {
                        chartData.add(ChartView.ChartBean(WEEK_DAYS[index], itemScore))
                    }
                    4, 5 -> {
                        chartData.add(ChartView.ChartBean(YEAR_MONTHS[index], itemScore))
                    }
                }
            }
        }
        return chartData
    }

    /**
     * Type 1 falls to the else branch, so it returns -1 like any type not listed.
     */
    private fun getCurrentChartIndex(data: YunShiChartData): Int {
        val calendar = Calendar.getInstance()
        return when (data.type) {
            // At hour 15 this gives 15 / 2 = 7, the 14:00 slot in DAY_TIMES.
            0 -> calendar.get(Calendar.HOUR_OF_DAY) / 2
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday maps to index 0 and
            // Saturday to index 6.
            2 -> calendar.get(Calendar.DAY_OF_WEEK) - 1
            4, 5 -> {
                val year = calendar.get(Calendar.YEAR)
                // A month is chosen only for the current year, using Calendar's zero-based MONTH,
                // where January is 0. A null year or any other year gives -1.
                if (data.year == year) {
                    calendar.get(Calendar.MONTH)
                } else -1
            }
            else -> -1
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ShengxiaoItemYunshiChartBinding.inflate(parent.getLayoutInflater(), parent, false).apply {
            rvSub.adapter = SubDescAdapter()
            rvSub.isNestedScrollingEnabled = false
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoItemYunshiChartBinding, item: YunShiChartData) {
        val fenXi = item.fenXi
        binding.tvTitle.text = fenXi?.title ?: ""

        val score = fenXi?.score
        // A missing or empty score list hides the chart, so getChartData only runs when there is
        // at least one score.
        if (score?.isNotEmpty() == true) {
            binding.chartView.visibility = View.VISIBLE

            val chartData = getChartData(item)

            if (item.type == 0 || item.type == 1) {
                binding.chartView.setColumnVertical(true)
            }

            binding.chartView.setDataWithHighlight(chartData, getCurrentChartIndex(item))

            // 设置曲线颜色
            when {
                // Each branch checks both the traditional and the simplified form of the prefix.
                // It passes an opaque color, the same hue at AA alpha, and a transparent value. A
                // title that matches no branch leaves the line colors unchanged.
                fenXi?.title?.startsWith("事业") == true || fenXi?.title?.startsWith("事業") == true -> {
                    binding.chartView.setLineColors(Color.parseColor("#557BD4"), Color.parseColor("#AA557BD4"), Color.parseColor("#00557BD4"))
                }
                fenXi?.title?.startsWith("爱情") == true || fenXi?.title?.startsWith("愛情") == true -> {
                    binding.chartView.setLineColors(Color.parseColor("#AC4A3B"), Color.parseColor("#AAAC4A3B"), Color.parseColor("#00FF0000"))
                }
                fenXi?.title?.startsWith("健康") == true -> {
                    binding.chartView.setLineColors(Color.parseColor("#01832B"), Color.parseColor("#AA01832B"), Color.parseColor("#0001832B"))
                }
                fenXi?.title?.startsWith("財富") == true || fenXi?.title?.startsWith("财富") == true -> {
                    binding.chartView.setLineColors(Color.parseColor("#FF9F0D"), Color.parseColor("#AAFF9F0D"), Color.parseColor("#00FF9F0D"))
                }
            }
        } else {
            binding.chartView.visibility = View.GONE
        }

        val desc = fenXi?.dec
        if (desc.isNullOrEmpty()) {
            binding.tvDesc.visibility = View.GONE
        } else {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = fenXi?.dec.joinStrings("\n")
        }

        // The subtitle is filled from the shengxiao_yunshi_subtitle format. Type 0 with the title
        // 健康 gets 今日健康, types 4 and 5 always get 本年運勢, and any other type keeps the old text.
        when (item.type) {
            0 -> binding.tvSubTitle.text = String.format(resourceString(R.string.shengxiao_yunshi_subtitle), "今日${fenXi?.title ?: ""}")
            1 -> binding.tvSubTitle.text = String.format(resourceString(R.string.shengxiao_yunshi_subtitle), "明日${fenXi?.title ?: ""}")
            2 -> binding.tvSubTitle.text = String.format(resourceString(R.string.shengxiao_yunshi_subtitle), "本周${fenXi?.title ?: ""}")
            4, 5 -> {
                binding.tvSubTitle.text = String.format(resourceString(R.string.shengxiao_yunshi_subtitle), "本年運勢")
            }
            else -> {}
        }

        // The subtitle, list and divider are shown or hidden together based only on subDec. The
        // subtitle text set above therefore stays hidden when there are no sub-descriptions.
        if (fenXi?.subDec.isNullOrEmpty()) {
            binding.tvSubTitle.visibility = View.GONE
            binding.rvSub.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.rvSub.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            (binding.rvSub.adapter as SubDescAdapter?)?.resetNotify(fenXi?.subDec)
            // 只添加一次分割线，避免重复绑定时叠加
            if (binding.rvSub.itemDecorationCount == 0) {
                binding.rvSub.addItemDecoration(LinearDecoration().setSizeDp(12f))
            }
        }
    }

    private inner class SubDescAdapter : BaseBindingAdapter<ShengXiaoYunShi.SubDec, ShengxiaoItemYunshiSubDescBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemYunshiSubDescBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoItemYunshiSubDescBinding, data: ShengXiaoYunShi.SubDec) {
            // The first row's title is drawn in #E04F4C and every later row's in #01832B, based on
            // the holder's position at bind time.
            if (holder.bindingAdapterPosition == 0) {
                binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
            } else {
                binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
            }
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }
    }
}
