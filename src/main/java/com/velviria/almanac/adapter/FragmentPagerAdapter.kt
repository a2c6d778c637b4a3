/*
 * Serves a fixed fragment list to ViewPager2, one fragment per position.
 */
package com.velviria.almanac.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter(activity: FragmentActivity, var fms: List<Fragment>? = null)
    : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // With fms null the count is 0, so this is only reached once a list is set.
        return fms!![position]
    }

    override fun getItemCount() = fms?.size ?: 0
}
