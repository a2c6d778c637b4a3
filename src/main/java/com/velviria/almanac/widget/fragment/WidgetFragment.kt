/*
 * Hosts a four-tab widget browser: a TabLayout paired with a ViewPager2 whose pages are all built
 * up front in initViews. The page list and the title list are filled in the same order.
 * WidgetTabCallback reads both by position to return each page and to draw each tab's custom
 * label, so the two lists must stay aligned. The callback also logs a tab-click event whenever a
 * tab becomes selected.
 */
package com.velviria.almanac.widget.fragment

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetBinding
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding

import analytics2.AnalyticsEvents

class WidgetFragment : BaseBindingFragment<AlcFragmentWidgetBinding>() {

    companion object {
        fun create() = WidgetFragment()
    }

    override fun initViews() {
        // These are parallel lists: index i of fragments is the page for index i of titles, so
        // adding a tab means adding to both at the same spot.
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        fragments.add(WidgetItemFragment.newInstance("rmzj"))
        titles.add(getString(R.string.alc_hot_widget))
        fragments.add(WidgetCalendarFragment.newInstance())
        titles.add(getString(R.string.alc_calendar_widget))
        fragments.add(WidgetItemFragment.newInstance("tixing"))
        titles.add(getString(R.string.alc_remind_widget))
        fragments.add(WidgetClockFragment.newInstance())
        titles.add(getString(R.string.alc_clock_widget))

        // The ripple is cleared twice, first with a transparent colour resource and then with
        // null, so tapping a tab shows no ripple.
        viewBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.vTabBar.tabRippleColor = null
        viewBinding.vTabBar.createPagerAdapter(
            viewBinding.vVp2Content,
            tabProvider = WidgetTabCallback(fragments, this, titles)
        ).resetData(titles)
        // ViewPager2 keeps up to two pages on each side of the current one alive, so while the
        // first tab shows, the second and third stay built.
        viewBinding.vVp2Content.offscreenPageLimit = 2
    }

    override fun initBinding(binding: AlcFragmentWidgetBinding) {
        super.initBinding(binding)
    }

    class WidgetTabCallback(
        private val fragments: List<Fragment>,
        private val host: WidgetFragment,
        private val titles: List<String>
    ) : TabFragmentProvider<String> {
        /**
         * tabData is ignored and the page comes only from position, so the same prebuilt instance
         * is returned for a given position.
         */
        override fun createFragment(tabData: String, position: Int): Fragment =
            fragments[position]

        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            // A fresh label view is inflated on each call; attachToParent is false because the tab
            // takes the view as its customView.
            val itemTabKtBinding =
                AlcWidgetTabItemBinding.inflate(host.layoutInflater, host.viewBinding.vTabBar, false)
            itemTabKtBinding.tvTab.text = titles[position]
            tab.customView = itemTabKtBinding.root
        }

        override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
            super.onTabChanged(tab, isSelected)
            // Only tab 0 becoming selected logs "01". Any other tab becoming selected logs "02";
            // deselection logs nothing.
            if (tab.position == 0 && isSelected) {
                AnalyticsEvents.onEventWithSource(
                    host.activity,
                    "V570_widgetMain_widget_tab_click",
                    "01"
                )
            } else if (isSelected) {
                AnalyticsEvents.onEventWithSource(
                    host.activity,
                    "V570_widgetMain_widget_tab_click",
                    "02"
                )
            }
        }
    }

}
