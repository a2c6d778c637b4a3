package com.velviria.almanac.fate.holder.today

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.databinding.FateHolderTodayMultipleBinding
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.BindingItemBinder

class TodayMultipleHolder : BindingItemBinder<FortunePluginBean, FateHolderTodayMultipleBinding>() {
    override fun getBindingLayoutId(): Int = R.layout.fate_holder_today_multiple

    override fun bindViewBinding(binding: FateHolderTodayMultipleBinding?, item: FortunePluginBean, holder: RViewHolder) {
        // When data or today is null the bean is cleared, so a recycled row does not keep the
        // previous item's bean.
        binding?.bean = item.data?.today
    }
}
