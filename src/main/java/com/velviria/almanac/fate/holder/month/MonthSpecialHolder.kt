/*
 * Shows a month's best and worst entries, splitting each "label#text" string into a titled line
 * and a body, under a lock that limits the content height until a calculation exists. bindView
 * first clears the texts, then parses inside a try so bad data only blanks views, and then applies
 * the lock height.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.almanac.adapter.ViewBindingAdapter2
import account.RecordModelCache
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.fate.databinding.FateHolderMonthSpecialBinding

class MonthSpecialHolder : ViewBindingAdapter2<MonthSpecialHolder.MonthSpecialItem, FateHolderMonthSpecialBinding>() {

    class MonthSpecialItem(
        val monthData: MonthData
    )

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthSpecialBinding {
        return FateHolderMonthSpecialBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: FateHolderMonthSpecialBinding, item: MonthSpecialItem, holder: RecyclerHolder) {
        val yunBean = item.monthData
        // The texts are cleared first so a recycled row never keeps text from an earlier month
        // when parsing stops early.
        binding.tvBestTitle.text = ""
        binding.tvBest.text = ""
        binding.tvWorstTitle.text = ""
        binding.tvWorst.text = ""
        try {
            // Each entry is "label#text"; incomplete data throws and leaves the remaining views blank
            val bestList = yunBean.bestAndWorst?.get(0)?.dec?.get(0)?.split("#") ?: emptyList()
            // For "A#B" with title T, this shows "A T" above "B". A dec without "#" sets this
            // title and then throws at index 1, which leaves tvBest and both worst views blank.
            binding.tvBestTitle.text = "${bestList[0]} ${yunBean.bestAndWorst?.get(0)?.title}"
            binding.tvBest.text = bestList[1].toString()
            val worstList = yunBean.bestAndWorst?.get(1)?.dec?.get(0)?.split("#") ?: emptyList()
            binding.tvWorstTitle.text = "${worstList[0]} ${yunBean.bestAndWorst?.get(1)?.title}"
            binding.tvWorst.text = worstList[1].toString()
        } catch (e: Exception) {
        }

        // Layout params are reassigned in both branches so the new height is applied and a reused
        // row drops its previous height.
        if (!RecordModelCache.instance.hasCalculation()) {
            binding.vLockBox.isVisible = true
            val layoutParams = binding.vContent.layoutParams
            // Locked content is clipped to 200dp behind the overlay.
            layoutParams.height = 200f.dp2px()
            binding.vContent.layoutParams = layoutParams
        } else {
            binding.vLockBox.isVisible = false
            val layoutParams = binding.vContent.layoutParams
            // Unlocked content takes its natural height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vContent.layoutParams = layoutParams
        }
    }
}
