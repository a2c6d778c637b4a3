/*
 * Displays MyGarraTix records in the my-save row layout. The base adapter drives creation and
 * binding, while this class only inflates the row and assigns each record to the binding's data
 * variable, with no selection or click state kept here.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemMySaveBinding
import com.velviria.almanac.feature.garratix.bean.MyGarraTix

/**
 * Rows for MyGarraTix records; the whole record goes to the layout, which picks the fields it
 * shows.
 */
class MyGarraTixAdapter :
    BaseBindingAdapter<MyGarraTix, GarratixItemMySaveBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return GarratixItemMySaveBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: GarratixItemMySaveBinding,
        data: MyGarraTix
    ) {
        // Reassigned on every bind, so a recycled row never keeps a previous record.
        binding.data = data
    }
}
