/*
 * Renders each Dream search result as one DreamItemSearchBinding row, whose bound content is the
 * dream_label_hot string followed by the dream's keyword; BaseBindingAdapter does the list
 * handling and calls these two hooks.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemSearchBinding

/**
 * 解梦搜索结果列表适配器
 */
class DreamSearchAdapter : BaseBindingAdapter<Dream, DreamItemSearchBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Passing parent with attachToRoot false lets the row take its layout params without being
        // added twice, since the RecyclerView attaches it.
        return DreamItemSearchBinding.inflate(parent.getLayoutInflater(),parent,false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: DreamItemSearchBinding, data: Dream) {
        binding.content = holder.getString(R.string.dream_label_hot) + data.keyword
    }
}
