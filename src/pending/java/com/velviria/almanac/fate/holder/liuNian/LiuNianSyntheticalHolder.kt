/*
 * Binds yearly-fortune data into a layout that lets the user switch between two fixed years and
 * reports each change through onSwitchYear. The chosen year is stored in the binder, not in the
 * item, so every row this binder binds shares it and it survives rebinding. The type flag goes to
 * the layout, and when it is 0 the title's top margin is also removed.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBinding
import oms.mmc.fast.multitype.BaseBindingViewBinder
import oms.mmc.fast.multitype.RViewHolder

class LiuNianSyntheticalHolder(
    private val type: Int = 1,
    private val onSwitchYear: (Int) -> Unit = {}
) : BaseBindingViewBinder<LiuNianData, FateHolderLiunianSyntheticalBinding>() {
    private var year = 2025

    override fun getLayoutId(): Int = R.layout.fate_holder_liunian_synthetical

    override fun bindData(
        binding: FateHolderLiunianSyntheticalBinding?,
        item: LiuNianData,
        holder: RViewHolder
    ) {
        // Without a binding there is nothing to fill, so the bind is skipped.
        binding ?: return
        binding.bean = item
        binding.type = type
        if (type == 0) {
            binding.tvTitle.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = 0
            }
        }
        binding.tvYear.text = "${year}年"
        binding.ivNext.setOnClickListener {
            // Next only ever moves to the later year and prev only to the earlier one. A tap on
            // the year already shown returns before the label or the callback changes.
            if (year == 2025) return@setOnClickListener
            year = 2025
            binding.tvYear.text = "${2025}年"
            onSwitchYear(year)
        }
        binding.ivPrev.setOnClickListener {
            if (year == 2024) return@setOnClickListener
            year = 2024
            binding.tvYear.text = "${2024}年"
            onSwitchYear(year)
        }
    }
}
