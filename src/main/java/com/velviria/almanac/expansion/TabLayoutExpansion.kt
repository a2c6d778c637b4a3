/*
 * Extension functions that tie a TabLayout to fragments and to a ViewPager2. bindTabChangeListener
 * reports each selection change to a callback, and also to the fragment at the tab's index when
 * that fragment implements the tab listener. createPagerAdapter configures the pager and its inner
 * RecyclerView, and builds a fragment adapter owned by the enclosing fragment or else by the
 * activity. It sets that adapter on the pager and then calls bindPagerWithTabs. That function adds
 * a selection listener and attaches a TabLayoutMediator that lets the provider set up each tab.
 */
package com.velviria.almanac.expansion

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter

/**
 * 当Tab改变的时候执行tabChangeListener
 *
 */
fun TabLayout.bindTabChangeListener(fragments: List<Fragment>?, tabChangeListener: (TabLayout.Tab, Boolean) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tabChangeListener(tab, true)
            tab.customView?.invalidate()
            // fragments must hold an entry for every tab position, since get throws past its end;
            // a null list skips forwarding.
            val fragment = fragments?.get(tab.position)
            if (fragment is TabLayout.OnTabSelectedListener) {
                fragment.onTabSelected(tab)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tabChangeListener(tab, false)
            tab.customView?.invalidate()
            val fragment = fragments?.get(tab.position)
            if (fragment is TabLayout.OnTabSelectedListener) {
                fragment.onTabUnselected(tab)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}

/**
 * 在当前的fragment的同级容器中绑定ViewPager与当前的Tab
 *
 * @param enableUserInput   是否允许滑动ViewPager
 * @param fragmentTagProvider  跟据数据创建对应fragment的Tag
 * @param offscreenPageLimit  pages kept alive on each side of the shown one
 * @param tabProvider   fragment 绑定器，根据数据创建对应的Fragment
 */
fun <T> TabLayout.createPagerAdapter(
        viewPager: ViewPager2,
        enableUserInput: Boolean = true,
        cacheViewCount: Int = 0x7FFF,
        offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT,
        fragmentTagProvider: ((T, Int) -> Long)? = null,
        tabProvider: TabFragmentProvider<T>
): BaseFragmentPagerAdapter<T> {

    viewPager.offscreenPageLimit = offscreenPageLimit
    // Finds the RecyclerView that ViewPager2 keeps as a child; if none is found, the overscroll
    // and cache tuning is skipped.
    val innerRecyclerView = run {
        var recyclerView: RecyclerView? = null
        for (i in 0 until viewPager.childCount) {
            val childView = viewPager.getChildAt(i)
            if (childView is RecyclerView) {
                recyclerView = childView
                break
            }
        }
        recyclerView
    }
    innerRecyclerView?.apply {
        overScrollMode = View.OVER_SCROLL_NEVER
        setItemViewCacheSize(cacheViewCount)
    }

    val fragmentAdapter = try {
        // findFragment throws when the pager is not inside a fragment; the catch turns that into
        // null, so the elvis branch builds the adapter on the hosting activity instead.
        val f = viewPager.findFragment<Fragment>()
        object : BaseFragmentPagerAdapter<T>(f) {
            override fun onCreateFragment(data: T, position: Int): Fragment {
                return tabProvider.createFragment(data, position)
            }

            override fun getFragmentTag(data: T, position: Int): Long {
                // Without a tag provider, the base adapter's tag is used.
                return fragmentTagProvider?.invoke(data, position) ?: super.getFragmentTag(data, position)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    } ?: object : BaseFragmentPagerAdapter<T>(viewPager.context.findActivity() as FragmentActivity) {

        override fun onCreateFragment(data: T, position: Int): Fragment {
            return tabProvider.createFragment(data, position)
        }

        override fun getFragmentTag(data: T, position: Int): Long {
            return fragmentTagProvider?.invoke(data, position) ?: super.getFragmentTag(data, position)
        }
    }

    // The adapter is set before bindPagerWithTabs because TabLayoutMediator.attach requires the
    // pager to already have one.
    viewPager.adapter = fragmentAdapter
    viewPager.isUserInputEnabled = enableUserInput

    // tabProvider serves here as the TabSelectionListener, so it both creates fragments and
    // configures tabs.
    bindPagerWithTabs(viewPager, enableUserInput, tabProvider)
    return fragmentAdapter
}

private fun configureTab(listener: TabSelectionListener, tabItem: TabLayout.Tab, index: Int) {
    listener.onTabPositionChanged(tabItem, index)
}

fun TabLayout.bindPagerWithTabs(
        viewPager: ViewPager2,
        enableUserInput: Boolean,
        binder: TabSelectionListener) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            binder.onTabChanged(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            binder.onTabChanged(tab, false)
        }
    })
    // autoRefresh is true, so tabs are rebuilt when adapter data changes, and smooth scrolling on
    // tab taps follows enableUserInput.
    TabLayoutMediator(
            this,
            viewPager,
            true, enableUserInput
    ) { tabItem: TabLayout.Tab, index: Int ->
        configureTab(
                binder, tabItem, index)
    }.attach()
}
