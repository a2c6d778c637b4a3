/*
 * Binds a Catalog into the chapter-author layout through data binding. A holder is inflated once,
 * and only its data variable changes on each bind.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.course.bean.Catalog
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterAuthorBinding

/**
 * 专栏-目录
 *
 */
class CatalogBinder : ItemViewBinder<Catalog, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(CourseBinderBookChapterAuthorBinding.inflate(inflater, parent, false))
    }

    /**
     * No click listener is set, so this binder adds no tap handling to the row.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: Catalog) {
        (holder.binding as CourseBinderBookChapterAuthorBinding).data = item
    }

}
