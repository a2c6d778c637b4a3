/*
 * Shows a grid of ad blocks, each loading its image from the block's img and highlighting one
 * selected cell. selectedPosition is shared by the binder and its inner adapter. On bind, the
 * adapter reads it to dim every other cell to 60% alpha. On a tap, the adapter writes the tapped
 * position, hands the block to itemClick, then redraws the whole grid so the old highlight fades.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemBinderBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemGridBinding
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * selectedPosition is a var because taps overwrite it; its starting value picks the cell shown at
 * full opacity on first bind.
 */
class ShengXiaoBinder(var selectedPosition: Int, val itemClick: (AdBlockModel) -> Unit) :
    BaseBinder<ShengXiaoBinder.GridData, ShengxiaoItemBinderBinding>() {
    class GridData(val blocks: List<AdBlockModel>?)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemBinderBinding {
        return ShengxiaoItemBinderBinding.inflate(inflater, parent, false).apply {
            rvGrid.adapter = GridItemAdapter()
            rvGrid.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        }
    }

    override fun bindItem(binding: ShengxiaoItemBinderBinding, item: GridData, holder: RecyclerHolder) {
        (binding.rvGrid.adapter as GridItemAdapter?)?.resetNotify(item.blocks)
        binding.rvGrid.isNestedScrollingEnabled = false
    }

    inner class GridItemAdapter : BaseBindingAdapter<AdBlockModel, ShengxiaoItemGridBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemGridBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoItemGridBinding, item: AdBlockModel) {
            // E.g. with selectedPosition 2, only the third cell is fully opaque and all others
            // draw at 0.6.
            binding.root.alpha = if (selectedPosition == holder.layoutPosition) 1.0F else 0.6F
            binding.ivIcon.loadImage(item.img)
            binding.root.setOnClick {
                // layoutPosition is read when the tap happens rather than captured at bind, so it
                // matches the cell's current place. notifyDataSetChanged runs after the callback
                // and rebinds every cell, so the alpha rule above picks up the new selection.
                selectedPosition = holder.layoutPosition
                itemClick.invoke(item)
                notifyDataSetChanged()
            }
        }
    }
}
