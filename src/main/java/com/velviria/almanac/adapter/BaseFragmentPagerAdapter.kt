package com.velviria.almanac.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter with one page per tab item: subclasses make each page's fragment, and may
 * give each item its own id (by default its position) so pages follow their items when the tabs
 * change.
 */
abstract class BaseFragmentPagerAdapter<T> : FragmentStateAdapter {

    private val tabs = ArrayList<T>()

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    abstract fun onCreateFragment(data: T, position: Int): Fragment

    open fun getFragmentTag(data: T, position: Int): Long = position.toLong()

    fun resetData(list: List<T>?) {
        tabs.clear()
        list?.let { tabs.addAll(it) }
        notifyDataSetChanged()
    }

    fun getTab(position: Int): T = tabs[position]

    /** The page fragment at [position] once it has been made, from the manager that holds it. */
    fun getFragment(manager: FragmentManager, position: Int): Fragment? =
        if (position in tabs.indices) manager.findFragmentByTag("f" + getItemId(position)) else null

    override fun createFragment(position: Int): Fragment = onCreateFragment(tabs[position], position)

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = getFragmentTag(tabs[position], position)

    override fun containsItem(itemId: Long): Boolean =
        tabs.indices.any { getFragmentTag(tabs[it], it) == itemId }
}
