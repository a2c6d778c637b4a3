/*
 * Shows ContentArray entries as tappable rows: each row displays its title through
 * localizeChineseText, draws a divider under every row but the final one, and hands the whole
 * entry to ElreVanCourseDetailActivity on tap.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talvavan.elrevan.lib.system.bean.ContentArray
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseDetailActivity
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.getLayoutInflater
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanAdapterCourseContentBinding

class ElreVanCourseContentAdapter:BaseBindingAdapter<ContentArray,ElrevanAdapterCourseContentBinding>(){
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ElrevanAdapterCourseContentBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: ElrevanAdapterCourseContentBinding,
        data: ContentArray
    ) {
        // Compares against adapterItems.lastIndex, so in a three-item list rows 0 and 1 show the
        // divider and row 2 hides it.
        binding.divider.isVisible = holder.layoutPosition != adapterItems.lastIndex
        binding.tvTitle.text = data.title?.localizeChineseText()
        binding.root.setOnClickListener {
            ElreVanCourseDetailActivity.start(holder.context, data)
        }
    }

}
