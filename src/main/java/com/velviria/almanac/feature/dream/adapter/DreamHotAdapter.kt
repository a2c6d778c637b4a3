/*
 * Binds each Dream in the popular-queries list to a DreamItemHotBinding row, whose content is the
 * dream_label_hot string followed by the dream's keyword.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemHotBinding

/**
 * 热门查询列表
 */
class DreamHotAdapter : BaseBindingAdapter<Dream, DreamItemHotBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row gets layout params that fit it.
        return DreamItemHotBinding.inflate(parent.getLayoutInflater(),parent,false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: DreamItemHotBinding, data: Dream) {
        binding.content = holder.getString(R.string.dream_label_hot) + data.keyword
    }
}
