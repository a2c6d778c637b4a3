/*
 * Shows a row of selectable quantity options from AnimalPay items, each labelled with its
 * animal_num plus the unit passed in. Only one row is selected at a time, and currentPay exposes
 * the AnimalPay of that row so callers can read the chosen option.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgLayoutAnimalNumBinding

class AnimalNumAdapter(val unit: String) :
    BaseBindingAdapter<AnimalPay, SlgLayoutAnimalNumBinding>() {
    /**
     * Stays null until the selected row has been bound or clicked, so reading it before the first
     * layout pass gives null.
     */
    var currentPay: AnimalPay? = null
    /**
     * Adapter position of the selected row. It starts at 0, so the first item is preselected.
     */
    private var currentSelect: Int = 0

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgLayoutAnimalNumBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutAnimalNumBinding,
        data: AnimalPay
    ) {
        // Binding the selected row keeps currentPay in step with the default selection even when
        // nothing has been clicked yet.
        if (currentSelect == holder.layoutPosition) {
            currentPay = data
        }
        binding.tvNum.isSelected = currentSelect == holder.layoutPosition
        // For example, animal_num 10 with unit "kg" shows "10kg".
        binding.tvNum.text = "${data.animal_num}$unit"
        binding.root.setOnClick {
            currentSelect = holder.layoutPosition
            currentPay = data
            // Rebinds every row so the old row drops its selected state and only the clicked row
            // keeps it.
            notifyDataSetChanged()
        }
    }
}
