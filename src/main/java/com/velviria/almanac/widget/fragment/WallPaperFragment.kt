/*
 * Loads wallpaper categories through WallPaperViewModel and shows one tab and one
 * WallPaperItemFragment page per category in a ViewPager2 linked to a TabLayout. The fragments and
 * titles lists are filled in the same order, so a pager position indexes both. A status view
 * follows the view model's pull state, and the retry action repeats the same request.
 */
package com.velviria.almanac.widget.fragment

import analytics2.AnalyticsEvents
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.WallPaperListBean
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.widget.databinding.AlcFragmentWallPaperBinding
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding
import com.velviria.almanac.widget.vm.WallPaperViewModel

class WallPaperFragment : BaseBindingFragment<AlcFragmentWallPaperBinding>() {

    companion object {
        fun newInstance(): WallPaperFragment {
            return WallPaperFragment()
        }
    }

    private val viewModel: WallPaperViewModel by viewModels()

    /**
     * Each emission rebuilds all page fragments and creates a new pager adapter.
     */
    private fun setViewPager(wallPaperList: List<WallPaperListBean>) {
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        wallPaperList.forEach {
            fragments.add(WallPaperItemFragment.newInstance(it.list))
            // A category with a null name gets an empty tab title.
            val name = it.name ?: ""
            titles.add(name)
        }
        // The ripple is suppressed twice, once through a transparent color resource and once by
        // setting the color to null.
        viewBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.vTabBar.tabRippleColor = null
        val pagerAdapter = viewBinding.vTabBar.createPagerAdapter(viewBinding.vVp2Content,
            tabProvider = object : TabFragmentProvider<String> {
                override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                    super.onTabChanged(tab, isSelected)
                    if (isSelected){
                        // The event reports a 1-based position, so selecting the third tab sends
                        // "3".
                        AnalyticsEvents.onEventWithSource(activity,"V570_widgetMain_wallpaper_tab_click","${tab.position + 1}")
                    }
                }
                override fun onTabPositionChanged(tab: TabLayout.Tab, pos: Int) {
                    // Each tab gets its own inflated custom view; attachToRoot is false because
                    // the tab takes ownership of it through customView.
                    AlcWidgetTabItemBinding.inflate(layoutInflater, viewBinding.vTabBar, false).apply {
                        tvTab.text = titles[pos]

                    }.also {
                        tab.customView = it.root
                    }
                }

                override fun createFragment(tabData: String, pos: Int): Fragment {
                    // This returns the pre-built instance for pos, so pos must stay within the
                    // list built from the same data as titles.
                    return fragments[pos]
                }
            })
        // The titles list sets the number of tabs, which matches the fragments list because both
        // come from the same loop.
        pagerAdapter.resetData(titles)
    }

    override fun initViews() {
        // The first load starts before the observers below are registered; both observers use this
        // fragment as their lifecycle owner.
        viewModel.getWallPaperList()
        viewModel.wallPaperList.observe(this) { wallPaperList ->
            setViewPager(wallPaperList)
        }
        viewModel.pullState.observe(this) { pullState ->
            when (pullState.loadingState) {
                LoadingState.LOADING -> {
                    viewBinding.statusView.showLoading(getAppString(R.string.base_status_loading))
                }
                LoadingState.SUCCESS -> {
                    viewBinding.statusView.showContent()
                }
                else -> {
                    viewBinding.statusView.showEmpty(getString(com.velviria.almanac.widget.R.string.alc_comment_no_data))
                }
            }
        }
        // A retry reruns the same request, and its results come back through the two observers
        // above.
        viewBinding.statusView.setOnRetryClickListener {
            viewModel.getWallPaperList()
        }
    }
}
