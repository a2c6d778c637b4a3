/*
 * Binds payment options as a single-choice list. Each row receives its PayItem and an isSelect
 * flag that is true only at mSelectPosition.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvBindingAdapter
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaPropPayBinding

class BuddhaPropPayAdapter : BaseXRvBindingAdapter<BuddhaPropPayAdapter.PayItem, LjPlugQfAdapterBuddhaPropPayBinding>() {

    override fun getLayoutViewId(): Int {
        return R.layout.lj_plug_qf_adapter_buddha_prop_pay
    }

    /**
     * Starts at 0, so the first option is shown as selected. Assigning a new value does not rebind
     * any rows, so the adapter must be notified before the highlight moves.
     */
    var mSelectPosition: Int = 0

    override fun convertData(holder: BaseRvViewHolder?, binding: LjPlugQfAdapterBuddhaPropPayBinding?, entity: PayItem, position: Int) {
        binding?.isSelect = this.mSelectPosition == position
        binding?.item = entity
    }

    data class PayItem(
            val imgUrl: String?,
            val numContent: String?,
            val priceContent: String?
    )
}
