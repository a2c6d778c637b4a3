/*
 * Serves a fixed fragment list with titles to a ViewPager through a state-saving adapter, so
 * off-screen fragments may be destroyed with their state kept. Only the current page is resumed,
 * and titles must cover every position.
 */
package oms.mmc.fastpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class FragmentLazyStatePageAdapter(fragmentManager: FragmentManager, protected val fragments:List<Fragment>, protected val titles:List<String>): FragmentStatePagerAdapter(fragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): String = titles[position]
}
