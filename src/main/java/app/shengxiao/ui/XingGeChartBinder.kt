/*
 * Shows one birth-time analysis card: a bar chart built from a detail's dec strings, with a nested
 * list of its subDec notes below it. bindView sets the title from the item type and turns the dec
 * strings into chart beans labelled by two-hour slot or by month. When there are no dec strings it
 * hides the chart. The nested ChartSubDescAdapter is created once per inflated view and refilled
 * on each bind, and only its last row gets extra bottom padding.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeChartBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeDescBinding
import com.velviria.almanac.shengxiao.view.BarChartView
import com.velviria.almanac.util.res.resourceStringArray
import common.DimenUtils

/**
 * 生辰时间图表条目，type 0 按时辰，1 按月份
 */
class XingGeChartBinder : ViewBindingAdapter2<XingGeChartBinder.ChartItem, ShengxiaoItemXinggeChartBinding>() {

    class ChartItem(val type: Int, val detail: ShengXiaoYunShi.XingGeDetail?)

    /**
     * Thirteen labels, 00:00 to 24:00 in two-hour steps, matched to dec entries by index for type
     * 0.
     */
    private val TimeLabels = arrayOf(
        "00:00",
        "02:00",
        "04:00",
        "06:00",
        "08:00",
        "10:00",
        "12:00",
        "14:00",
        "16:00",
        "18:00",
        "20:00",
        "22:00",
        "24:00"
    )
    /**
     * Read once when the binder is constructed and matched to dec entries by index for type 1.
     */
    private val MonthLabels = resourceStringArray(R.array.almanac_months)

    /**
     * Each dec string becomes the bean at the same index, and a string that isn't an integer
     * counts as 0; for type 0, ["5", "n/a"] gives (00:00, 5) and (02:00, 0). The dec list must be
     * no longer than the label array for its type, or the index lookup throws. Any other type
     * yields an empty list.
     */
    private fun buildChartBeans(item: ChartItem): List<BarChartView.ChartBean> {
        val list = mutableListOf<BarChartView.ChartBean>()
        item.detail?.dec?.forEachIndexed { index, s ->
            when (item.type) {
                0 -> // 时维度
                    list.add(
                        BarChartView.ChartBean(
                            TimeLabels[index],
                            s.toIntOrNull() ?: 0
                        )
                    )

                1 -> //月维度
                    list.add(
                        BarChartView.ChartBean(
                            MonthLabels[index],
                            s.toIntOrNull() ?: 0
                        )
                    )
            }
        }
        return list
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemXinggeChartBinding {
        val binding = ShengxiaoItemXinggeChartBinding.inflate(inflater, parent, false)
        binding.rvSub.adapter = ChartSubDescAdapter()
        // Keeps the inner list from taking part in nested scrolling inside the outer list.
        binding.rvSub.isNestedScrollingEnabled = false
        return binding
    }

    override fun bindView(
        binding: ShengxiaoItemXinggeChartBinding,
        item: ChartItem,
        holder: RecyclerHolder
    ) {
        val detail = item.detail
        if (item.type == 0) {
            binding.tvTitle.text = "生辰时间解析 日维度"
        } else if (item.type == 1) {
            binding.tvTitle.text = "生辰时间解析 月维度"
        }

        // chart
        if (!detail?.dec.isNullOrEmpty()) {
            binding.chartView.visibility = View.VISIBLE
            val beans = buildChartBeans(item)
            binding.chartView.setColumnVertical(item.type == 0)
            binding.chartView.setData(beans)
        } else {
            binding.chartView.visibility = View.GONE
        }

        // subDesc
        (binding.rvSub.adapter as ChartSubDescAdapter?)?.resetNotify(detail?.subDec)
    }

    /**
     * Lists the subDec notes, each title followed by a full-width colon and then the dec lines
     * joined by newlines.
     */
    private inner class ChartSubDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoItemXinggeDescBinding>() {
        private var basePaddingBottom = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoItemXinggeDescBinding.inflate(parent.getLayoutInflater(), parent, false)
            basePaddingBottom = binding.root.paddingBottom
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemXinggeDescBinding,
            data: ShengXiaoYunShi.XingGeSubDec
        ) {
            binding.tvTitle.text = data.title + "："
            binding.tvDesc.text = data.dec.joinStrings("\n")
            // Padding is set in both branches: the last row gets 16dp at the bottom, and every
            // other row gets the layout's own bottom padding back, which undoes the extra padding
            // on a recycled last-row view.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.dpToPx(16f)
                )
            } else {
                binding.root.updatePadding(bottom = basePaddingBottom)
            }
        }
    }
}
