/*
 * Binds VIP product rows in a multitype list. Selection state is held by ItemAction: the binder
 * only asks it whether a row is selected and reports clicks to it. After a click, every row is
 * redrawn so each one asks for its selection state again.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setTimesClickListener

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderVipProductBinding

/**
 * VIP商品项布局相关Binder
 */
class ElrevanVipProductBinder(
    private val itemAction: ItemAction
) : ItemViewBinder<ElrevanVipViewModel.VipProductItem, RecyclerHolder>() {

    /**
     * isItemSelected is queried on every bind, so it must already reflect the change made in
     * onItemClick by the time the rows are redrawn.
     */
    interface ItemAction {
        /**
         * Item点击回调
         *
         * @param item 点击的Item项
         */
        fun onItemClick(item: ElrevanVipViewModel.VipProductItem)

        /**
         * Item是否选中
         *
         * @param item Item项
         * @return true---选中状态；false---非选中状态
         */
        fun isItemSelected(item: ElrevanVipViewModel.VipProductItem): Boolean
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ElrevanVipViewModel.VipProductItem) {
        val binding = holder.binding as ElrevanBinderVipProductBinding
        binding.data = item
        // The row and its name view are both given the same selected flag.
        holder.itemView.isSelected = itemAction.isItemSelected(item)
        binding.tvName.isSelected = itemAction.isItemSelected(item)
        holder.itemView.setTimesClickListener {
            // Tapping the row that is already selected does nothing: there is no callback and no
            // redraw.
            if (holder.itemView.isSelected) return@setTimesClickListener
            itemAction.onItemClick(item)
            // Every row is refreshed, not just the tapped one. For example, when selection moves
            // from row 0 to row 2, both rows rebind and swap their selected flags.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        // Wrapping the binding in RecyclerHolder is what lets onBindViewHolder cast holder.binding
        // back to this binding type.
        val binding = ElrevanBinderVipProductBinding.inflate(inflater,parent,false)
        return RecyclerHolder(binding)
    }
}
