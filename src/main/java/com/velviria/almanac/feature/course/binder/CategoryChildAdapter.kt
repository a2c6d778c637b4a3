/*
 * Shows BookCategory entries through a data-bound layout. On click, it posts a SwitchHandBookEvent
 * on the default EventBus carrying 0 and an index derived from the clicked entry.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.BookCategory
import com.velviria.almanac.feature.course.event.SwitchHandBookEvent
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryChildBinding
import de.greenrobot.event.EventBus

internal class CategoryChildAdapter :
    BaseBindingAdapter<BookCategory, CourseBinderBlockCategoryChildBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        CourseBinderBlockCategoryChildBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)


    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: CourseBinderBlockCategoryChildBinding,
        data: BookCategory,
    ) {
        binding.setData(data)
        binding.root.setOnClick {
            // The "huangli_data" category maps to index 0 and any other entry maps to its position
            // plus one, so index 0 stays reserved for that entry; for example, position 2 gives
            // index 3.
            val index =
                if (data.id == "huangli_data") 0 else
                    holder.layoutPosition + 1
            EventBus.getDefault().post(SwitchHandBookEvent(0, index))
        }
    }
}
