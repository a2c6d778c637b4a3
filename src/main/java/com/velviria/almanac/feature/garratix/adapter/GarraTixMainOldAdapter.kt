/*
 * Shows GarraTixDetailX entries one per row in the old main layout. The adapter holds no state,
 * takes no click callback in its constructor, and leaves all field display to the layout.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemMainOldBinding
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX

/**
 * Flat list of GarraTixDetailX rows without the title/body nesting of GarraTixMainNewAdapter;
 * binding only assigns the item.
 */
class GarraTixMainOldAdapter :
    BaseBindingAdapter<GarraTixDetailX, GarratixItemMainOldBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching.
        return GarratixItemMainOldBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemMainOldBinding,
        data: GarraTixDetailX
    ) {
        binding.item = data
    }
}
