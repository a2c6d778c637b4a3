/*
 * Supplies the tab fragments and tab headers for the blood-type pager, tied to one blood type and
 * the owning activity. Each page fragment is built from that page's tab type plus the fixed blood
 * type. Selecting a tab reports an analytics event, and each tab gets its own custom header view.
 */
package com.velviria.almanac.shengxiao.activity

import analytics2.AnalyticsEvents
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabItemBinding
import com.velviria.almanac.shengxiao.fragment.BloodTabFm
import com.velviria.almanac.shengxiao.vm.XingGeTabVm
import com.velviria.almanac.util.res.ResourceHelper

class BloodTabConfig(
    private val type: ShengXiaoYunShi.BloodType,
    private val activity: ShengXiaoBloodActivity,
) : TabFragmentProvider<XingGeTabVm.XingGeTab> {
    override fun createFragment(tabData: XingGeTabVm.XingGeTab, position: Int): Fragment {
        // Every page shares the blood type given to the constructor; only the tab's own type
        // varies between pages.
        return BloodTabFm.newInstance(tabData.type, type)
    }

    override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
        super.onTabChanged(tab, selected)
        // Positions 0, 1 and 2 report sources "2", "1" and "0", so the order is reversed. Any
        // other position reports nothing.
        if (selected) {
            when (tab.position) {
                0 -> AnalyticsEvents.onEventWithSource(activity, "v565_zodiac_blood_tab_click", "2")
                1 -> AnalyticsEvents.onEventWithSource(activity, "v565_zodiac_blood_tab_click", "1")
                2 -> AnalyticsEvents.onEventWithSource(activity, "v565_zodiac_blood_tab_click", "0")
            }
        }
    }

    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        // A fresh header view is inflated on each call and replaces whatever custom view the tab
        // had before.
        val tabItemBinding = ShengxiaoXinggeTabItemBinding.inflate(activity.layoutInflater)
        // Setting the lifecycle owner lets the binding follow LiveData while the activity is
        // alive.
        tabItemBinding.lifecycleOwner = activity
        // The position must be a valid index into the activity's tab list, or this lookup throws.
        tabItemBinding.tabText = ResourceHelper.getString(activity.tabViewModel.xingGeTabs[position].tabText)
        tab.customView = tabItemBinding.root
    }
}
