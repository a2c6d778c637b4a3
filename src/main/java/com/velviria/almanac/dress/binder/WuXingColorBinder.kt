/*
 * Renders one WuXingDec as a list row. The row shows the element name and ring tint, both looked
 * up by wuXingId, then the title, and the tag and dec lines each joined with newlines. A nested
 * recycler below them shows that element's color swatches. createBinding installs the nested
 * adapter once per inflated row, and bindView reuses it by casting rvColor.adapter and resetting
 * its list, so the adapter must already be set when a row is bound.
 */
package com.velviria.almanac.dress.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderColorBinding
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderColorItemBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.dress.bean.WuXingColor
import com.velviria.almanac.dress.bean.WuXingDec
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import app.wuxing.WuXingColors

class WuXingColorBinder : ViewBindingAdapter2<WuXingDec, AlcWuxingBinderColorBinding>() {

    override fun bindView(
        binding: AlcWuxingBinderColorBinding,
        data: WuXingDec,
        holder: RecyclerHolder
    ) {
        // wuXingId indexes this array directly, so it must lie within the array's bounds; the same
        // id also picks the tint and the swatch list below.
        val wuXing = holder.context.resources.getStringArray(R.array.alc_wuxing_names)


        binding.ringView.text = wuXing[data.wuXingId]
        binding.ringView.backgroundTintList =
            ColorStateList.valueOf(WuXingColors.getColorByIndex(data.wuXingId))
        binding.tvJiColor.text = data.title
        binding.tvMeaning.text = joinStrings(data.tag, "\n")
        binding.tvExtra.text = joinStrings(data.dec, "\n")

        // Swatches come from WuXingColors by the same wuXingId; if rvColor has no adapter, the
        // nullable cast yields null and the list is left unchanged.
        val colorList = WuXingColors.getColorList(
            data.wuXingId
        )
        (binding.rvColor.adapter as WuXingColorAdapter?)?.resetNotify(colorList)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcWuxingBinderColorBinding {
        return AlcWuxingBinderColorBinding.inflate(inflater, parent, false).apply {
            rvColor.adapter = WuXingColorAdapter()
            rvColor.setHasFixedSize(true)
            // The decoration adds 12dp spacing between swatch items; it is added once per inflated
            // row, so rebinding does not stack it.
            rvColor.addItemDecoration(LinearDecoration().setSizeDp(12f))
        }
    }


    /**
     * Each row gets its own instance in createBinding; every WuXingColor shows dec as its label,
     * and its color string is passed to vColor.
     */
    inner class WuXingColorAdapter :
        BaseBindingAdapter<WuXingColor, AlcWuxingBinderColorItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcWuxingBinderColorItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder, binding: AlcWuxingBinderColorItemBinding,
            data: WuXingColor
        ) {
            binding.tvName.text = data.dec
            binding.vColor.setColor(data.color)
        }

    }
}
