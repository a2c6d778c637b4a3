/*
 * Renders a prop as a card in a multi-type list. convert loads the icon, fills the title, price
 * and description through formatTitle and formatCoin, and makes a tap on the whole row call the
 * optional clickListener. When the item has no detail, the icon load gets a null URL and the texts
 * are not touched, so a recycled row keeps its old text. A tap on such a row does nothing.
 */
package com.velviria.almanac.qifu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseBindingItemBinder
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropCardBinding
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fast.multitype.RViewHolder

/**
 * 描述：道具列表-卡片样式
 *
 */
class BuddhaPropCardBinder(
    private val clickListener: ((BuddhaPropNormalBean) -> Unit)?,
) : BaseBindingItemBinder<BuddhaPropCardBinder.Item, LjPlugBinderBuddhaPropCardBinding>() {

    override fun createBinding(
        context: Context,
        parent: ViewGroup,
    ): LjPlugBinderBuddhaPropCardBinding {
        return LjPlugBinderBuddhaPropCardBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun convert(binding: LjPlugBinderBuddhaPropCardBinding?, item: Item, holder: RViewHolder) {
        ImageLoadUtils.loadImageInto(item.detail?.propData?.url, binding?.vACIVIcon, 0)

        item.detail?.let {
            binding?.vACTVTitle?.text = formatTitle(it)
            binding?.vACTVCoin?.text = formatCoin(it)
            binding?.vACTVDetail?.text = it.propData.description
        }

        holder.itemView.setClickListenerBlock {
            item.detail?.let { clickListener?.invoke(it) }
        }
    }

    /**
     * Props with score -1 and type "5", and props with a positive score, show the owned count. For
     * example, name "X" with hasCount 3 gives "X (3)". A null, zero or other negative score shows
     * the name followed by the free label.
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
     * The score -1, type "5" case returns one fixed string. Any other prop shows its score and the
     * currency label. The "/nums" unit suffix is added only when the score is positive, so score
     * 10 with nums 5 gives "10", the label, "/5" and the unit, while score 0 gives only "0" and
     * the label.
     */
    fun formatCoin(bean: BuddhaPropNormalBean?): String {
        val propData = bean?.propData ?: return ""
        return if (propData.score == -1 && propData.type == "5") {
            getString2(R.string.qifu_gongping_content1)
        } else {
            "${propData.score}${getString2(R.string.lj_service_fubi)}" + if ((propData.score
                    ?: 0) > 0
            ) "/${propData.nums}${getString2(R.string.lj_service_ge)}" else ""
        }
    }

    data class Item(
        val detail: BuddhaPropNormalBean?,
    )
}
