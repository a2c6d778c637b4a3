/*
 * Shows the shiShen list from item.baZi?.houTian?.baZi?.shiShen in two forms: red bars on a
 * HistogramView and rows in the nested ContentAdapter. If any link in that chain is null, an empty
 * list is used. The adapter is a field, so every bind passes the list to the same instance and
 * attaches it again.
 */
package com.velviria.almanac.fate.holder.business

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessShiShen
import com.velviria.almanac.fate.databinding.FateHolderBusinessAfterBinding
import com.velviria.almanac.fate.widget.HistogramView
import com.textutils.textview.view.SuperTextView

class BusinessAfterHolder : BaseItemHolder<BusinessData, FateHolderBusinessAfterBinding>() {

    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderBusinessAfterBinding {
        return FateHolderBusinessAfterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessAfterBinding>, item: BusinessData, viewBinding: FateHolderBusinessAfterBinding) {
        viewBinding.bean = item

        // The scale top of 10 matches the highest grid label built below.
        viewBinding.vHistogram.maxNumber = 10
        val histogramMap: ArrayList<HistogramView.HistogramData> = ArrayList()
        val lineMap: ArrayList<HistogramView.LineData> = ArrayList()
        // Each entry becomes one red bar labelled with its title, or an empty label when the title
        // is null, with a height of score * 10; a score of 1 gives a bar at the top of the scale.
        with(item.baZi?.houTian?.baZi?.shiShen ?: ArrayList()) {
            this.forEach { shiShen ->
                histogramMap.add(HistogramView.HistogramData(shiShen.title
                        ?: "", Color.RED, shiShen.score * 10))
            }
        }

        // Six grid lines are labelled 10 - it * 2 for it = 0..5, which gives 10, 8, 6, 4, 2 and 0.
        repeat(6) {
            lineMap.add(HistogramView.LineData("${10 - it * 2}", holder.itemView.context.resources.getColor(R.color.fateMainLine)))
        }

        viewBinding.vHistogram.showBarText = false
        viewBinding.vHistogram.setData(histogramMap, lineMap, false)

        // toMutableList hands the adapter a copy, not the bean's own list.
        contentAdapter.addItemIfEmpty((item.baZi?.houTian?.baZi?.shiShen ?: ArrayList()).toMutableList())
        viewBinding.vRvShiShenList.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<BusinessShiShen>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_after
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessShiShen) {
            holder.getTextView(R.id.vTvTitle).text = "${any.title}："
            // The fateShiShenMeanTitle string is formatted with the title, and the mean is
            // appended after it.
            val mean = holder.itemView.context.resources.getString(R.string.fateShiShenMeanTitle).format(any.title)
            (holder.getView(R.id.vTvContent) as SuperTextView).text = "$mean${any.mean}"
            (holder.getView(R.id.vTvContent) as SuperTextView).setSpanColorStr(Color.parseColor("#9d836c"), any.mean ?: "").refreshNow()

        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }
    }
}
