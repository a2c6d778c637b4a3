/*
 * Shows a list of book categories, book blocks and course blocks, plus a banner for the last book
 * read. initViews starts the first load and wires retry and pull-to-refresh to loadData, which
 * asks CourseMainVm for categories. initBinding hands the view model and a multi-type adapter to
 * the layout binding. onResume refreshes the last-read banner from BookHistoryHolder every time
 * the page returns to the foreground.
 */
package com.velviria.almanac.feature.course.fragment

import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import history.BookHistoryHolder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.activity.BookChapterContentActivity
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.course.binder.CategoryBinder
import com.velviria.almanac.feature.course.binder.BooksBlockBinder
import com.velviria.almanac.feature.course.binder.CoursesBlockBinder
import com.velviria.almanac.feature.course.vm.CourseMainVm
import com.velviria.almanac.feature.databinding.CourseFragmentClassBinding
import com.velviria.almanac.fragment.BaseBindingFragment

/**
 * 黄历课堂 - 页面
 *
 */
class HuangLiClassFragment : BaseBindingFragment<CourseFragmentClassBinding>() {

    private val courseVm by viewModels<CourseMainVm>()

    /**
     * Built on first use and then reused for this fragment's block adapter.
     */
    private val pageConfig by lazy { getDefaultPageConfig() }

    override fun initViews() {
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }
        viewBinding.smartRefresh.setOnRefreshListener {
            loadData(true)
        }
        loadData()
    }

    /**
     * 一级列表数据请求
     */
    private fun loadData(isRefresh: Boolean = false) {
        // Only the first load and retries cover the page with the loading state; a pull-to-refresh
        // call skips this step.
        if (!isRefresh) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        courseVm.loadCategory(isRefresh)
    }

    override fun onResume() {
        super.onResume()
        val bookHistory = BookHistoryHolder.instance.getBook()
        // Checked on every resume, so reading done on another screen shows up on return; with no
        // history the banner is hidden and keeps its old click handler.
        viewBinding.clLast.isGone = bookHistory == null
        if (bookHistory != null) {
            viewBinding.tvBookName.text = bookHistory.bookName
            viewBinding.tvChapter.text = bookHistory.chapterName
            // Each resume registers a new click handler that captures that resume's history entry.
            viewBinding.clLast.setOnClick {
                with(bookHistory) {
                    BookChapterContentActivity.start(it.context, chapterId, bookName)
                }
            }
        }
    }

    override fun initBinding(binding: CourseFragmentClassBinding) {
        binding.vm = courseVm
        val adapter = BaseMultiTypeAdapter().apply {
            register(BookCategoryData::class.java, CategoryBinder())
            // The lambda reads isPure each time the binder calls it, so the current value is used;
            // a null value counts as false.
            register(BooksBlockBinder.ItemData::class.java, BooksBlockBinder { courseVm.isPure.value == true })
            register(CoursesBlockBinder.ItemData::class.java, CoursesBlockBinder { courseVm.isPure.value == true })
        }
        // Wraps the multi-type adapter using the shared page config.
        binding.adapter = createBlockAdapter(requireActivity(), adapter, pageConfig) as BaseMultiTypeAdapter
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(10f).setBorderBottom(80f).footerLine(true))
    }
}
