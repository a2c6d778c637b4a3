/*
 * Binds a prop-shop card whose look and action depend on whether the prop has any products. With
 * products the card is a money purchase: gold background and brown text, the price hidden and a
 * buy-now label. Without products it is an exchange: neutral background, the first package's score
 * shown with the fubi unit, and an exchange-now label. Tapping the card always reports code 1, and
 * the action button reports 2 or 3 by the same products test.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseBinderAdapter
import com.velviria.almanac.base.ext.getItemOrNull
import com.velviria.almanac.base.ext.getStringRes
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropShopCardBinding
import imageloader.ImageDisplayLoader
import com.velviria.almanac.qifu.dao.BuddhaPropData
import oms.mmc.fast.multitype.RViewHolder

/**
 * 说明：道具商城卡片 item
 * clickCallback 的第一个参数：1 点击 item，2 立即购买，3 立即兑换
 */
class BuddhaPropShopCardBinder(val clickCallback: (Int, BuddhaPropData) -> Unit) : BaseBinderAdapter<BuddhaPropShopCardBinder.Item, LjPlugBinderBuddhaPropShopCardBinding>() {

    override fun bindItem(binding: LjPlugBinderBuddhaPropShopCardBinding?, item: Item, holder: RViewHolder) {
        // True only when products and its list are both non-null and the list has at least one
        // entry; a null products or null list counts as an exchange card.
        val isUseMoney = !item.buddhaPropData.products?.list.isNullOrEmpty()
        ImageDisplayLoader.getInstance().displayImage(holder.context as? Activity, item.buddhaPropData.url, binding?.vACIVIcon, 0)
        binding?.vACTVTitle?.text = item.buddhaPropData.name
        binding?.vACTVContent?.text = item.buddhaPropData.description
        if (isUseMoney) {
            binding?.vCLParent?.setBackgroundResource(R.drawable.lj_plug_qf_shape_prop_shop_card_bg)
            binding?.vACTVTitle?.setTextColor(Color.parseColor("#9C6827"))
            binding?.vACTVContent?.setTextColor(Color.parseColor("#D0A776"))
            binding?.vACTVPrice?.setTextColor(Color.parseColor("#9C6827"))
            // The price color is set and then the price is hidden, so in money mode no price
            // shows.
            binding?.vACTVPrice?.visibility = View.GONE
            binding?.vACTVGo?.text = R.string.lj_service_buy_now.getStringRes()
        } else {
            binding?.vCLParent?.setBackgroundResource(R.drawable.base_shape_tint_radius10)
            binding?.vACTVTitle?.setTextColor(Color.parseColor("#333333"))
            binding?.vACTVContent?.setTextColor(Color.parseColor("#E6B476"))
            binding?.vACTVPrice?.setTextColor(Color.parseColor("#999999"))
            binding?.vACTVPrice?.let {
                // Only the first package is read; its score is followed by the fubi unit text, for
                // example a score of 30 shows as "30" plus that unit.
                val packagesNum = item.buddhaPropData.packages_nums.getItemOrNull(0)
                it.text = "${packagesNum?.score}${R.string.lj_service_fubi.getStringRes()}"
            }
            // Visibility is set in both branches because a recycled view may come from the other
            // mode.
            binding?.vACTVPrice?.visibility = View.VISIBLE
            binding?.vACTVGo?.text = R.string.lj_service_change_now.getStringRes()
        }
        holder.itemView.setOnClick {
            clickCallback(1, item.buddhaPropData)
        }
        binding?.vACTVGo.setOnClick {
            // isUseMoney was computed at bind time, so the code sent matches the label shown: 2
            // with buy-now and 3 with exchange-now.
            clickCallback(if (isUseMoney) 2 else 3, item.buddhaPropData)
        }
    }

    data class Item(val buddhaPropData: BuddhaPropData)

    override fun createBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropShopCardBinding =
        LjPlugBinderBuddhaPropShopCardBinding.inflate(LayoutInflater.from(context), parent, false)
}
