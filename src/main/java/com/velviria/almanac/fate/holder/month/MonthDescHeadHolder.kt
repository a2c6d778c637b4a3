/*
 * Binds a JingSuanMonthDescBean to the month description header layout by setting it as the
 * binding's bean variable.
 */
package com.velviria.almanac.fate.holder.month

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import com.velviria.almanac.fate.databinding.FateHolderMonthDescHeadBinding
import oms.mmc.fast.multitype.RViewHolder

class MonthDescHeadHolder : oms.mmc.fast.multitype.BindingItemViewBinder<JingSuanMonthDescBean, FateHolderMonthDescHeadBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fate_holder_month_desc_head
    }

    override fun onBindItem(
        binding: FateHolderMonthDescHeadBinding?,
        item: JingSuanMonthDescBean,
        holder: RViewHolder
    ) {
        // A null binding is skipped without error.
        binding?.bean = item
    }

}
