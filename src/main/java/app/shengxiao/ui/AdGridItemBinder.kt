/*
 * Shows a grid of AdBlockModel items inside one row of an outer list and tracks which block is
 * selected. createBinding attaches a fresh inner adapter to each inflated row, and bindItem feeds
 * that adapter the row's blocks. Each grid cell reads the binder's selectedIndex to choose full or
 * dimmed opacity. A click stores the new position, reports the block through itemClick and rebinds
 * the whole grid, so the old selection dims.
 */
package app.shengxiao.ui

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemBinderBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemGridBinding
import image.loadImage
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * selectedIndex belongs to the binder, not to each grid, so every grid this binder shows reads and
 * writes the same index.
 */
class AdGridItemBinder(
    var selectedIndex: Int,
    val itemClick: (AdBlockModel) -> Unit,
) : ViewBindingAdapter2<AdGridItemBinder.AdGridItem, ShengxiaoItemBinderBinding>() {
    override fun bindItem(
        binding: ShengxiaoItemBinderBinding,
        item: AdGridItem,
        holder: RecyclerHolder
    ) {
        // Item views are rebound on recycling, so the spacing is added only once
        if (binding.rvGrid.itemDecorationCount == 0) {
            binding.rvGrid.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        }

        (binding.rvGrid.adapter as AdGridAdapter?)?.resetNotify(item.blocks)
        // Keeps the inner grid out of nested scrolling so the outer list handles the scroll.
        binding.rvGrid.isNestedScrollingEnabled = false
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemBinderBinding {
        return ShengxiaoItemBinderBinding.inflate(inflater, parent, false).apply {
            rvGrid.adapter = AdGridAdapter()
        }
    }


    class AdGridItem(
        val blocks: List<AdBlockModel>?
    )

    private inner class AdGridAdapter : BaseBindingAdapter<AdBlockModel, ShengxiaoItemGridBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemGridBinding,
            item: AdBlockModel
        ) {
            // With selectedIndex 2, the cell at position 2 draws at 1.0 and every other cell at
            // 0.6.
            binding.root.alpha = if (selectedIndex == holder.layoutPosition) {
                1.0f
            } else {
                0.6f
            }
            binding.ivIcon.loadImage(item.img)
            binding.root.setOnClick {
                selectedIndex = holder.layoutPosition
                itemClick(item)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoItemGridBinding.inflate(parent.layoutInflater, parent, false)
        }

    }
}
