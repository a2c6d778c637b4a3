/*
 * Binds the fortune score row by giving the whole FortunePluginBean to the data-bound layout and
 * rounding the row's outline.
 */
package com.velviria.almanac.fate.holder.today

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.databinding.FateHolderTodayScoreBinding
import android.ext.setRoundedOutline
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.BindingItemBinder

/**
 * 今日运势-运势评分
 */
class TodayScoreHolder : BindingItemBinder<FortunePluginBean, FateHolderTodayScoreBinding>() {
    override fun getBindingLayoutId(): Int = R.layout.fate_holder_today_score

    override fun bindViewBinding(
        binding: FateHolderTodayScoreBinding?,
        item: FortunePluginBean,
        holder: RViewHolder
    ) {
        // This runs on every bind, so a recycled view always keeps its rounded outline.
        holder.itemView.setRoundedOutline(5f)
        binding?.bean = item
    }
}
