/*
 * Binds a HealthData item into a health card with a list of five-element rows, a circular chart
 * and a gender figure. The row adapter and the chart both read the same wuXingCount list from
 * healthAnalysis.colorBaZiPan. The adapter is one WuXingAdapter field reused across binds, while
 * the chart gets data built fresh on each bind. WuXingAdapter writes each entry's value and
 * percent and loads its img resource.
 */
package com.velviria.almanac.fate.holder.health

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.bean.WuXingCount
import com.velviria.almanac.fate.databinding.FateHolderHealthAnalysisBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.ImageLoadUtils

/**
 * 健康分析holder
 */
class HealthAnalysisHolder : BaseItemHolder<HealthData, FateHolderHealthAnalysisBinding>() {

    private val wuXingAdapter = WuXingAdapter()

    override fun createBinding(parent: ViewGroup) = FateHolderHealthAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderHealthAnalysisBinding>,
        item: HealthData,
        viewBinding: FateHolderHealthAnalysisBinding
    ) {
        viewBinding.bean = item


        // 健康分析
        val wuxingCount = item.healthAnalysis?.colorBaZiPan?.wuXingCount ?: arrayListOf()
        wuXingAdapter.addItemIfEmpty(wuxingCount.toList())
        viewBinding.vRvHealthWuXingValue.adapter = wuXingAdapter

        val dataList = arrayListOf<CirclePercentageView.CirclePercentageData>()
        val colorList = item.healthAnalysis?.colorBaZiPan?.wuXingCount ?: arrayListOf()
        for (color in colorList) {
            // A null count becomes a 0.0 slice. A color string that Color.parseColor cannot read
            // throws IllegalArgumentException and stops the bind.
            val data = CirclePercentageView.CirclePercentageData(color.count ?: 0.0, Color.parseColor(color.color))
            dataList.add(data)
        }

        // Counts are passed against a maximum of 1.0, so a count of 0.25 is a quarter of that
        // maximum.
        viewBinding.vCirclePerentage.maxValue = 1.0
        viewBinding.vCirclePerentage.setCirclePercentageData(dataList)

        val gender = item.userInfo?.gender
        // Only the exact string female picks the girl image; null, other casing or any other value
        // falls to the boy image.
        if (gender=="female"){
            viewBinding.vImageGender.setImageResource(R.drawable.fate_girl_person)
        }else{
            viewBinding.vImageGender.setImageResource(R.drawable.fate_boy_person)
        }

    }

    /**
     * 五行的占比
     */
    class WuXingAdapter : BaseRvAdapter<WuXingCount>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout() = R.layout.fate_item_business_wuxing_value

        override fun onDataUpdate(holder: Bra, position: Int, any: WuXingCount) {
            holder.getTextView(R.id.vTvContent).text = any.value + "：" + any.percent

            val wuxingImage = any.img
            holder.getImageView(R.id.vImageWuXingValue).apply {
                // A null img is passed on as an empty name rather than skipped.
                ImageLoadUtils.loadResourceInto(wuxingImage ?: "", this)
            }
        }
    }

}
