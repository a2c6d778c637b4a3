/*
 * Shows a pager of TabCardDetailFragment pages for one timestamp, in one of two modes chosen by
 * the launching intent. Yi/ji mode has three pages (YI, JI, PZ), and shensha mode has two (JISHEN,
 * XIONGSHEN). initViews reads the extras, sets the bar title, fills titles in the same order as
 * the chosen type list, then wires the ViewPager to the TabLayout and selects the start tab.
 * titles and the type list must keep the same length and order because the pager adapter indexes
 * both by position.
 */
package com.velviria.almanac.almanac.cesuan

import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.fragment.TabCardDetailFragment
import com.velviria.almanac.almanac.cesuan.fragment.TabCardDetailFragment.TType
import com.velviria.almanac.almanac.databinding.AlcActivityTabcardDetailBinding
import com.velviria.almanac.base.activity.BindingBaseUI

/**
 * <p>
 * 日历详细信息(宜忌，神煞)
 *
 */
@Route(path = "/almanac/activity/tabcarddetail")
class TabCardDetailActivity : BindingBaseUI<AlcActivityTabcardDetailBinding>() {

    /**
     * Defaults to now. An intent that lacks "ext_data" also falls back to now.
     */
    private var mTimestamp: Long = 0
    /**
     * Index of the tab to open, from "ext_data_2". Values at or above the tab count are reset to
     * 0.
     */
    private var pos: Int = 0
    /**
     * True selects yi/ji mode. It also decides whether the options menu is inflated.
     */
    private var isYiJi = true
    private val titles = ArrayList<String>()

    /**
     * Each read returns a new list of the two types used in shensha mode.
     */
    private val jiXiong: List<TType>
        get() {
            val ttypes = ArrayList<TType>()
            ttypes.add(TType.JISHEN)
            ttypes.add(TType.XIONGSHEN)
            return ttypes
        }

    private val yiJi: List<TType>
        get() {
            val ttypes = ArrayList<TType>()
            ttypes.add(TType.YI)
            ttypes.add(TType.JI)
            ttypes.add(TType.PZ)
            return ttypes
        }


    override fun initViews() {
        mTimestamp = System.currentTimeMillis()
        // Missing extras keep the defaults: the current time, yi/ji mode and the first tab.
        intent?.run {
            mTimestamp = getLongExtra("ext_data", System.currentTimeMillis())
            isYiJi = getBooleanExtra("ext_data_1", true)
            pos = getIntExtra("ext_data_2", 0)
        }

        viewBinding.actionBar.run {
            setBarTitle(getString(if (isYiJi) R.string.alc_card_title_yiji else R.string.alc_card_title_shensha))
            setLeftIconClick { onBackPressed() }
        }

        val yi = if (isYiJi) R.string.almanac_huangli_yi else R.string.almanac_huangli_jishenyiqu
        val ji = if (isYiJi) R.string.almanac_huangli_ji else R.string.almanac_huangli_xiongshayiji

        titles.add(resources.getString(yi))
        titles.add(resources.getString(ji))
        // The third title pairs with PZ, the third type in yiJi, so it exists only in yi/ji mode.
        if (isYiJi) {
            titles.add(resources.getString(R.string.alc_card_title_baiji))
        }
        val dataList = if (isYiJi) yiJi else jiXiong

        viewBinding.viewPager.run {
            adapter = TabCardPagerAdapter(dataList)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the highlighted tab in step when the user swipes between pages.
                    viewBinding.tabLayout.getTabAt(position)?.select()
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        viewBinding.tabLayout.run {
            tabMode = TabLayout.MODE_FIXED
            // Tabs are built from the adapter's page titles, so the tab count equals dataList's
            // size.
            setupWithViewPager(viewBinding.viewPager)
            setOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewBinding.viewPager))
        }
        // For example, pos 2 in shensha mode has only two tabs, so it falls back to tab 0.
        if (pos >= viewBinding.tabLayout.tabCount) {
            pos = 0
        }
        viewBinding.tabLayout.getTabAt(pos)!!.select()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.run {
            if (isYiJi) {
                inflate(R.menu.alc_yiji_detail, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fragments for off-screen pages may be destroyed and later rebuilt through getItem.
     */
    private inner class TabCardPagerAdapter(
        private val dataList: List<TType>
    ) : FragmentStatePagerAdapter(supportFragmentManager) {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): Fragment {
            // Every page gets the same mTimestamp, read once in initViews.
            return TabCardDetailFragment.newInstance(dataList[position], mTimestamp)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

    }
}
