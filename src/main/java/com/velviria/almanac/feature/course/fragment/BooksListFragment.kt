/*
 * Shows a list of books from an activity-scoped CourseBooksVm through data binding, and sends a
 * tap on a book to its page or to the VIP intro screen. A tab index given through setTabIndex is
 * kept in LiveData and pushed into the binding once initViews observes it. Each row is drawn by
 * BookBinder2, which is registered on the adapter the layout receives.
 */
package com.velviria.almanac.feature.course.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.nav.ModuleRouter
import account.VipManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.Book
import com.velviria.almanac.feature.course.vm.CourseBooksVm
import com.velviria.almanac.feature.databinding.CourseBinderBookListBinding
import com.velviria.almanac.feature.databinding.CourseFragmentBookListBinding
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.fragment.BaseBindingFragment

class BooksListFragment : BaseBindingFragment<CourseFragmentBookListBinding>() {
    private val bookVm: CourseBooksVm by activityViewModels()
    /**
     * Keeps an index set before the view exists, because LiveData replays its latest value to a
     * newly active observer.
     */
    private val mTabIndex = MutableLiveData<Int>()

    override fun initViews() {
        mTabIndex.observe(this) { viewBinding.tabIndex = it }
    }

    /**
     * Returns the fragment itself so it can be built and configured in one expression, e.g.
     * BooksListFragment().setTabIndex(1).
     */
    fun setTabIndex(index: Int): Fragment {
        mTabIndex.value = index
        return this
    }

    override fun initBinding(binding: CourseFragmentBookListBinding) {
        with(binding) {
            vm = bookVm
            adapter = BaseMultiTypeAdapter().apply { register(BookBinder2()) }
        }
    }

    private class BookBinder2 : ItemViewBinder<Book, RecyclerHolder>() {
        // VIP books open only for VIP users; others are sent to the VIP intro page
        private fun onBookClick(book: Book, v: View) {
            when {
                !book.isVip -> ModuleRouter.openPagePath(v.context, book.id)
                VipManager.isVip() -> ModuleRouter.openPagePath(v.context, book.id)
                else -> VipIntroActivity.Companion.start(v.context)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = CourseBinderBookListBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: Book) {
            // The cast holds because onCreateViewHolder always builds the holder from this binding
            // type.
            val binding = holder.binding as CourseBinderBookListBinding
            binding.data = item
            // The listener is set again on every bind, so a recycled row opens the book it now
            // shows.
            holder.itemView.setOnClick { onBookClick(item, it) }
        }
    }
}
