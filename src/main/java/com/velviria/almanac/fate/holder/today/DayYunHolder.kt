/*
 * Binds one day's fortune row: it sets the fixed title and label strings, hands the possibly null
 * YunshiToday to the layout's data binding, colors the good and bad tags by their category types,
 * and then locks or unlocks the content box. The lock depends on two inputs: whether
 * RecordModelCache holds a calculation, and how far the item's date lies from today.
 */
package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.display.DateUtils
import account.RecordModelCache
import almanac.bindings.tenquestion.FateDisplayUtils
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayYunBinding
import java.util.Calendar

class DayYunHolder : ViewBindingAdapter2<DayYunHolder.DayYunItem, FateHolderDayYunBinding>() {
    /**
     * today may be null when there is no data for the date; date alone decides locking.
     */
    class DayYunItem(val today: YunshiToday?, val date: Calendar)

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FateHolderDayYunBinding {
        return FateHolderDayYunBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        viewBinding: FateHolderDayYunBinding,
        item: DayYunItem,
        holder: RecyclerHolder
    ) {
        val binding = viewBinding
        binding.tvTitle.text = holder.context.getString(R.string.fate_today_yun)
        binding.tvHaoYunLabel.text = holder.context.getString(R.string.fate_today_hao_yun)
        binding.tvMeiYunLabel.text = holder.context.getString(R.string.fate_today_mei_yun)
        binding.tvXiaoJie.text = holder.context.getString(R.string.fate_today_summary)
        binding.bean = item.today

        binding.tvHaoYun.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(item.today?.positiveType))
        binding.tvMeiYun.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(item.today?.negativeType))

        // Days beyond tomorrow stay locked until a calculation exists
        if (!RecordModelCache.hasCalculation() && DateUtils.daysFromToday(item.date) > 1) {
            // The lock applies when no calculation exists and the date is two or more days ahead.
            // For example, daysFromToday 2 locks but 1 (tomorrow) does not. The box is clamped to
            // 200dp under the lock overlay.
            binding.vLockBox.visibility = View.VISIBLE
            val layoutParams = binding.vLlBox.layoutParams
            layoutParams.height = dp2px(200f)
            binding.vLlBox.layoutParams = layoutParams
        } else {
            binding.vLockBox.visibility = View.GONE
            val layoutParams = binding.vLlBox.layoutParams
            // Recycled rows may arrive still holding the 200dp height, so the unlocked branch has
            // to reset it to wrap content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vLlBox.layoutParams = layoutParams
        }
    }
}
