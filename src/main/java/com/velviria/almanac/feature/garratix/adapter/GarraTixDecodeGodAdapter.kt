/*
 * Inflates the decode-god row layout for BaseBindingAdapter and keeps no state of its own, so what
 * a row shows depends solely on the item set on its binding.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemDecodeGodBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

/**
 * Lists GarraTixDetailX entries; each row only receives its item, and the layout binding renders
 * the fields.
 */
class GarraTixDecodeGodAdapter :
    BaseBindingAdapter<GarraTixDetailX, GarratixItemDecodeGodBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because the RecyclerView, not this adapter, attaches the row view
        // to the parent.
        return GarratixItemDecodeGodBinding.inflate(
            parent.getLayoutInflater(), parent, false
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemDecodeGodBinding,
        data: GarraTixDetailX
    ) {
        binding.item = data
    }
}
