/*
 * Binds the wuXing list from item.baZi?.xianTian?.wuXing to three views: a value list, a
 * description list and a CirclePercentageView. The list falls back to an empty list when any link
 * is null. Both adapters are fields, and each bind passes them their own copy of the list.
 * WuXingAdapter picks a colour, a heading and a lead-in text by matching each title against five
 * string resources. It then appends the entry's own mean.
 */
package com.velviria.almanac.fate.holder.business

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessWuXing
import com.velviria.almanac.fate.databinding.FateHolderBusinessCongenitalPowerBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.ImageLoadUtils
import com.textutils.textview.view.SuperTextView

class BusinessCongenitalPowerHolder : BaseItemHolder<BusinessData, FateHolderBusinessCongenitalPowerBinding>() {

    private val wuXingValueAdapter = WuXingValueAdapter()
    private val wuXingAdapter = WuXingAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderBusinessCongenitalPowerBinding {
        return FateHolderBusinessCongenitalPowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessCongenitalPowerBinding>, item: BusinessData, viewBinding: FateHolderBusinessCongenitalPowerBinding) {
        viewBinding.bean = item

        // The same source list feeds both adapters, but toMutableList gives each adapter a
        // separate copy.
        wuXingAdapter.addItemIfEmpty((item.baZi?.xianTian?.wuXing ?: ArrayList()).toMutableList())
        wuXingValueAdapter.addItemIfEmpty((item.baZi?.xianTian?.wuXing ?: ArrayList()).toMutableList())
        viewBinding.vRvWuXingValue.adapter = wuXingValueAdapter
        viewBinding.vRvWuXingDesc.adapter = wuXingAdapter

        // Each element becomes one segment with its score, or 0.0 when the score is null. A colour
        // string that Color.parseColor cannot parse throws IllegalArgumentException and stops the
        // bind.
        val circlePercentageData = ArrayList<CirclePercentageView.CirclePercentageData>()
        (item.baZi?.xianTian?.wuXing ?: ArrayList()).forEach { wuXing ->
            circlePercentageData.add(CirclePercentageView.CirclePercentageData(wuXing.score
                    ?: 0.0, Color.parseColor(wuXing.color)))
        }
        viewBinding.vCirclePercentage.setCirclePercentageData(circlePercentageData)
    }

    class WuXingValueAdapter : BaseRvAdapter<BusinessWuXing>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_value
        }

        /**
         * Each row shows the title and percent joined by a full-width colon, and the image name or
         * an empty string is passed to loadResourceInto.
         */
        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessWuXing) {
            holder.getTextView(R.id.vTvContent).text = "${any.title}：${any.percent}"
            ImageLoadUtils.loadResourceInto(any.img ?: "", holder.getImageView(R.id.vImageWuXingValue))
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }
    }

    class WuXingAdapter : BaseRvAdapter<BusinessWuXing>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessWuXing) {
            // mutate() gives this row its own drawable state, so setColor does not change other
            // views inflated from the same background resource.
            val drawable = holder.getTextView(R.id.vTvSign).background as GradientDrawable
            drawable.mutate()
            // Clearing the text first means the append below starts from this row's lead-in text.
            // It never builds on text left from an earlier bind of a recycled row.
            holder.getTextView(R.id.vTvContent).text = ""

            // The title is compared with five localised resource strings. A match sets the sign
            // colour, the lead-in text and the heading; for example, a match with fateGoldNoneSign
            // gives the content fateGoldMean followed by the mean. With no match, only the mean
            // appears, and neither the colour nor the heading is set.
            when (any.title) {
                holder.itemView.context.resources.getString(R.string.fateGoldNoneSign) -> {
                    drawable.setColor(Color.parseColor("#ffc334"))
                    holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateGoldMean)
                    holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateGold)
                }
                holder.itemView.context.resources.getString(R.string.fateTreeNoneSign) -> {
                    drawable.setColor(Color.parseColor("#50b983"))
                    holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateTreeMean)
                    holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateTree)
                }
                holder.itemView.context.resources.getString(R.string.fateWaterNoneSign) -> {
                    drawable.setColor(Color.parseColor("#528ef3"))
                    holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateWaterMean)
                    holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateWater)
                }
                holder.itemView.context.resources.getString(R.string.fateFireNoneSign) -> {
                    drawable.setColor(Color.parseColor("#f86e64"))
                    holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateFireMean)
                    holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateFire)
                }
                holder.itemView.context.resources.getString(R.string.fateEarthNoneSign) -> {
                    drawable.setColor(Color.parseColor("#9c7162"))
                    holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateEarthMean)
                    holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateEarth)
                }
            }

            // A null mean appends nothing and passes an empty string to setSpanColorStr.
            holder.getTextView(R.id.vTvContent).append(any.mean ?: "")
            (holder.getView(R.id.vTvContent) as SuperTextView).setSpanColorStr(Color.parseColor("#9d836c"), any.mean ?: "")

            // The mutated drawable is assigned back as the background.
            holder.getTextView(R.id.vTvSign).background = drawable
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }
    }
}
