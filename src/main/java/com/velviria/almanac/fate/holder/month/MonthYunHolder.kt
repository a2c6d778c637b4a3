/*
 * Binds a month's data through the bean variable and picks backgrounds for tvHaoYun and tvMeiYun
 * from positiveType and negativeType. It then caps the content at 200dp behind a lock overlay
 * until RecordModelCache reports a calculation. The lock check runs on every bind and resets the
 * height either way.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.almanac.adapter.ViewBindingAdapter2
import account.RecordModelCache
import almanac.bindings.tenquestion.FateDisplayUtils
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.fate.databinding.FateHolderMonthYunBinding

class MonthYunHolder : ViewBindingAdapter2<MonthYunHolder.MonthYunItem, FateHolderMonthYunBinding>() {

    class MonthYunItem(
        val monthData: MonthData
    )

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthYunBinding {
        return FateHolderMonthYunBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: FateHolderMonthYunBinding, item: MonthYunItem, holder: RecyclerHolder) {
        val yunBean = item.monthData
        binding.bean = yunBean
        // FateDisplayUtils chooses each background from the type value alone, so both tags are
        // restyled on every bind.
        binding.tvHaoYun.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(yunBean.positiveType))
        binding.tvMeiYun.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(yunBean.negativeType))

        if (!RecordModelCache.instance.hasCalculation()) {
            binding.vLockBox.isVisible = true
            val layoutParams = binding.vContent.layoutParams
            layoutParams.height = 200f.dp2px()
            binding.vContent.layoutParams = layoutParams
        } else {
            binding.vLockBox.isVisible = false
            val layoutParams = binding.vContent.layoutParams
            // Unlocked rows go back to their natural height, which undoes the 200dp cap a reused
            // row may carry.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vContent.layoutParams = layoutParams
        }

    }

}
