/*
 * Renders one AdBlockModel as a row that holds its own nested list of AdContentModel entries. Each
 * row holder gets a private BaseMultiTypeAdapter when it is created. Binding then supplies the
 * block and wires that adapter's child-click callback. A tap on a child item goes from the inner
 * binder through onChildItemClick to the page config's listener, along with the block, the
 * position and the content.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnDebounceClickListener
import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderBinding
import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderItemBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

public class BaziLiuNianLiuYueBinder(private val pageConfig: BCPageConfig): ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        // The cast holds because onCreateViewHolder below always builds the holder from this
        // binding type.
        val binding = holder.binding as BaziLiunianLiuyueBinderBinding
        binding.data = item
        // Set on every bind so the callback captures the block that a recycled holder now shows;
        // if pageConfig has no listener, the tap is dropped.
        binding.adapter?.setOnChildItemClick { index, data ->
            pageConfig.onItemClickListener?.onItemClick(item, index, data as AdContentModel)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = BaziLiunianLiuyueBinderBinding.inflate(inflater, parent, false)

        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, YunShiLiuNianLiuYueChildBinder())

        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    private inner class YunShiLiuNianLiuYueChildBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as BaziLiunianLiuyueBinderItemBinding
            binding.data = item
            // The position is read when the tap happens, so it reflects moves made after binding.
            holder.itemView.setOnDebounceClickListener {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = BaziLiunianLiuyueBinderItemBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }
}
