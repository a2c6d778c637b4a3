/*
 * Shows the book categories as tabs over a ViewPager2, with one BooksListFragment per category.
 * The optional "ID" extra is stored as CourseBooksVm.selectedCategoryId. As tabs are built, the
 * tab whose category has that id becomes the current page. loadData shows the loading state and
 * asks the view model for categories and page data. The bookCategoryData observer then replaces
 * the pager's pages with the returned list.
 */
package com.velviria.almanac.feature.course.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategory
import com.velviria.almanac.feature.course.fragment.BooksListFragment
import com.velviria.almanac.feature.course.vm.CourseBooksVm
import com.velviria.almanac.feature.databinding.CourseActivityBookListBinding
import com.velviria.almanac.feature.databinding.CourseBookTabBinding

class BooksListActivity : BindingBaseUI<CourseActivityBookListBinding>() {
    private val booksVm by viewModels<CourseBooksVm>()
    /**
     * The fragment gets only its tab position. The BookCategory passed in is not used here.
     */
    private val adapter = object : BaseFragmentPagerAdapter<BookCategory>(this) {
        override fun onCreateFragment(data: BookCategory, position: Int): Fragment = BooksListFragment().setTabIndex(position)
    }

    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        booksVm.loadCategory()
        booksVm.loadPageData()
    }

    override fun initBinding(binding: CourseActivityBookListBinding) {
        // This is null when the screen is opened without an id, so no tab is matched and the pager
        // stays on its first page.
        booksVm.selectedCategoryId = intent.getStringExtra("ID")
        binding.vm = booksVm
        binding.titleBar.setLeftIconClick { finish() }
        binding.stateView.setOnRetryClickListener { loadData() }

        // ViewPager2 内部的 RecyclerView：关闭越界效果并加大缓存
        binding.viewPager.children.find { it is RecyclerView }?.run {
            (this as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            // A cache of Short.MAX_VALUE (32767) item views means pages that were visited are kept
            // rather than recycled.
            setItemViewCacheSize(Short.MAX_VALUE.toInt())
        }

        binding.viewPager.adapter = adapter
        binding.tabLayout.bindPagerWithTabs(binding.viewPager, true, object : TabSelectionListener {
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                // A new tab view is inflated on each call and replaces any earlier custom view on
                // that tab.
                val tabBinding = CourseBookTabBinding.inflate(layoutInflater)
                tab.customView = tabBinding.root
                val bookCategory = adapter.getTab(position) as BookCategory
                tabBinding.tvTab.text = bookCategory.name
                // Passing false jumps to the page without a scroll animation.
                if (bookCategory.id == booksVm.selectedCategoryId) {
                    binding.viewPager.setCurrentItem(position, false)
                }
            }

            override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                tab.customView?.let { CourseBookTabBinding.bind(it) }?.run {
                    root.isSelected = selected
                    // A fake bold on the paint makes only the selected tab's text bold.
                    tvTab.paint.isFakeBoldText = selected
                }
            }

        })

        booksVm.bookCategoryData.observe(this) {
            // Each new result replaces the whole page list.
            adapter.resetData(it.result)
        }
        // The first load runs after the observer is registered, so its result is not missed.
        loadData()
    }

    companion object {
        fun start(context: Context, id: String? = null) {
            val intent = Intent(context, BooksListActivity::class.java)
            // A null id is stored as a null extra, and getStringExtra then returns null.
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
