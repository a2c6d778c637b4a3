/*
 * Shows a courses block whose nested list is a multi-type adapter of MainCourse rows. Tapping a
 * course row hands that course's content_type and content to a new AdClickHandler. Tapping the
 * block itself does the same with its CourseBlock's more entry, if it has one. Each block holder
 * owns its own nested adapter and child binder.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import app.func.ZeroArgFunction
import app.nav.AdClickHandler

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.CourseBlock
import com.velviria.almanac.feature.course.bean.MainCourse
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesBinding
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesChildBinding

/**
 * 专栏区块
 *
 */
class CoursesBlockBinder(private val isPure: ZeroArgFunction<Boolean>) :
    ItemViewBinder<CoursesBlockBinder.ItemData, RecyclerHolder>() {

    /**
     * title and subTitle are string resource ids. data is the whole CourseBlock, and openMore
     * reads its more entry.
     */
    data class ItemData(
        @StringRes val title: Int,
        @StringRes val subTitle: Int,
        val data: CourseBlock
    )

    private inner class CourseChildBinder : ItemViewBinder<MainCourse, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(CourseBinderBlockCoursesChildBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: MainCourse) {
            (holder.binding as CourseBinderBlockCoursesChildBinding).data = item
            holder.itemView.setOnClick {
                openCourse(item, it)
            }
        }

        private fun openCourse(course: MainCourse, itemView: View) {
            // A fresh handler is created per tap. The course's own content_type and content are
            // passed unchanged, so each row can lead somewhere different.
            AdClickHandler().onClick(itemView.context, course.content_type, course.content)
        }


    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(CourseBinderBlockCoursesBinding.inflate(inflater, parent, false).apply {
            // Only MainCourse is registered, so it is the one row type this nested adapter binds.
            adapter = BaseMultiTypeAdapter().apply {
                register(MainCourse::class.java, CourseChildBinder())
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ItemData) {
        (holder.binding as CourseBinderBlockCoursesBinding).data = item
        holder.itemView.setOnClick {
            openMore(item, it)
        }
    }

    private fun openMore(item: ItemData, itemView: View) {
        val more = item.data.more
        // A block without a more entry ignores taps on its root view.
        if (more != null) {
            AdClickHandler().onClick(itemView.context, more.content_type, more.content)
        }
    }

}
