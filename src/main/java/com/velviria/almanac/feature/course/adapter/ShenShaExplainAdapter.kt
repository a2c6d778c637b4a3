/*
 * Shows each HuangLiBookItem as one list row inflated from FateAdapterShenshaExplainBinding,
 * setting its title as the row text. Taps on any part of the row are passed to the onItemClick
 * callback that the caller supplies. BaseBindingAdapter calls onCreateViewBinding to build each
 * row and onBindViewHolder to fill it with its item.
 */
package com.velviria.almanac.feature.course.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.HuangLiBookItem
import com.velviria.almanac.feature.databinding.FateAdapterShenshaExplainBinding

class ShenShaExplainAdapter(val onItemClick: (HuangLiBookItem) -> Unit) :
    BaseBindingAdapter<HuangLiBookItem, FateAdapterShenshaExplainBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return FateAdapterShenshaExplainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterShenshaExplainBinding,
        data: HuangLiBookItem
    ) {
        binding.tvName.text = data.title
        // The lambda captures the item bound in this pass, so the callback receives this row's
        // item.
        binding.root.setOnClick {
            onItemClick.invoke(data)
        }
    }
}
