/*
 * Binds one VIP product row and makes a tap select it, with only one row selected at a time. The
 * selection is held behind SubProductAction: isSelected sets each row's state on bind, and
 * onSelect records a new choice.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderSubProductBinding
import com.velviria.almanac.feature.vip.bean.VipProduct

class SubProductBinder(private val itemAction: SubProductAction) :
    ItemViewBinder<VipProduct, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: VipProduct) {
        (holder.binding as VipBinderSubProductBinding).data = item
        holder.itemView.isSelected = itemAction.isSelected(item)
        holder.itemView.setOnClick {
            if (!holder.itemView.isSelected) {
                itemAction.onSelect(item)
                // Redraws every row, not only the tapped one, so the row that lost the selection
                // also rebinds and clears its selected state.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
        VipBinderSubProductBinding.inflate(inflater, parent, false).run { RecyclerHolder(this) }

    interface SubProductAction {
        fun onSelect(product: VipProduct)

        fun isSelected(product: VipProduct): Boolean
    }
}
