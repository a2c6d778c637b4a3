/*
 * Shows one chapter row and marks it when it is the chapter stored by BookHistoryHolder. On tap it
 * opens the chapter content screen with the chapter id and the catalog name that the supplied
 * function returns at that moment.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import history.BookHistoryHolder

import app.func.ZeroArgFunction

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.activity.BookChapterContentActivity
import com.velviria.almanac.feature.course.bean.Catalog
import com.velviria.almanac.feature.course.bean.Chapter
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterBinding

/**
 * 专栏-章节
 *
 */
class ChapterBinder(private val getBookName: ZeroArgFunction<Catalog?>) : ItemViewBinder<Chapter, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(CourseBinderBookChapterBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Chapter) {
        (holder.binding as CourseBinderBookChapterBinding).apply {
            data = item
            // The stored book is read again on every bind, so the mark only moves when rows are
            // rebound. With nothing stored, item.id is compared against null.
            val cacheChapter = BookHistoryHolder.instance.getBook()
            ivMark.isVisible = item.id == cacheChapter?.chapterId
        }
        holder.itemView.setOnClick {
            openChapter(item, it)
        }
    }

    private fun openChapter(chapter: Chapter, itemView: View) {
        // The catalog is read at click time, so one supplied after binding is still used. A null
        // catalog passes a null name.
        val catalog = getBookName.invoke()
        BookChapterContentActivity.start(itemView.context, chapter.id, catalog?.name)
    }

}
