/*
 * Shows the almanac handbook as a vertical list of mixed item types kept in step with a tab strip,
 * starting at a tab index passed in the arguments. Tapping a tab smooth-scrolls the list so the
 * matching item's top lands at the list's start, and when the user scrolls, the tab indicator
 * follows the first visible item. The isAutoScroll flag keeps these two directions from driving
 * each other until a tab-driven scroll settles. The view model's tab list builds the tabs, its
 * item list starts the delayed initial scroll, and an event bus message can switch tabs later.
 */
package com.velviria.almanac.feature.course.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.feature.course.binder.BookBinder
import com.velviria.almanac.feature.course.binder.HuangLiChartBinder
import com.velviria.almanac.feature.course.binder.HuangLiDataBinder
import com.velviria.almanac.feature.course.event.SwitchHandBookEvent
import com.velviria.almanac.feature.course.vm.CourseHandBookVm
import com.velviria.almanac.feature.databinding.CourseFragmentHandBookBinding
import com.velviria.almanac.fragment.BaseBindingFragment
import de.greenrobot.event.EventBus

/**
 * 黄历手册
 */
class HuangLiHandBookFragment : BaseBindingFragment<CourseFragmentHandBookBinding>() {
    companion object {
        /**
         * The index is stored under "INDEX" and read back as selectTab in initViews, where missing
         * arguments fall back to 0.
         */
        fun newInstance(index: Int): HuangLiHandBookFragment {
            return HuangLiHandBookFragment().apply {
                arguments = Bundle().apply { putInt("INDEX", index) }
            }
        }
    }

    private val viewModel: CourseHandBookVm by viewModels()
    private var selectTab = 0
    private val handler = Handler(Looper.getMainLooper())

    override fun initViews() {
        selectTab = arguments?.getInt("INDEX") ?: 0

        val binding = viewBinding

        binding.rvContent.layoutManager = LinearLayoutManager(requireActivity()).apply {
            // With a start index of 6 or more, the list fills from its bottom edge, so the first
            // layout is anchored at the end rather than the top.
            stackFromEnd = selectTab > 5
        }
        // itemsList may have no value yet at this point, in which case 10 item views are cached.
        binding.rvContent.setItemViewCacheSize(viewModel.itemsList.value?.size ?: 10)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The flag is set before scrolling so onScrolled ignores the items passed on the
                // way and does not move the indicator back.
                isAutoScroll = true
                scrollToPosition(tab.position)
            }
        })
        // 滚动列表时的回调
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is cleared only once scrolling stops, so user scrolling after that
                // updates the tabs again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAutoScroll) {
                    isAutoScroll = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isAutoScroll) return
                val llm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // The first visible item's position is used directly as a tab index, so list
                // positions and tab indexes are treated as the same numbers.
                val lastPos = llm.findFirstVisibleItemPosition()
                viewBinding.tabLayout.setScrollPosition(lastPos, 0f, true, true)
            }
        })

        viewModel.tabList.observe(this, Observer { list ->
            viewBinding.tabLayout.removeAllTabs()
            list?.forEachIndexed { index, s ->
                val tab = viewBinding.tabLayout.newTab()
                tab.text = s
                // Each emission rebuilds every tab, marking only the one at selectTab as selected.
                viewBinding.tabLayout.addTab(tab, index == selectTab)
            }
        })

        // The dialog is closed either by the item list arriving or by an error state.
        showLoadingDialog()
        viewModel.pullState.observe(this, Observer {
            // A failed load posts no itemsList, so the error closes the dialog instead.
            if (it.loadingState == LoadingState.ERROR) dismissLoadingDialog()
        })
        viewModel.loadCategory()

        viewModel.itemsList.observe(this, Observer {
            dismissLoadingDialog()
            // The tab indicator moves after 200 ms and the list after 300 ms. This scroll does not
            // set isAutoScroll, so onScrolled keeps moving the indicator while it runs.
            viewBinding.rvContent.postDelayed({
                scrollToPosition(selectTab)
            }, 300)
            viewBinding.tabLayout.postDelayed({
                viewBinding.tabLayout.setScrollPosition(selectTab, 0f, true, true)
            }, 200)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy limits event delivery to the fragment's
        // lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    public fun onEventMainThread(event: SwitchHandBookEvent) {
        // Only events for tab 0 are handled. Selecting the tab triggers onTabSelected, which
        // scrolls the list.
        if (event.tab == 0) {
            selectTab = event.subIndex
            viewBinding.tabLayout.setScrollPosition(selectTab, 0f, true, true)
            viewBinding.tabLayout.getTabAt(selectTab)?.select()
        }
    }

    override fun initBinding(binding: CourseFragmentHandBookBinding) {
        binding.vm = viewModel
        // The adapter picks a binder for each item by the item's class.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(HuangLiDataBinder.BookListItem::class.java, HuangLiDataBinder())
        adapter.register(HuangLiChartBinder.ChartData::class.java, HuangLiChartBinder())
        adapter.register(BookBinder.ItemData::class.java, BookBinder())

        binding.adapter = adapter
    }

    private fun scrollToPosition(position: Int) {
        val llm = viewBinding.rvContent.layoutManager as LinearLayoutManager? ?: return
        // One lazily created scroller is reused, and its target is reset on every call.
        startSmoothScroller.targetPosition = position
        llm.startSmoothScroll(startSmoothScroller)
    }

    /**
     * 标记是不是切换 TAB 滚动, true 表示自动滚动
     */
    private var isAutoScroll = false

    private val startSmoothScroller: TopSnapSmoothScroller by lazy {
        TopSnapSmoothScroller(requireActivity())
    }

    private inner class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // SNAP_TO_START puts the target item's top at the list's top instead of scrolling only
            // far enough to make it visible.
            return LinearSmoothScroller.SNAP_TO_START
        }
    }
}
