/*
 * Binds each FateVIPProduct row to its data-bound layout and marks it selected according to the
 * ItemAction callback. A click on an unselected row reports the item to the owner and then rebinds
 * every row, so the selection shown refreshes across the whole list.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.onSingleClick
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateBaziVipProductBinding

/**
 * 设置item对应的数据和响应事件
 */
class BaziVipProductBinder(
    private val itemAction: ItemAction
) : ItemViewBinder<FateVIPProduct, RecyclerHolder>() {

    /**
     * The owner holds the selection state; the binder only reads it and forwards clicks.
     */
    interface ItemAction {
        fun isItemSelected(item: FateVIPProduct): Boolean
        fun onItemClick(item: FateVIPProduct)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        return RecyclerHolder(FateBaziVipProductBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: FateVIPProduct) {
        (holder.binding as FateBaziVipProductBinding).data = item
        holder.itemView.isSelected = itemAction.isItemSelected(item)
        holder.itemView.onSingleClick {
            // Clicks on a row already shown as selected do nothing, so onItemClick is not called
            // again for it.
            if (holder.itemView.isSelected) {
                return@onSingleClick
            }
            itemAction.onItemClick(item)
            // Rebinding all rows makes each one query isItemSelected again and update its selected
            // state.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}
