/*
 * Gives a ViewPager2 a fixed set of fragment instances, serving them by position from an internal
 * list.
 */
package com.velviria.almanac.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2Adapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val list = mutableListOf<Fragment>()
    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new one.
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends rather than replaces, and ignores null. Calling it with 3 fragments and then 2 gives
     * 5 pages.
     */
    fun setFragmentList(list: List<Fragment>?) {
        if (null != list) {
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }
}
