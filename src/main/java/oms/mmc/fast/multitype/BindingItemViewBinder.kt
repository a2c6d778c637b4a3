package oms.mmc.fast.multitype

import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.baserainadapter.BaseRainBinder

/** A data-binding row of the layout getLayoutId gives, filled by onBindItem. */
abstract class BindingItemViewBinder<T, B : ViewBinding> : BaseRainBinder<T, B>() {

    abstract fun onBindItem(binding: B?, item: T, rViewHolder: RViewHolder)

    override fun bindItem(binding: B?, item: T, holder: RViewHolder) = onBindItem(binding, item, holder)
}
