/*
 * Binds each ElreVanCourse to a course row, showing its title passed through localizeChineseText,
 * and opens ElreVanCourseSubActivity when the row is tapped.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talvavan.elrevan.lib.system.bean.ElreVanCourse
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseSubActivity
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.getLayoutInflater
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanAdapterCourseBinding

class ElreVanCourseAdapter:BaseBindingAdapter<ElreVanCourse,ElrevanAdapterCourseBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ElrevanAdapterCourseBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: ElrevanAdapterCourseBinding,
        data: ElreVanCourse
    ) {
        binding.tvTitle.text = data.title?.localizeChineseText()
        binding.root.setOnClickListener {
            // The position is read from the holder when the tap happens, not captured at bind
            // time, so the sub screen gets the row's current index along with the title as stored,
            // before localizeChineseText.
            ElreVanCourseSubActivity.start(holder.context, holder.layoutPosition,data.title)
        }
    }
}
