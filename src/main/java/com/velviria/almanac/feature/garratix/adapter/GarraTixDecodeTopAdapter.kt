/*
 * Renders GarraTixDetailX rows in the god-item layout and highlights the row whose id matches
 * selectGod. The caller sets that field, and rows change only when the base adapter rebinds them.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemGodBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

class GarraTixDecodeTopAdapter : BaseBindingAdapter<GarraTixDetailX, GarratixItemGodBinding>() {

    /**
     * Assigning a new value refreshes nothing by itself; bound rows keep their old highlight until
     * they are bound again.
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
        // Compares ids rather than objects, so an entry with an equal id from a fresh list still
        // marks its row as selected.
        binding.isSelect = selectGod?.id == data.id
    }
}
