package com.velviria.almanac.expansion

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import theme.resolveColor

/** A colour of the app's resources for this fragment's pages. */
fun Fragment.getAppColor(@ColorRes id: Int): Int = requireContext().resolveColor(id)

/** The simple class name of a value, under the receiver form the almanac tab calls it by. */
fun Any?.getClassSimpleName(): String = getClassSimpleName(this)

/** [createPagerAdapter] under the name and argument names the almanac tab calls it by. */
fun <T> TabLayout.viewpagerMediator(
    viewPager: ViewPager2,
    enableUserInput: Boolean = true,
    itemId: ((T, Int) -> Long)? = null,
    tabFragmentProvider: TabFragmentProvider<T>
): BaseFragmentPagerAdapter<T> = createPagerAdapter(viewPager, enableUserInput, fragmentTagProvider = itemId, tabProvider = tabFragmentProvider)
