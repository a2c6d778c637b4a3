/*
 * Binds the father's section of a parent report: the whole ParentData goes to the layout as bean,
 * and the father's wuXingCount list feeds both a text-and-icon list and a circle chart. The holder
 * makes one list adapter when it is created and reuses it on every bind.
 */
package com.velviria.almanac.fate.holder.parent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.bean.WuXingCount
import com.velviria.almanac.fate.databinding.FateHolderParentFatherBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.ImageLoadUtils

class ParentFatherHolder : BaseItemHolder<ParentData, FateHolderParentFatherBinding>() {

    /**
     * Created once with the holder. Later binds hand their lists to addItemIfEmpty on this same
     * instance and do not build a new one.
     */
    private val wuXingAdapter = WuXingAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderParentFatherBinding =
        FateHolderParentFatherBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderParentFatherBinding>,
        item: ParentData,
        viewBinding: FateHolderParentFatherBinding
    ) {
        viewBinding.bean = item
        // A missing father, pan or count list gives an empty list here.
        wuXingAdapter.addItemIfEmpty(item.father?.relativePan?.wuXingCount?.toList() ?: arrayListOf())
        viewBinding.vRvWuXingValue.adapter = wuXingAdapter

        val cirDatas = arrayListOf<CirclePercentageView.CirclePercentageData>()
        val wuXingCount = item.father?.relativePan?.wuXingCount ?: arrayListOf()
        for (it in wuXingCount) {
            // A null count becomes 0.0. Color.parseColor throws IllegalArgumentException if a
            // color string cannot be parsed.
            cirDatas.add(CirclePercentageView.CirclePercentageData(it.count ?: 0.0, Color.parseColor(it.color)))
        }
        // Counts are read against a maximum of 1.0.
        viewBinding.vCirclePerentage.maxValue = 1.0
        viewBinding.vCirclePerentage.setCirclePercentageData(cirDatas)
    }

    /**
     * Each row shows value and percent joined by a full-width colon. Kotlin prints null for a
     * missing part.
     */
    class WuXingAdapter : BaseRvAdapter<WuXingCount>() {

        override fun getDefaultLayout(): Int = R.layout.fate_item_business_wuxing_value

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: WuXingCount) {
            holder.getTextView(R.id.vTvContent).text = "${any.value}：${any.percent}"
            // A null img turns into an empty string before loading.
            ImageLoadUtils.loadResourceInto(any.img ?: "", holder.getImageView(R.id.vImageWuXingValue))
        }
    }
}
