package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemMainNewTitleBinding

/**
 * Each row holds one character of a group name, as split by GarraTixMainNewAdapter, so the title
 * shows one character per cell.
 */
class GarraTixMainNewTitleAdapter :
    BaseBindingAdapter<String, GarratixItemMainNewTitleBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return GarratixItemMainNewTitleBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemMainNewTitleBinding,
        data: String
    ) {
        binding.name = data
    }
}
