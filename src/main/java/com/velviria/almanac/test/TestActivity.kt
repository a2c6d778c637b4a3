/*
 * Shows the month pager: onCreate sets the layout, looks up the pager and tab views, then attaches
 * a MonthPagerAdapter tied to this activity's lifecycle.
 */
package com.velviria.almanac.test

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.R

class TestActivity : AppCompatActivity() {

    private lateinit var adapter: MonthPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        // initViews must run first, since setupViewPager reads the lateinit viewPager.
        initViews()
        setupViewPager()
    }

    private fun initViews() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
    }

    private fun setupViewPager() {
        adapter = MonthPagerAdapter(this)
        viewPager.adapter = adapter
        // This keeps two pages on each side of the current one bound, so their months start
        // loading before they are swiped into view.
        viewPager.offscreenPageLimit = 2
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

}
