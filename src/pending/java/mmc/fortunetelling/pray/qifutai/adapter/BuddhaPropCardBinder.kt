/*
 * Binds an Item's BuddhaPropNormalBean to an inflated card. It loads the prop image from url,
 * fills the title and coin texts through buildTitle and buildCoinText, and sets the detail text to
 * the description. Tapping the row hands the bean to the optional clickListener, and does nothing
 * when the item has no bean.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseBinderAdapter
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropCardBinding
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import oj.ImageDisplayLoader
import oms.mmc.fast.multitype.RViewHolder

class BuddhaPropCardBinder(
    val clickListener: ((BuddhaPropNormalBean) -> Unit)?,
) : BaseBinderAdapter<BuddhaPropCardBinder.Item, LjPlugBinderBuddhaPropCardBinding>() {

    override fun onBindViewHolder(
        binding: LjPlugBinderBuddhaPropCardBinding?,
        item: Item,
        holder: RViewHolder,
    ) {
        // The image request is made even when detail is null, with a null url. A context that is
        // not an Activity is passed as null.
        ImageDisplayLoader.getInstance().displayImage(holder.context as? Activity, item.detail?.propData?.url,
            binding?.vACIVIcon, 0)

        item.detail?.let { bean ->
            binding?.vACTVTitle?.text = buildTitle(bean)
            binding?.vACTVCoin?.text = buildCoinText(bean)
            binding?.vACTVDetail?.text = bean.propData.description
        }
        holder.itemView.onClick {
            item.detail?.let {
                clickListener?.invoke(it)
            }
        }
    }

    override fun createBinding(
        context: Context,
        parent: ViewGroup,
    ): LjPlugBinderBuddhaPropCardBinding {
        return LjPlugBinderBuddhaPropCardBinding.inflate(LayoutInflater.from(context),
            parent,
            false)
    }

    /**
     * The score -1 with type "5" pair and any positive score both append hasCount, so name "X"
     * with hasCount 2 gives "X (2)". A score of 0, null or any other value ends in the
     * lj_service_free string instead.
     */
    fun buildTitle(bean: BuddhaPropNormalBean?): String {
        if (bean == null) return ""
        return when {
            bean.propData.score == -1 && bean.propData.type == "5" -> bean.propData.name + " (${bean.hasCount})"
            (bean.propData.score ?: 0) > 0 -> bean.propData.name + " (${bean.hasCount})"
            else -> bean.propData.name + " " + getResString(R.string.lj_service_free)
        }
    }

    /**
     * For score 10 and nums 3 this gives "10" + fubi string + "/3" + ge string. A score of 0
     * leaves out the slash part.
     */
    fun buildCoinText(bean: BuddhaPropNormalBean?): String {
        return bean?.propData?.run {
            when {
                score == -1 && type == "5" -> getResString(R.string.qifu_gongping_content1)
                else -> "${score}" + getResString(R.string.lj_service_fubi) + (if ((score ?: 0) > 0) "/" + "$nums" + getResString(
                    R.string.lj_service_ge) else "")
            }
        } ?: ""
    }

    data class Item(val detail: BuddhaPropNormalBean?)
}
