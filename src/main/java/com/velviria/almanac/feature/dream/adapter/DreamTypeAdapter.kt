/*
 * Shows each DreamCate category as a DreamItemTypeBinding row whose content is the category value
 * with the dream_label_cate string appended after it.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.DreamCate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemTypeBinding

/**
 * 梦的分类列表适配器
 */
class DreamTypeAdapter : BaseBindingAdapter<DreamCate, DreamItemTypeBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The row is inflated against parent for layout params but not attached, because the
        // RecyclerView attaches it itself.
        return DreamItemTypeBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: DreamItemTypeBinding, data: DreamCate) {
        // The label is a suffix here, so a category value comes first and the label text follows
        // it.
        binding.content = data.value + holder.getString(R.string.dream_label_cate)
    }
}
