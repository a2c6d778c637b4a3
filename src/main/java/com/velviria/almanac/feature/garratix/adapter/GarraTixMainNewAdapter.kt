/*
 * Builds one group row per GarraTixDetail, holding a nested title list and a nested body list. The
 * title list is fed the group name split into single characters, and the body list gets the
 * GarraTixDetailX items, whose taps go to onGodClick. Both nested adapters are created once per
 * inflated row and reused on rebind, so only their lists change.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetail
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

class GarraTixMainNewAdapter(val onGodClick: (GarraTixDetailX) -> Unit) :
    BaseBindingAdapter<GarraTixDetail, GarratixItemMainNewBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return GarratixItemMainNewBinding.inflate(parent.getLayoutInflater(), parent, false).apply {
            titleAdapter = GarraTixMainNewTitleAdapter()
            bodyAdapter = GarraTixMainNewBodyAdapter().apply {
                setItemClick { data, _ ->
                    onGodClick.invoke(data)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemMainNewBinding,
        data: GarraTixDetail
    ) {
        binding.apply {
            val title = mutableListOf<String>()
            // Example: name "ABC" gives titles "A", "B", "C"; a null name leaves the title list
            // empty.
            data.name?.toCharArray()?.forEach { title.add(it.toString()) }
            titleList = title
            bodyList = data.list
        }
    }
}
