/*
 * Binds VIP product rows in a MultiType list while leaving the selection itself to the
 * ProductAction owner. Each bind asks isSelected to mark both the row and its name; tapping an
 * unselected row calls select and then rebinds every row so the old choice clears.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderVipProductBinding

/**
 * 会员商品
 */

class VipProductBinder(
    private val itemAction: ProductAction
) : ItemViewBinder<ElrevanVipViewModel.VipProduct2, RecyclerHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        return RecyclerHolder(ElrevanBinderVipProductBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ElrevanVipViewModel.VipProduct2) {
        // The cast holds because onCreateViewHolder builds each holder around this binding type.
        val binding = holder.binding as ElrevanBinderVipProductBinding

        binding.data = item
        holder.itemView.isSelected = itemAction.isSelected(item)
        binding.tvName.isSelected = itemAction.isSelected(item)
        holder.itemView.setOnClick { view -> onProductClick(holder, item, view) }
    }

    private fun onProductClick(
        holder: RecyclerHolder,
        item: ElrevanVipViewModel.VipProduct2,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // A tap on the already selected row does nothing: no select call and no redraw.
        if (holder.itemView.isSelected) return
        itemAction.select(item)
        // The range covers every item, so each row asks isSelected again and the previous choice
        // loses its mark.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * select must change what isSelected returns, otherwise the redraw after a tap shows no
     * change.
     */
    interface ProductAction {
        fun select(product: ElrevanVipViewModel.VipProduct2)
        fun isSelected(product: ElrevanVipViewModel.VipProduct2): Boolean
    }
}
