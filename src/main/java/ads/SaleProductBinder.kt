/*
 * Binds one VIP product row, picks its icon from the product, and makes a tap select that row
 * alone. The selected product is held behind SaleProductAction: each bind asks isSelected, and
 * each tap calls onSelect and then redraws the list.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipBinderSaleProductBinding
import com.velviria.almanac.feature.vip.bean.VipProduct

class SaleProductBinder(private val itemAction: SaleProductAction) :
    ItemViewBinder<VipProduct, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: VipProduct) {
        with(holder.binding as VipBinderSaleProductBinding) {
            data = item
            // The exact pay_point match is checked before isForever, so that product gets the
            // monthly icon even if it is marked forever; every other product that is not forever
            // gets the year icon.
            ivType.setImageResource(
                when {
                    // pay point shown with the monthly icon
                    item?.pay_point == "102420415" -> R.drawable.vip_icon_month
                    item?.isForever ?: false -> R.drawable.vip_icon_forever
                    else -> R.drawable.vip_icon_year
                }
            )
        }
        holder.itemView.isSelected = itemAction.isSelected(item)
        holder.itemView.setOnClick {
            // A tap on the row that is already selected does nothing. Otherwise onSelect has to
            // run before the refresh, so that every row rebinds from the new isSelected answer.
            if (!holder.itemView.isSelected) {
                itemAction.onSelect(item)
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
        VipBinderSaleProductBinding.inflate(inflater, parent, false).run { RecyclerHolder(this) }

    interface SaleProductAction {
        fun onSelect(product: VipProduct)

        fun isSelected(product: VipProduct): Boolean
    }
}
