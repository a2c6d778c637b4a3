/*
 * Binds an AdBlockModel as a block with a nested list of AdContentModel children, and passes a tap
 * on a child to the page config's ad click listener. onCreateViewHolder gives each block view its
 * own BaseMultiTypeAdapter, with the inner child binder registered for AdContentModel.
 * onBindViewHolder sets the block as binding data and installs the child-click callback on that
 * adapter. A tap on a child row reads its adapter's onChildItemClick and calls it with the row's
 * current position and its AdContentModel. The outer callback then hands the block, index and
 * child to adItemClickListener.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.onClick

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderItemBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 流年流月
 */
class YunShiLiuNianLiuYueBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {
    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: AdBlockModel
    ) {
        val binding = holder.binding as YunshiLiunianLiuyueBinderBinding
        binding.data = item
        // The adapter is nullable on the binding, so no callback is set if it is missing. The
        // callback is set again on each bind so it captures the block now shown.
        with(binding.adapter) {
            this?.setOnChildItemClick { index, child ->
                pageConfig.adItemClickListener?.onItemClick(item, index, child as AdContentModel)
            }
        }

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val binding =
            YunshiLiunianLiuyueBinderBinding.inflate(inflater, parent, false)
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, YunShiLiuNianLiuYueChildBinder())
        }
        return RecyclerHolder(binding)
    }


    inner class YunShiLiuNianLiuYueChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            item: AdContentModel
        ) {
            val binding = holder.binding as YunshiLiunianLiuyueBinderItemBinding
            binding.data = item

            // bindingAdapterPosition is read at tap time, so the index reflects the row's current
            // place in the nested list.
            holder.itemView.onClick {
                val adapter = this@YunShiLiuNianLiuYueChildBinder.adapter
                ((adapter as? BaseMultiTypeAdapter)?.onChildItemClick)?.invoke(
                    holder.bindingAdapterPosition,
                    item
                )
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding =
                YunshiLiunianLiuyueBinderItemBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

    }
}
