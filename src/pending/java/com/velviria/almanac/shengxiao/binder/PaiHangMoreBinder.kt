/*
 * Renders a card holding a four-column grid of zodiac icons, one cell per integer in
 * MoreItem.items. The grid's layout manager and adapter are attached once, when the binding is
 * inflated. Each later bind only passes the item's list to that same adapter. Inside
 * PickItemAdapter, each integer chooses the icon resource, the zodiac detail page opened on tap
 * and the tracked click label.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemMorePickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiMoreBinding
import com.velviria.almanac.util.res.ColorRes
import analytics2.EventTracker
import utils.DimensionUtils
import display.DensityUtil
import com.velviria.almanac.manager.AlmanacManager

class PaiHangMoreBinder : BaseBinder<PaiHangMoreBinder.MoreItem, ShengxiaoItemPeiduiMoreBinding>() {
    class MoreItem(val items: List<Int>? = null)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPeiduiMoreBinding {
        return ShengxiaoItemPeiduiMoreBinding.inflate(inflater, parent, false).apply {
            // The layout manager and adapter are set here once per inflated view, so bindItem only
            // has to swap data and never rebuilds the grid.
            rvSub.layoutManager = GridLayoutManager(parent.context, 4)
            rvSub.adapter = PickItemAdapter()
        }
    }

    override fun bindItem(binding: ShengxiaoItemPeiduiMoreBinding, item: MoreItem, holder: RecyclerHolder) {
        (binding.rvSub.adapter as PickItemAdapter?)?.resetNotify(item.items)
        // Nested scrolling is switched off so the inner grid does not take part in nested scroll
        // dispatch; drags are left to the enclosing list.
        binding.rvSub.isNestedScrollingEnabled = false
    }

    inner class PickItemAdapter : BaseBindingAdapter<Int, ShengxiaoItemMorePickBinding>() {

        fun bindIcon(holder: RecyclerHolder, binding: ShengxiaoItemMorePickBinding, position: Int) {
            // four square icons per row, separated by five 12dp gaps
            val iconWidth = (DimensionUtils.screenWidth() - DensityUtil.dp2px(12f) * 5) / 4
            // The same value is used for both sides, so icons stay square; e.g. a 1080px screen
            // where 12dp is 36px gives (1080 - 180) / 4 = 225px.
            binding.ivIcon.layoutParams = ViewGroup.LayoutParams(iconWidth, iconWidth)
            binding.ivIcon.setImageResource(
                ColorRes.getIconResId(holder.context, "shengxiao_icon_$position"))
            binding.ivIcon.setOnClick {
                AlmanacManager.getInstance().shengXiaoRouter.toZodiacDetail(holder.context, position)
                // The label is one-based: item 0 is reported as "1".
                EventTracker.trackEvent(holder.context, "v565_zodiac_list_moreCard_click", (position + 1).toString())
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemMorePickBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoItemMorePickBinding, item: Int) {
            // The item's own value, not its adapter position, is passed as position; item 3 loads
            // "shengxiao_icon_3" and opens detail 3.
            bindIcon(holder, binding, item)
        }
    }
}
