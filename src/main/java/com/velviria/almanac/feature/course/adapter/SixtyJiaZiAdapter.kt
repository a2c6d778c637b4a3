/*
 * Shows each SixtyJiaZi as one list row inflated from AlcAdapterSixtyJiaziBinding, labelled with
 * its day name. Taps on any part of the row are passed to the caller's onItemClick callback.
 * BaseBindingAdapter calls onCreateViewBinding to build each row and onBindViewHolder to fill it
 * with its item.
 */
package com.velviria.almanac.feature.course.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.SixtyJiaZi
import com.velviria.almanac.feature.databinding.AlcAdapterSixtyJiaziBinding

class SixtyJiaZiAdapter(val onItemClick: (SixtyJiaZi) -> Unit) :
    BaseBindingAdapter<SixtyJiaZi, AlcAdapterSixtyJiaziBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlcAdapterSixtyJiaziBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcAdapterSixtyJiaziBinding,
        data: SixtyJiaZi
    ) {
        // The day name joins gan, then zhi, then "日"; gan "甲" and zhi "子" give "甲子日".
        binding.tvName.text = data.gan + data.zhi + "日"
        binding.root.setOnClick {
            onItemClick.invoke(data)
        }
    }
}
