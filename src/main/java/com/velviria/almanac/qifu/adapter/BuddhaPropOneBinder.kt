/*
 * Renders a prop as a large-image row through data binding. convert gives the layout the binder
 * itself, the prop bean and a chosen image URL, so the layout's binding expressions can reach
 * formatTitle and formatCoin. A tap on the row reaches the optional clickListener only when the
 * item has detail.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseLayoutBindingItemBinder
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBinding
import oms.mmc.fast.multitype.RViewHolder

/**
 * 描述：道具列表-大图样式
 *
 */
class BuddhaPropOneBinder(
    private val clickListener: ((BuddhaPropNormalBean) -> Unit)? = null,
) : BaseLayoutBindingItemBinder<BuddhaPropOneBinder.Item, LjPlugBinderBuddhaPropOneBinding>() {

    override fun getLayoutViewId(): Int {
        return R.layout.lj_plug_binder_buddha_prop_one
    }

    override fun convert(
        binding: LjPlugBinderBuddhaPropOneBinding?,
        item: Item,
        holder: RViewHolder,
    ) {
        binding?.adapter = this
        binding?.propBean = item.detail
        // extend_url is used whenever it is non-empty; otherwise the plain url is used. For
        // example, an empty extend_url with url "a" yields "a".
        binding?.imgUrl = if (!item.detail?.propData?.extend_url.isNullOrEmpty()) item.detail?.propData?.extend_url else item.detail?.propData?.url

        holder.itemView.setClickListenerBlock {
            item.detail?.let { clickListener?.invoke(it) }
        }
    }

    /**
     * Follows the same branching as BuddhaPropCardBinder.formatTitle. Score -1 with type "5", or
     * any positive score, gives "name (hasCount)"; a null or other non-positive score gives the
     * name plus the free label.
     */
    fun formatTitle(bean: BuddhaPropNormalBean?): String {
        if (bean == null) return ""
        // 积分为-1且类型为"5"的道具
        return if (bean.propData.score == -1 && bean.propData.type == "5") {
            "${bean.propData.name} (${bean.hasCount})"
        } else {
            if ((bean.propData.score ?: 0) > 0) {
                "${bean.propData.name} (${bean.hasCount})"
            } else {
                "${bean.propData.name} ${getString2(R.string.lj_service_free)}"
            }
        }
    }

    /**
     * Follows the same logic as the card binder's formatCoin. The per-unit "/nums" suffix appears
     * only for a positive score, so score 0 renders as "0" plus the currency label.
     */
    fun formatCoin(bean: BuddhaPropNormalBean?): String {
        val propData = bean?.propData ?: return ""
        return if (propData.score == -1 && propData.type == "5") {
            getString2(R.string.qifu_gongping_content1)
        } else {
            "${propData.score}${getString2(R.string.lj_service_fubi)}" + if ((propData.score ?: 0) > 0) "/${propData.nums}${getString2(R.string.lj_service_ge)}" else ""
        }
    }

    data class Item(
        val detail: BuddhaPropNormalBean?,
    )
}
