/*
 * Shows one pairing-tag row per item. createBinding inflates the row layout without attaching it
 * to the parent. bindView sets the tag from the item's PeiDui, or empty text when that object or
 * its tag is null, and sets the description to its describe strings joined with newlines.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiTagBinding

internal class PairTagAdapter : ViewBindingAdapter2<PairTagAdapter.PairTagItem, ShengxiaoPeiduiTagBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiTagBinding {
        return ShengxiaoPeiduiTagBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: ShengxiaoPeiduiTagBinding,
        item: PairTagItem,
        holder: RecyclerHolder
    ) {
        val peiDui = item.peiDui
        binding.tvTag.text = peiDui?.tag ?: ""
        binding.tvDesc.text = StringUtil.joinStrings(peiDui?.describe, "\n")
    }

    /**
     * Wraps an optional PeiDui; left at the default null, the tag text shows empty.
     */
    class PairTagItem(
        val peiDui: ShengXiaoYunShi.PeiDui? = null,
    )
}
