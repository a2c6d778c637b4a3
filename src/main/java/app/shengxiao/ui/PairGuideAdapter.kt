/*
 * Shows one pairing-guide card per item. createBinding inflates the row layout without attaching
 * it to the parent. bindView sets the title from the item's PeiDuiDec, or empty text when that
 * object or its title is null, and sets the description to its dec strings joined with newlines.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiZhinanBinding

internal class PairGuideAdapter : ViewBindingAdapter2<PairGuideAdapter.PairGuideItem, ShengxiaoPeiduiZhinanBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiZhinanBinding {
        return ShengxiaoPeiduiZhinanBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: ShengxiaoPeiduiZhinanBinding,
        item: PairGuideItem,
        holder: RecyclerHolder
    ) {
        val peiDuiDec = item.peiDuiDec
        binding.tvTitle.text = peiDuiDec?.title  ?: ""
        binding.tvDesc.text = StringUtil.joinStrings(peiDuiDec?.dec, "\n")
    }

    /**
     * Holds an optional PeiDuiDec; left at the default null, the row's title shows empty.
     */
    class PairGuideItem(
        val peiDuiDec: ShengXiaoYunShi.PeiDuiDec? = null,
    )
}
