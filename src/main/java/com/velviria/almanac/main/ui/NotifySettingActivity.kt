/*
 * Shows three RemindFragment pages, for types 0, 1 and 2, in a ViewPager driven by a TabLayout,
 * with tab titles taken from the notify_types string array. The "TYPE" intent extra picks the page
 * shown first and defaults to 0.
 */
package com.velviria.almanac.main.ui

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityNotifySettingBinding
import com.velviria.almanac.main.fragment.RemindFragment

class NotifySettingActivity : BindingBaseUI<MainActivityNotifySettingBinding>() {
    override fun initBinding(binding: MainActivityNotifySettingBinding) {

    }

    override fun initViews() {
        val pager = intent.getIntExtra("TYPE", 0)

        getViewBinding().actionbar.setLeftIconClick { onBackPressed() }
        // All three fragments are created up front, and createFragment hands back the one at the
        // requested position.
        val resoucre = listOf(
            RemindFragment.newInstance(0),
            RemindFragment.newInstance(1),
            RemindFragment.newInstance(2)
        )
        // notify_types needs at least three entries, or titles[position] fails for a later tab.
        val titles = getAppStringArray(R.array.notify_types).toMutableList()

        // The ripple is cleared both through a transparent colour resource and by setting it to
        // null.
        getViewBinding().tabLayout.setTabRippleColorResource(android.R.color.transparent)
        getViewBinding().tabLayout.tabRippleColor = null

        getViewBinding().tabLayout.createPagerAdapter(
            getViewBinding().viewPager,
            tabProvider = object : TabFragmentProvider<String> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position].toString()
                }

                override fun createFragment(tabData: String, position: Int): Fragment {
                    return resoucre[position]
                }
            }
        ).apply {
            resetData(titles)
        }

        // No smooth scroll, so the chosen page appears directly. A value outside 0–2 is passed on
        // unchecked.
        getViewBinding().viewPager.setCurrentItem(pager, false)
    }
}
