/*
 * Binds one fortune-analysis row by splitting its FenXi entries into two nested lists: entries
 * with a non-empty score go to the chart list in rvFirst, and entries without one go to the text
 * list in rvSecond. createBinding attaches both nested adapters once for each inflated row, so
 * bindView only rebuilds the two lists and pushes them with resetNotify. The divider between the
 * lists is shown only when both lists have content. The nested FenXiItemAdapter colours each title
 * by keyword and gives the last row extra bottom padding.
 */
package com.velviria.almanac.shengxiao.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi.DayYunShi
import com.velviria.almanac.base.bean.ShengXiaoYunShi.FenXi
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinToText
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiFenxiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import common.DimenUtils

class YunShiFenXiBinder :
    ViewBindingAdapter2<YunShiFenXiBinder.ChartItem, ShengxiaoItemYunshiFenxiBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemYunshiFenxiBinding {
        // The adapters are created once per inflated row view, not on every bind. bindView looks
        // them up again by casting, so the types set here must match those casts.
        return ShengxiaoItemYunshiFenxiBinding.inflate(inflater, parent, false).apply {
            rvFirst.adapter = YunShiChartBinder()
            rvSecond.adapter = FenXiItemAdapter()
        }
    }

    override fun bindView(
        binding: ShengxiaoItemYunshiFenxiBinding,
        data: ChartItem,
        holder: RecyclerHolder
    ) {
        val dayYunShi = data.dayYunShi
        val chartList = mutableListOf<YunShiChartBinder.YunShiChartData>()
        val fenXiList = mutableListOf<FenXi>()
        // If dayYunShi or its fenXi list is null, both lists stay empty, which hides the divider
        // and clears both nested lists. For example, of three entries where only the first has a
        // non-empty score, one goes to the chart list and two go to the text list.
        dayYunShi?.fenXi?.forEach {
            if (it.score.isNullOrEmpty()) {
                fenXiList.add(it)
            } else {
                // Each chart entry also carries the row's index and position, taken unchanged from
                // ChartItem.
                chartList.add(YunShiChartBinder.YunShiChartData(data.index, it, data.position))
            }
        }
        // The divider only makes sense between two non-empty sections, so one empty side hides it.
        if (chartList.isEmpty() || fenXiList.isEmpty()) {
            binding.divider.isVisible = false
        } else {
            binding.divider.isVisible = true
        }
        (binding.rvFirst.adapter as YunShiChartBinder?)?.resetNotify(chartList)
        (binding.rvSecond.adapter as FenXiItemAdapter?)?.resetNotify(fenXiList)
        // the decoration is added only once, rebinding would stack it
        if (binding.rvFirst.itemDecorationCount == 0) {
            binding.rvFirst.addItemDecoration(LinearDecoration().setSizeDp(16f))
        }
    }

    /**
     * Shows the entries that have no score as a coloured title followed by the description lines
     * joined together.
     */
    private class FenXiItemAdapter : BaseBindingAdapter<FenXi, ShengxiaoYunshiItemBinding>() {

        /**
         * Holds the layout's own bottom padding, captured at inflation. Non-last rows are reset to
         * it after a recycled view was given the last-row padding.
         */
        private var basePaddingBottom = 0

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoYunshiItemBinding.inflate(parent.getLayoutInflater(), parent, false)
                .also { basePaddingBottom = it.root.paddingBottom }
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: FenXi
        ) {
            binding.tvTitle.text = data.title ?: ""
            // The title colour comes from the first keyword group found in the title, checked in
            // the order written. Where two spellings are listed, either one matches.
            when {
                data.title.orEmpty().contains("事业") || data.title.orEmpty().contains("事業") -> binding.tvTitle.setTextColor(
                    Color.parseColor("#557BD4")
                )

                data.title.orEmpty().contains("爱情") || data.title.orEmpty().contains("愛情") -> binding.tvTitle.setTextColor(
                    Color.parseColor(
                        "#E04F4C"
                    )
                )

                data.title.orEmpty().contains("健康") -> binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
                data.title.orEmpty().contains("財富") || data.title.orEmpty().contains("财富") -> binding.tvTitle.setTextColor(
                    Color.parseColor("#FF9F0D")
                )
            }
            // All description lines are joined with newlines into one text. A null or empty list
            // hides the view instead.
            if (data.dec.isNullOrEmpty().not()) {
                binding.tvDesc.isVisible = true
                binding.tvDesc.text = data.dec.joinToText("\n")
            } else {
                binding.tvDesc.isVisible = false
            }
            // The last position gets 16dp of bottom padding and every other row gets
            // basePaddingBottom back. Both branches are needed because views are recycled between
            // positions.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.dp2px(16f).toInt()
                )
            } else {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    basePaddingBottom
                )
            }
        }
    }

    /**
     * Input for one row. index and position are handed to every chart entry, and dayYunShi holds
     * the analysis entries to split.
     */
    class ChartItem(
        val index: Int,
        /**运势数据**/
        val dayYunShi: DayYunShi? = null,
        val position: Int? = null,
    )
}
