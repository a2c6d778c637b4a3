/*
 * Binds GarraTixDetailX entries to the god-item layout and flags the row whose id equals
 * selectGod's id. It uses the same row layout as GarraTixDecodeTopAdapter.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemGodBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

class GarraTixGodAdapter : BaseBindingAdapter<GarraTixDetailX, GarratixItemGodBinding>() {

    /**
     * Set by the caller; changing it repaints nothing until rows are bound again.
     */
    var selectGod: GarraTixDetailX? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return GarratixItemGodBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemGodBinding,
        data: GarraTixDetailX
    ) {
        binding.item = data
        // An id match, not object identity, decides the highlight.
        binding.isSelect = selectGod?.id == data.id
    }
}
