/*
 * Shows a books block whose title, subtitle and course list go to the inflated data binding. It
 * gives the block's BookAdapter a way to query isPure, and opens the books list screen when the
 * block's root view is tapped.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import app.func.ZeroArgFunction

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.activity.BooksListActivity
import com.velviria.almanac.feature.course.bean.MainCourse
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksBinding

/**
 * 书籍-区块
 *
 */
class BooksBlockBinder(private val isPure: ZeroArgFunction<Boolean>) : ItemViewBinder<BooksBlockBinder.ItemData, RecyclerHolder>() {

    /**
     * title and subTitle are string resource ids, and list is handed to the layout as it is.
     */
    data class ItemData(
        @StringRes val title: Int,
        @StringRes val subTitle: Int,
        val list: List<MainCourse>
    )

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(CourseBinderBlockBooksBinding.inflate(inflater, parent, false).apply {
            // Because a function reference is passed, isPure is evaluated on each call the adapter
            // makes rather than once here.
            adapter = BookAdapter(isPure::invoke)
        })
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ItemData) {
        (holder.binding as CourseBinderBlockBooksBinding).data = item
        // The item is not used here, so every block opens the same list screen.
        holder.itemView.setOnClick {
            openBooksList(it)
        }
    }

    private fun openBooksList(itemView: View) {
        BooksListActivity.start(itemView.context)
    }

}
