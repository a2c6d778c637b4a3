/*
 * Shows a weal ad block as a row with a nested list of ad contents, and passes a tapped content on
 * to the page's ad click listener. Each outer holder owns one nested adapter with WealChildBinder
 * registered for AdContentModel. A tap in the child goes through that adapter's onChildItemClick
 * to the handler the outer bind installs.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockWealBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockWealChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class WealAdBlockBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        with(holder.binding as VipBinderBlockWealBinding) {
            data = item
            // This runs on every bind, so a holder reused for another block reports taps with that
            // block. The cast to AdContentModel matches the only registered type.
            adapter?.setOnChildItemClick { position, entity ->
                pageConfig.adClickListener?.bindAdContent(item, position, entity as AdContentModel)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return VipBinderBlockWealBinding.inflate(inflater, parent, false).run {
            // The nested adapter is built once per holder and survives rebinding; only the click
            // handler is refreshed.
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, WealChildBinder())
            }
            RecyclerHolder(this)
        }
    }

    private inner class WealChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockWealChildBinding).data = item
            // The adapter here is the nested one, reached as this inner binder's own owner. The
            // position is read at tap time, and a tap does nothing if the owner is not a
            // BaseMultiTypeAdapter.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                    holder.bindingAdapterPosition, item
                )
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            return VipBinderBlockWealChildBinding.inflate(inflater, parent, false).run {
                RecyclerHolder(this)
            }
        }
    }
}
