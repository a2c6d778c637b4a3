/*
 * Lists the GarraTixDetailX items of a single group in the body row layout. This class only
 * inflates rows and sets each row's item, and it holds no selection or click state of its own.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBodyBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

/**
 * Rows inside one GarraTixMainNewAdapter group; taps go through itemClick, which the parent
 * assigns when it creates this adapter.
 */
class GarraTixMainNewBodyAdapter :
    BaseBindingAdapter<GarraTixDetailX, GarratixItemMainNewBodyBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return GarratixItemMainNewBodyBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemMainNewBodyBinding,
        data: GarraTixDetailX
    ) {
        binding.item = data
    }
}
