/*
 * Renders an AdBlockModel as a titled card whose ads sit in a nested two-column grid.
 * onCreateViewHolder builds the inner RecyclerView once per holder, with its layout manager, 10dp
 * spacing and a BaseMultiTypeAdapter that only knows AdContentModel. onBindViewHolder reuses that
 * adapter and swaps in the block's adList and a click callback. A click on one grid image goes
 * from AdContentBinder through the adapter's onChildItemClick to the page config's
 * adClickListener. A click on the card itself reports the block with null content.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.databinding.AlmanacBlockColumns2ChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardMoreBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import image.loadRoundedCorners
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 两列网格布局
 * @property pageConfig BCPageConfig
 */
class AdBlockGridBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {
    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as AlmanacItemCardMoreBinding
        binding.tvCardTitle.text = item.title

        // The adapter is read back from the RecyclerView rather than created here, so a rebind of
        // a recycled holder keeps the grid setup and only replaces the data and the click lambda.
        val adapter = binding.rvList.adapter as BaseMultiTypeAdapter?
        if (adapter != null) {
            adapter.resetNotify(item.adList as MutableList<AdContentModel>)
            // The callback is set again on every bind so that it captures the current block, and
            // clicks are reported against the block that is shown now.
            adapter.setOnChildItemClick { position, data ->
                pageConfig.adClickListener
                    ?.bindAdContent(item, position, data as AdContentModel)
            }
        }

        binding.root.setOnClick {
            pageConfig.adClickListener?.run {
                // Null content marks a click on the whole card rather than on a cell. The position
                // is read when the click happens, so it reflects the card's current place in the
                // outer list.
                bindAdContent(item, holder.bindingAdapterPosition, null)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardMoreBinding.inflate(inflater, parent, false)
        // A span count of 2 makes two columns, and each ad takes the default single span: 5 ads
        // give three rows, and the last row is half full.
        binding.rvList.layoutManager = GridLayoutManager(parent.context, 2)
        binding.rvList.addItemDecoration(GridDecoration().setSizeDp(10F, 10F))

        val adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdContentBinder())
        }
        binding.rvList.adapter = adapter

        return RecyclerHolder(binding)
    }

    /**
     * 网格中的单个广告图片
     */
    private inner class AdContentBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as AlmanacBlockColumns2ChildBinding
            binding.ivIcon.loadRoundedCorners(item.img)
            // Inside this inner binder, adapter means the adapter this binder is registered in. If
            // that is not a BaseMultiTypeAdapter, or no child click handler is set, the click does
            // nothing.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding = AlmanacBlockColumns2ChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }
}
