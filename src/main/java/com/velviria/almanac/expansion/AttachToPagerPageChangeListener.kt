/*
 * Moves a TabLayout's selection to match the page a ViewPager selects, and ignores scroll
 * callbacks.
 */
package com.velviria.almanac.expansion

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class AttachToPagerPageChangeListener(private val tabLayout: TabLayout) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Skips tabs that are already selected; getTabAt gives null past the last tab, so nothing
        // is selected then.
        if (position != tabLayout.selectedTabPosition) {
            tabLayout.getTabAt(position)?.select()
        }
    }
}
