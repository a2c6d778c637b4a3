/*
 * Binds one ZwPayOrderModel to an order row: createBinding inflates the row from its layout, and
 * bindView fills the row's title, number and paid-time texts from that order.
 */
package com.talvavan.elrevan.lib.system.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanItemPayOrderBinding

/** A row of the order list: what the order bought, its number and when it was paid. */
class PayOrderHolder(private val activity: Activity) : ViewBindingAdapter2<ZwPayOrderModel, ElrevanItemPayOrderBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanItemPayOrderBinding =
        ElrevanItemPayOrderBinding.inflate(inflater, parent, false)

    override fun bindView(binding: ElrevanItemPayOrderBinding, data: ZwPayOrderModel, holder: RecyclerHolder) {
        // With no subject, the order's description is shown instead.
        binding.vOrderTitle.text = data.subject ?: data.description
        // A missing id or paid time goes into the format as empty text, not as "null".
        binding.vOrderId.text = activity.getString(R.string.elrevan_order_number, data.id ?: "")
        binding.vOrderTime.text = activity.getString(R.string.elrevan_order_paid_at, data.paidAt ?: "")
    }
}
