/*
 * Binds a shop card for one BuddhaPropData and reports clicks through a required callback.
 * bindItem picks the card's style from whether the prop has a non-empty product list. With
 * products, the card uses its own background, hides the price and shows a buy label. Otherwise it
 * uses the generic rounded background, shows a price from the first package's score plus a
 * currency label, and shows an exchange label. A card click reports code 1, and the button reports
 * 2 or 3 from that same flag.
 */
package com.velviria.almanac.qifu.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropShopCardBinding
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fast.multitype.RViewHolder

/**
 * 描述 道具购买卡片
 */
class BuddhaPropShopCardBinder(private val clickCallback: (Int, BuddhaPropData) -> Unit) : BaseRainBinder<BuddhaPropShopCardBinder.BuddhaPropShopCardItem, LjPlugBinderBuddhaPropShopCardBinding>() {

    /**
     * Equality and hash delegate to propData, so items wrapping equal data compare equal.
     */
    class BuddhaPropShopCardItem(val propData: BuddhaPropData) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BuddhaPropShopCardItem) {
                return false
            }
            return propData == other.propData
        }

        override fun hashCode(): Int {
            return propData.hashCode()
        }

        override fun toString(): String {
            return "Item(buddhaPropData=$propData)"
        }
    }

    override fun bindItem(binding: LjPlugBinderBuddhaPropShopCardBinding?, item: BuddhaPropShopCardItem, holder: RViewHolder) {
        // The flag is true only when products and its list are both non-null and the list has an
        // entry; a null products, a null list or an empty list all give false.
        val isFu = (item.propData.products?.list?.isEmpty() == false)
        ImageLoadUtils.loadImageInto(item.propData.url, binding?.vACIVIcon, 0)
        binding?.vACTVTitle?.text = item.propData.name
        binding?.vACTVContent?.text = item.propData.description
        // Both branches set the background, all three text colors, price visibility and button
        // text, so a recycled view never keeps the other style's values.
        if (isFu) {
            binding?.vCLParent?.setBackgroundResource(R.drawable.lj_plug_qf_shape_prop_shop_card_bg)
            binding?.vACTVTitle?.setTextColor(Color.parseColor("#9C6827"))
            binding?.vACTVContent?.setTextColor(Color.parseColor("#D0A776"))
            binding?.vACTVPrice?.setTextColor(Color.parseColor("#9C6827"))
            binding?.vACTVPrice?.visibility = View.GONE
            binding?.vACTVGo?.text = getString2(R.string.lj_service_buy_now)
        } else {
            binding?.vCLParent?.setBackgroundResource(R.drawable.base_shape_tint_radius10)
            binding?.vACTVTitle?.setTextColor(Color.parseColor("#333333"))
            binding?.vACTVContent?.setTextColor(Color.parseColor("#E6B476"))
            binding?.vACTVPrice?.setTextColor(Color.parseColor("#999999"))
            // For example, a first package with score 50 shows 50 followed by the currency label.
            binding?.vACTVPrice?.text = "${item.propData.packages_nums.getListItem(0)?.score}${getString2(R.string.lj_service_fubi)}"
            binding?.vACTVPrice?.visibility = View.VISIBLE
            binding?.vACTVGo?.text = getString2(R.string.lj_service_change_now)
        }
        holder.itemView.setClickListenerBlock { onDetailClick(this, item) }
        // isFu is captured at bind time, so the button reports the style the card was drawn with.
        binding?.vACTVGo.setClickListenerBlock { onButtonClick(this, isFu, item) }
    }

    override fun onCreateBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropShopCardBinding {
        return LjPlugBinderBuddhaPropShopCardBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private fun onDetailClick(binder: BuddhaPropShopCardBinder, item: BuddhaPropShopCardItem) {
        binder.clickCallback.invoke(1, item.propData)
    }

    // 有子商品时回调 2, 否则回调 3
    private fun onButtonClick(binder: BuddhaPropShopCardBinder, isFu: Boolean, item: BuddhaPropShopCardItem) {
        // For example, a prop with one product reports 2 and a prop without products reports 3.
        binder.clickCallback.invoke(if (isFu) 2 else 3, item.propData)
    }
}
