/*
 * Binds an Item's BuddhaPropNormalBean to the lj_plug_binder_buddha_prop_one layout through
 * data-binding variables rather than setting views one by one. buildTitle and buildCoinText follow
 * the same score rules as the card binder, and a row click passes the bean to the optional
 * listener.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import com.velviria.almanac.base.baserainadapter.BaseLayoutBinder
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBinding
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import oms.mmc.fast.multitype.RViewHolder

class BuddhaPropOneBinder(
    val clickListener: ((BuddhaPropNormalBean) -> Unit)? = null,
) : BaseLayoutBinder<BuddhaPropOneBinder.Item, LjPlugBinderBuddhaPropOneBinding>() {

    override val layoutId: Int
        get() = R.layout.lj_plug_binder_buddha_prop_one

    /**
     * A null bean gives an empty string. Otherwise the score -1 with type "5" pair or a positive
     * score gives name plus "(hasCount)", and any other score gives name plus the lj_service_free
     * string.
     */
    fun buildTitle(bean: BuddhaPropNormalBean?): String {
        if (bean == null) return ""
        return when {
            bean.propData.score == -1 && bean.propData.type == "5" -> bean.propData.name + " (${bean.hasCount})"
            (bean.propData.score ?: 0) > 0 -> bean.propData.name + " (${bean.hasCount})"
            else -> bean.propData.name + " " + getResString(R.string.lj_service_free)
        }
    }

    fun buildCoinText(bean: BuddhaPropNormalBean?): String {
        return bean?.propData?.run {
            when {
                score == -1 && type == "5" -> getResString(R.string.qifu_gongping_content1)
                else -> "${score}" + getResString(R.string.lj_service_fubi) + (if ((score ?: 0) > 0) "/" + "$nums" + getResString(
                    R.string.lj_service_ge) else "")
            }
        } ?: ""
    }

    override fun onBindViewHolder(
        binding: LjPlugBinderBuddhaPropOneBinding?,
        item: Item,
        holder: RViewHolder,
    ) {
        // The layout receives this binder, the bean and an image URL as binding variables.
        // extend_url is used when it is non-empty; otherwise url is used.
        binding?.adapter = this
        binding?.propBean = item.detail
        binding?.imgUrl =
            if (item.detail?.propData?.extend_url.isNullOrEmpty()) item.detail?.propData?.url
            else item.detail?.propData?.extend_url

        holder.itemView.onClick {
            item.detail?.let {
                clickListener?.invoke(it)
            }
        }
    }

    data class Item(val detail: BuddhaPropNormalBean?)
}
