/*
 * Shows an AdBlockModel as a grid. The outer binder inflates a layout that holds its own nested
 * BaseMultiTypeAdapter, and that adapter uses AdContentBinder for each AdContentModel. A tap on an
 * inner cell goes through onAdItemClick to the nested adapter's onChildItemClick. onBindViewHolder
 * sets that callback to pass the block, the cell position and the content on to
 * pageConfig.adClickListener.
 */
package fate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.databinding.BaziBinderGridFourBinding
import com.velviria.almanac.fate.databinding.BaziBinderGridMenuBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class AdBlockBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        // The cast holds because onCreateViewHolder always builds this holder from a
        // BaziBinderGridFourBinding.
        val binding = holder.binding as BaziBinderGridFourBinding
        binding.data = item
        binding.adapter?.run {
            // The callback is replaced on every bind, so a recycled holder reports the block it
            // currently shows rather than an earlier one.
            onChildItemClick = l@{ child, content ->
                val adBlock = this@AdBlockBinder.pageConfig.adClickListener
                // When no adClickListener is configured, the tap is dropped.
                adBlock?.bindAdContent(item, child, content as AdContentModel)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = BaziBinderGridFourBinding.inflate(inflater, parent, false)
        // Each outer holder gets its own nested adapter, and that adapter only knows
        // AdContentModel.
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdContentBinder())
        }
        return RecyclerHolder(binding)
    }

    private inner class AdContentBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as BaziBinderGridMenuBinding
            binding.data = item
            holder.itemView.setOnClick { onAdItemClick(holder, item, it) }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            val binding = BaziBinderGridMenuBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        private fun onAdItemClick(holder: RecyclerHolder, item: AdContentModel, view: View) {
            (adapter as? BaseMultiTypeAdapter)?.run {
                // The position is the cell's place inside the nested grid.
                onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }
}
