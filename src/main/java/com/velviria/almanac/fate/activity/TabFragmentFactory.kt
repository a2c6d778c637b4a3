/*
 * Supplies the tabs and pages for the report screen. Each tab gets a custom view whose text is
 * read from the activity's tabs list at the same position. Each page is a fragment built from the
 * shared date.
 */
package com.velviria.almanac.fate.activity

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.fate.databinding.FateMainTabItemBinding
import com.velviria.almanac.fate.fragment.MonthQuestionFragment
import com.velviria.almanac.fate.fragment.TodayQuestionFragment

class TabFragmentFactory(private val date: Long, private val activity: YunShiReportActivity) :
    TabFragmentProvider<String> {

    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        val view = FateMainTabItemBinding.inflate(activity.layoutInflater)
        view.lifecycleOwner = activity
        // Reads tabs by index, so the activity must fill tabs before the pager asks for tab views.
        view.tabText = activity.tabs[position]
        tab.customView = view.root
    }

    override fun createFragment(data: String, position: Int): Fragment {
        // The data string is ignored. Position 0 gives the today page and every other position
        // gives the month page.
        return if (position == 0) {
            //今日问卦
            TodayQuestionFragment.newInstance(date)
        } else {
            //本月问卦
            MonthQuestionFragment.newInstance(date)
        }

    }

}
