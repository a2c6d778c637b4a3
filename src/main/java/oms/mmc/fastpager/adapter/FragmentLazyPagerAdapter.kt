/*
 * Serves a fixed fragment list with matching titles to a ViewPager, resuming only the current
 * page. The titles list must be at least as long as the fragments list, or getPageTitle throws.
 */
package oms.mmc.fastpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class FragmentLazyPagerAdapter(fragmentManager: FragmentManager,protected val fragments:List<Fragment>, protected val titles:List<String>): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): String = titles[position]
}
