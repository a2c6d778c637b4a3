/*
 * Supplies ViewPager2 pages from a fixed item list, where each item carries a fragment and an
 * index. When the first item's index isn't -1 (or the list is empty), getItemId and containsItem
 * use those indexes; otherwise the base class's position-based ids apply.
 */
package oms.mmc.fastpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import tabitem.ZiWeiTabItem as FastPagerItem

open class FastPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val pagerList: List<FastPagerItem>) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    // Stable ids are only used unless the first item is marked with -1
    private val changeable = pagerList.firstOrNull()?.index != -1L

    constructor(fragmentActivity: FragmentActivity, list: List<FastPagerItem>) : this(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle, list)
    constructor(fragment: Fragment, list: List<FastPagerItem>) : this(fragment.childFragmentManager, fragment.lifecycle, list)

    /**
     * Linear scan: an id counts as present only if some item has that index.
     */
    override fun containsItem(itemId: Long): Boolean {
        if (changeable) {
            return pagerList.firstOrNull { it.index == itemId } != null
        }
        return super.containsItem(itemId)
    }

    override fun getItemId(position: Int): Long {
        return if (changeable) pagerList[position].index else super.getItemId(position)
    }

    /**
     * Returns the fragment instance stored in the item instead of constructing a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return pagerList[position].fragment
    }

    override fun getItemCount(): Int {
        return pagerList.size
    }
}
