/*
 * Feeds a fixed list of fragments to a ViewPager2, returning them by position and reporting the
 * list size as the page count.
 */
package com.velviria.almanac.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ViewPager2Adapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val list = mutableListOf<Fragment>()

    override fun createFragment(position: Int) = list[position]

    override fun getItemCount() = list.size

    fun setFragmentList(list: List<Fragment>?) {
        if (list != null) {
            // Appends rather than replaces, so a later call adds pages after the existing ones;
            // null is ignored.
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }
}
