/*
 * Shows a month's fortune blocks as an inner list and locks most of it until a calculation exists.
 * createBinding attaches ItemAdapter and its spacing once. bindView gives data.liuYueYunCheng to
 * that adapter and then checks RecordModelCache. With no calculation, the lock overlay shows and
 * the list is cut to 250dp; otherwise the overlay hides and the list wraps its content. Each row's
 * category string comes only from its position and sets both the title background and the
 * binding's type.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.ViewGroup
import account.RecordModelCache
import almanac.bindings.tenquestion.FateDisplayUtils
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.LiuYueYunCheng
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.databinding.FateAdapterMonthYunBinding
import com.velviria.almanac.fate.databinding.FateHolderMonthYunListBinding

class FateMonthYunListHolder : ViewBindingAdapter2<FateMonthYunListHolder.MonthYunItem, FateHolderMonthYunListBinding>() {

    class MonthYunItem(val data: MonthData)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthYunListBinding {
        val binding = FateHolderMonthYunListBinding.inflate(inflater, parent, false)
        binding.rvBlock.adapter = ItemAdapter()
        binding.rvBlock.addItemDecoration(LinearDecoration().setSizeDp(12f))
        return binding
    }

    override fun bindView(binding: FateHolderMonthYunListBinding, item: MonthYunItem, holder: RecyclerHolder) {
        val data = item.data
        (binding.rvBlock.adapter as ItemAdapter).resetNotify(data.liuYueYunCheng)
        // Both branches set the overlay's visibility and the list's height, so a recycled binding
        // never keeps the locked or unlocked state of a previous bind.
        if (!RecordModelCache.hasCalculation()) {
            binding.vLockBox.isVisible = true
            // The edited params are assigned back through setLayoutParams, which requests a new
            // layout for the new height.
            binding.rvBlock.layoutParams = binding.rvBlock.layoutParams.apply {
                this.height = dp2px(250f)
            }
        } else {
            binding.vLockBox.isVisible = false
            binding.rvBlock.layoutParams = binding.rvBlock.layoutParams.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    inner class ItemAdapter : BaseBindingAdapter<LiuYueYunCheng, FateAdapterMonthYunBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterMonthYunBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterMonthYunBinding, data: LiuYueYunCheng) {
            // The category is picked by the row position
            val type = when (holder.layoutPosition) {
                0 -> "emotion"
                1 -> "career"
                2 -> "wealth"
                3 -> "travel"
                else -> "health"
            }
            binding.type = type
            binding.tvTitle.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(type))
            // The first two characters of the title are dropped, so a five-character title shows
            // its last three. A null title sets null text.
            binding.tvTitle.text = data.title?.substring(2)
            binding.bean = data
        }
    }

}
