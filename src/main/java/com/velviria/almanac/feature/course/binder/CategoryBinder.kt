/*
 * Shows a book category block. Each holder gets its own CategoryChildAdapter when it is inflated,
 * and binding only swaps the BookCategoryData that the layout reads.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryBinding

class CategoryBinder : ItemViewBinder<BookCategoryData, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(CourseBinderBlockCategoryBinding.inflate(inflater, parent, false).apply {
            // This adapter is created once per holder, so a recycled holder keeps it and only the
            // bound data changes.
            adapter = CategoryChildAdapter()
        })
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: BookCategoryData) {
        (holder.binding as CourseBinderBlockCategoryBinding).data = item
    }

}
