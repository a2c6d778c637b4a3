/*
 * Binds a row item with up to three prop beans into one data-binding layout. It sets itself as the
 * binding's adapter so the layout can call the label, cost-text and click methods for each slot.
 * Clicks reach the optional listener only for non-null beans.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseDataBindingBinder
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropThreeBinding
import oms.mmc.fast.multitype.RViewHolder

/**
 * 每行显示3个道具
 *
 */
class BuddhaPropThreeBinder(
    private val clickListener: ((BuddhaPropNormalBean) -> Unit)? = null
) : BaseDataBindingBinder<BuddhaPropThreeBinder.PropRowItem, LjPlugBinderBuddhaPropThreeBinding>() {

    data class PropRowItem(val list: MutableList<BuddhaPropNormalBean>?) {
        override fun toString(): String = "Item(list=$list)"
    }

    override fun getLayoutRes(): Int = R.layout.lj_plug_binder_buddha_prop_three

    fun onItemClick(item: BuddhaPropNormalBean?) {
        item?.let {
            clickListener?.invoke(it)
        }
    }

    fun getPropLabel(item: BuddhaPropNormalBean?): String {
        if (item == null) {
            return ""
        }
        // A bean with score -1 and type "5" shows its name with hasCount, the same as a positive
        // score. A zero, missing or other negative score shows the name plus the free string.
        return if (item?.propData?.score == -1 && item.propData?.type == "5") {
            "${item.propData?.name} (${item.hasCount})"
        } else {
            if ((item?.propData?.score ?: 0) > 0) {
                "${item?.propData?.name} (${item?.hasCount})"
            } else {
                "${item?.propData?.name} ${getString2(R.string.lj_service_free)}"
            }
        }

    }

    fun getPropCostText(item: BuddhaPropNormalBean?): String {
        if (item?.propData == null) {
            return ""
        }
        // This is the same special case as in getPropLabel. Otherwise, score 5 with nums 3 gives
        // 5, then the fubi string, then "/3", then the ge string. A non-positive score gets no
        // per-count suffix.
        return if (item?.propData?.score == -1 && item.propData?.type == "5") {
            getString2(R.string.qifu_gongping_content1)
        } else {
            val temp = if ((item?.propData?.score ?: 0) > 0) {
                "/${item?.propData?.nums}${getString2(R.string.lj_service_ge)}"
            } else {
                ""
            }
            "${item?.propData?.score}${getString2(R.string.lj_service_fubi)}${temp}"
        }
    }

    override fun bind(
        binding: LjPlugBinderBuddhaPropThreeBinding?,
        item: PropRowItem,
        holder: RViewHolder,
    ) {
        // Lets the layout call back into this binder's label, cost and click methods.
        binding?.adapter = this@BuddhaPropThreeBinder
        // Only indices 0 to 2 are read; a missing index sets that slot to null.
        binding?.propBean1 = item.list.getListItem(0)
        binding?.propBean2 = item.list.getListItem(1)
        binding?.propBean3 = item.list.getListItem(2)
    }
}
