/*
 * Shows an ad block as a row that holds its own nested list of ad contents, and passes a tap on
 * any content to the page's ad click listener. Each outer holder builds its nested adapter once,
 * with ToolsChildBinder registered for AdContentModel. The child reports taps through that
 * adapter's onChildItemClick, and the outer bind sets the handler that adds the block being shown.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class ToolsAdBlockBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        with(holder.binding as VipBinderBlockToolsBinding) {
            data = item
            // The handler is set again on every bind, so a recycled holder reports taps against
            // the block it shows now. The entity cast matches the only type registered in the
            // nested adapter.
            adapter?.setOnChildItemClick { position, entity ->
                pageConfig.adClickListener?.bindAdContent(item, position, entity as AdContentModel)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
        VipBinderBlockToolsBinding.inflate(inflater, parent, false).run {
            // The nested adapter is made once per holder and kept across rebinds; only its click
            // handler changes.
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, ToolsChildBinder())
            }
            RecyclerHolder(this)
        }

    private inner class ToolsChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockToolsChildBinding).data = item
            // The position is read when the tap happens. If the owning adapter is not a
            // BaseMultiTypeAdapter, the tap does nothing.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                    holder.bindingAdapterPosition, item
                )
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder =
            VipBinderBlockToolsChildBinding.inflate(inflater, parent, false)
                .run { RecyclerHolder(this) }
    }
}
