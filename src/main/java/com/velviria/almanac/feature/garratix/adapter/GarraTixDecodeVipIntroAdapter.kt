/*
 * Shows a list of plain strings, one per row, in the VIP intro item layout. Each bind passes the
 * string unchanged to the binding's data variable, and no other state is kept.
 */
package com.velviria.almanac.feature.garratix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.GarratixItemDecodeVipIntroBinding

class GarraTixDecodeVipIntroAdapter : BaseBindingAdapter<String, GarratixItemDecodeVipIntroBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return GarratixItemDecodeVipIntroBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: GarratixItemDecodeVipIntroBinding, data: String) {
        binding.data = data
    }
}
