/*
 * ViewPager adapter that shows a fixed fragment list by adding each fragment to the manager once
 * and placing its view in the pager. Because destroyItem is empty, pages are never removed. After
 * the first update pass, it reports the pager's current item once through the callback.
 */
package com.velviria.almanac.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SupportFragmentAdapter(private val fmManager: FragmentManager,
                             private val fms: List<Fragment>,
                             private val finishUpdate: (pos: Int) -> Unit = {}
) : PagerAdapter() {

    // Cleared on the first finishUpdate, so the callback is posted only once per adapter.
    private var isFirst = true

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the fragment's view, so each page key is the view itself.
        return view == obj
    }

    override fun getCount(): Int {
        return fms.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (isFirst) {
            // Posted to the main looper, so the callback runs after this update pass returns.
            Handler(Looper.getMainLooper()).post {
                if (container is ViewPager) {
                    finishUpdate.invoke(container.currentItem)
                }
            }
            isFirst = false
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = fms[position]
        if (!fragment.isAdded) {
            fmManager.beginTransaction().apply {
                add(fragment, fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
            // Runs the add now, so the fragment's view exists before requireView below, which
            // throws if no view was created.
            fmManager.executePendingTransactions()
        }
        // A view that already has a parent is not added again when the page is re-instantiated.
        if (fragment.requireView().parent == null) {
            container.addView(fragment.view)
        }
        return fragment.requireView()
    }


}
