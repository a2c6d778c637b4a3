/*
 * Displays the text of one chapter, identified by the "ID" extra, with the book name passed as
 * "EXTRA1". Loading goes through CourseBookChapterVm, which the layout binding also receives. Each
 * chapterData emission is recorded as the latest reading history through BookHistoryHolder.
 * Reading settings are reapplied in onResume, and a change to the traditional-script setting since
 * the last load triggers a reload.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import history.BookHistoryHolder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookHistory
import com.velviria.almanac.feature.course.util.ReadingSettingsUtils
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterContentBinding

/**
 * 章节内容
 *
 */
class BookChapterContentActivity :
    BindingBaseUI<CourseActivityBookChapterContentBinding>() {

    private var chapterId: String? = null
    private val chapterVm: CourseBookChapterVm by viewModels()
    /**
     * Script setting the text on screen was loaded with; onResume compares it with the stored
     * setting to decide whether a reload is needed.
     */
    private var isTradition: Boolean = false

    companion object ContentLauncher {

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android will
         * not start an activity from such a context without it; either extra may be null.
         */
        fun start(context: Context, id: String?, extra1: String?) {
            val i = Intent(context, BookChapterContentActivity::class.java)
            i.putExtra("ID", id)
            i.putExtra("EXTRA1", extra1)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取内容
        chapterId = intent.getStringExtra("ID")
        val bookName = intent.getStringExtra("EXTRA1")
        getViewBinding().run {
            titleBar.setLeftIconClick {
                this@BookChapterContentActivity.finish()
            }
            titleBar.setRightIconClick {
                BookReadingSettingsActivity.start(this@BookChapterContentActivity)
            }

            stateView.setOnRetryClickListener { loadData(chapterId) }

            // Captured before the first load, so the onResume that follows onCreate sees no change
            // and does not load a second time.
            isTradition = ReadingSettingsUtils.isTraditionalChinese()
            loadData(chapterId)

            //观察数据变化
            chapterVm.chapterData.observe(this@BookChapterContentActivity, Observer {
                // Every emission overwrites the saved history with this screen's chapterId and
                // bookName plus the loaded category id and title; if the data is null, a record is
                // still built with those two fields null.
                val id = it?.category?.id
                val name = it?.title
                val currentTimeMillis = System.currentTimeMillis()
                BookHistoryHolder.instance.saveBook(
                    BookHistory(chapterId, id, bookName, name, currentTimeMillis)
                )
            })
        }
    }

    override fun initBinding(binding: CourseActivityBookChapterContentBinding) {
        binding.vm = chapterVm
    }

    override fun onResume() {
        super.onResume()
        //修改样式
        getViewBinding().run {
            // Runs on every return to the screen, so colour and size chosen in
            // BookReadingSettingsActivity apply without restarting; the font size is read as sp.
            tvContent.setTextColor(ReadingSettingsUtils.getTextColor())
            tvContent.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                ReadingSettingsUtils.getFontSize()
            )
            stateView.setBackgroundColor(ReadingSettingsUtils.getBackgroundColor())
        }

        //是否切换简繁体
        if (isTradition && !ReadingSettingsUtils.isTraditionalChinese()) {
            isTradition = false
            loadData(chapterId)
        } else if (!isTradition && ReadingSettingsUtils.isTraditionalChinese()) {
            isTradition = true
            loadData(chapterId)
        }
    }

    private fun loadData(id: String?) {
        // Shows the loading state before the request; the retry button and the script switch use
        // the same path.
        getViewBinding().stateView.showLoading(getString(R.string.base_status_loading))
        chapterVm.loadBookChapterContent(id, isTradition)
    }

}
