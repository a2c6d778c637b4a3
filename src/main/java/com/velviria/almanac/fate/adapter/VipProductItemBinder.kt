/*
 * Binds VIP product rows in a multitype list and keeps single selection through the host's
 * ItemAction. On each bind, the row and its price, pay description and check views take their
 * selected state from isItemSelected. A click on an unselected row reports the product through
 * onItemClick and then rebinds every row, so the old choice clears and the new one lights up.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateBaziVipProductBinding

/**
 * 八字专用 VIP 商品模板。
 */
class VipProductItemBinder(private val itemAction: ItemAction) : ItemViewBinder<FateVIPProduct, RecyclerHolder>() {

    interface ItemAction {
        fun onItemClick(product: FateVIPProduct)
        fun isItemSelected(product: FateVIPProduct): Boolean
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: FateVIPProduct) {
        (holder.binding as FateBaziVipProductBinding).let {
            it.data = item
            holder.itemView.isSelected = itemAction.isItemSelected(item)
            holder.getView<TextView>(R.id.tvPrice).isSelected = itemAction.isItemSelected(item)
            holder.getView<TextView>(R.id.tvPayDesc).isSelected = itemAction.isItemSelected(item)
            holder.getView<ImageView>(R.id.ivCheck).isSelected = itemAction.isItemSelected(item)

            holder.itemView.setOnClick {
                // Clicking the row that is already selected does nothing and fires no callback.
                if (holder.itemView.isSelected) return@setOnClick
                itemAction.onItemClick(item)
                // Rebinding all rows only redraws correctly if onItemClick has already changed
                // what isItemSelected returns.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(FateBaziVipProductBinding.inflate(inflater, parent, false))
    }
}
