/*
 * Renders a two-column image ad block whose nested list shows AdContentModel entries through a
 * private child binder. Each holder gets its own BaseMultiTypeAdapter in onCreateViewHolder. A tap
 * on an entry flows from dispatchChildClick through that adapter's onChildItemClick into
 * notifyChildClick, which hands the block, position and entry to the page's ad click listener.
 * Only the entries get a click handler here; the block view gets none.
 */
package ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2Binding
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2ChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 2列视图
 */
class ImageColumns2Binder(
    private val pageConfig: BCPageConfig
) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as VipBinderBlockImageColumns2Binding
        binding.data = item
        // This is rebound on each bind because the holder's inner adapter is reused across blocks,
        // and the lambda captures the block being shown.
        binding.adapter?.setOnChildItemClick { position, item1 ->
            notifyChildClick(
                this@ImageColumns2Binder,
                item,
                position,
                item1
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = VipBinderBlockImageColumns2Binding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        // The child binder is registered per holder, so every nested list has its own adapter and
        // its own child click callback.
        adapter.register(AdContentModel::class.java, ImageColumns2ChildBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    private class ImageColumns2ChildBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as VipBinderBlockImageColumns2ChildBinding
            binding.data = item
            holder.itemView.setOnClick { v: View? ->
                dispatchChildClick(
                    this@ImageColumns2ChildBinder,
                    holder,
                    item,
                    v
                )
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = VipBinderBlockImageColumns2ChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }

    companion object {
        /**
         * Finds the inner adapter through the binder's adapter property. If that adapter is not a
         * BaseMultiTypeAdapter, or no child listener is set, the tap is dropped.
         * bindingAdapterPosition is read at tap time.
         */
        private fun dispatchChildClick(
            binder: ImageColumns2ChildBinder, holder: RecyclerHolder, item: AdContentModel, v: View?
        ) {
            (binder.adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                holder.bindingAdapterPosition, item
            )
        }

        /**
         * Does nothing when the page config has no ad click listener.
         */
        private fun notifyChildClick(
            binder: ImageColumns2Binder, item: AdBlockModel, position: Int, item1: Any?
        ) {
            binder.pageConfig.getAdClickListener()?.bindAdContent(item, position, item1 as AdContentModel)
        }
    }
}
