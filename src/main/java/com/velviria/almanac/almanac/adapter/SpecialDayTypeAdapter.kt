/*
 * Shows each SpecialDay's name as a row, and a tap starts SpecialDayDetailActivity with that
 * item's id, so the detail screen is chosen by id, not by list position.
 */
package com.velviria.almanac.almanac.adapter

import android.view.ViewGroup
import com.velviria.almanac.almanac.activity.SpecialDayDetailActivity
import com.velviria.almanac.almanac.bean.SpecialDay
import com.velviria.almanac.almanac.databinding.AlcItemSpecialDayTypeBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick

class SpecialDayTypeAdapter : BaseBindingAdapter<SpecialDay, AlcItemSpecialDayTypeBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        AlcItemSpecialDayTypeBinding.inflate(parent.getLayoutInflater(), parent, false)

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemSpecialDayTypeBinding,
        data: SpecialDay
    ) {
        binding.tvType.text = data.name
        // The listener is reassigned on each bind and captures the current data, so a reused row
        // opens the id it now displays.
        binding.root.setOnClick {
            SpecialDayDetailActivity.start(holder.context, data.id)
        }
    }
}
