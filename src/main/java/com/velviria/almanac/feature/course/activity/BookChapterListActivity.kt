/*
 * Lists a book's catalog and chapters, identified by the "ID" extra, in a RecyclerView fed through
 * the data-bound CourseBookChapterVm. initBinding sets up a multi-type adapter that maps Catalog
 * and Chapter items to their binders. onCreate starts the first load and wires the title-bar back
 * and settings actions. On every resume a "last read" card is refreshed from BookHistoryHolder,
 * which BookChapterContentActivity writes whenever a chapter loads.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import history.BookHistoryHolder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.Catalog
import com.velviria.almanac.feature.course.bean.Chapter
import com.velviria.almanac.feature.course.binder.CatalogBinder
import com.velviria.almanac.feature.course.binder.ChapterBinder
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterListBinding

class BookChapterListActivity : BindingBaseUI<CourseActivityBookChapterListBinding>() {

    private var bookId: String? = null
    private val booksVm: CourseBookChapterVm by viewModels()

    companion object ChapterListLauncher {
        // Same launch rule as the content screen: NEW_TASK is added only for contexts that are not
        // an Activity.
        fun start(context: Context, id: String?) {
            val i = Intent(context, BookChapterListActivity::class.java)
            i.putExtra("ID", id)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取书籍ID
        bookId = intent.getStringExtra("ID")

        getViewBinding().run {
            titleBar.setLeftIconClick {
                this@BookChapterListActivity.finish()
            }
            titleBar.setRightIconClick {
                BookReadingSettingsActivity.start(this@BookChapterListActivity)
            }

            stateView.setOnRetryClickListener { loadData(bookId) }

            //加载数据
            loadData(bookId)
        }
    }

    override fun initBinding(binding: CourseActivityBookChapterListBinding) {
        binding.vm = booksVm

        val adapter = BaseMultiTypeAdapter()
        adapter.register(Catalog::class.java, CatalogBinder())
        // The lambda is evaluated only when the binder calls it, so it returns the catalog that
        // bookData holds at that moment, or null before the list has loaded.
        adapter.register(Chapter::class.java, ChapterBinder { booksVm.bookData.value?.catalog })
        binding.adapter = adapter

        binding.rvList.addItemDecoration(
            LinearDecoration().setSizeDp(12f).setBorderBottom(80f).footerLine(true)
        )
    }

    override fun onResume() {
        super.onResume()
        //刷新历史
        val bookHistory = BookHistoryHolder.instance.getBook()
        getViewBinding().run {
            // The card shows only when the saved record belongs to the book displayed here;
            // history from another book hides it.
            clLast.visibility =
                if (bookHistory?.bookId == bookId) View.VISIBLE else View.GONE
            // Rebinds all rows each time the screen returns to the foreground.
            adapter?.notifyDataSetChanged()
            bookHistory?.run {
                tvBookName.text = bookHistory.bookName
                tvChapter.text = bookHistory.chapterName
                // Reopens the saved chapter, passing the stored book name as the content screen's
                // EXTRA1.
                clLast.setOnClick {
                    BookChapterContentActivity.start(
                        it.context,
                        bookHistory.chapterId,
                        bookHistory.bookName
                    )
                }
            }
        }
    }

    private fun loadData(id: String?) {
        // Shows the loading state first, then requests the list; the retry button calls this too.
        getViewBinding().stateView.showLoading(getString(R.string.base_status_loading))
        booksVm.loadBookChapterList(id)
    }

}
