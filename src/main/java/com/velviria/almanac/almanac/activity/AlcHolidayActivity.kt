/*
 * Shows holiday images as swipeable pages, with one tab per year. initData shows a loading state
 * and asks HolidayPresenter for the data, which comes back through requestSuccess. bindData then
 * builds one AlcHolidayFragment and one tab label per item, in the same order, and attaches them
 * to the pager. The page to open first comes from "intentId" in the launch bundle, which start
 * puts there, and each page change is reported to AnalyticsEvents.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import analytics2.AnalyticsEvents
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.almanac.databinding.AlcActivityHolidayBinding
import com.velviria.almanac.almanac.databinding.AlcLayoutTabItemBinding
import com.velviria.almanac.almanac.fragment.AlcHolidayFragment
import com.velviria.almanac.almanac.presenter.HolidayPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import v4.HolidayView

class AlcHolidayActivity:BaseSuperActivity(), HolidayView {

    /**
     * Created on first use; getPresenterList hands this same instance to the base class.
     */
    private val mPresenter by lazy {HolidayPresenter()}

    private lateinit var mainBinding:AlcActivityHolidayBinding
    override fun getPresenterList(): MutableList<Any> {
        return mutableListOf(mPresenter)
    }

    override fun initData() {
        showLoading()
        mPresenter.requestHoliday(this)

    }

    override fun initListener() {

    }

    override fun initView() {
        supportActionBar?.hide()
        AnalyticsEvents.onEvent(this, "V566_continuous_vacation_show")
        // Ripple is cleared twice, once as a transparent colour resource and once as a null
        // colour.
        findViewById<TabLayout>(R.id.vTabBar).setTabRippleColorResource(android.R.color.transparent)
        mainBinding.vTabBar.tabRippleColor = null

        mainBinding.vVp2Content.setCurrentItem(getBundleValue("intentId", 0), false)

        mainBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }

        mainBinding.vVp2Content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                // The selected index goes as the source string, so the first tab reports "0".
                AnalyticsEvents.onEventWithSource(this@AlcHolidayActivity, "V566_continuous_vacation_tab", position.toString())
            }
        })
    }

    override fun isHideStatus(): Boolean {
        return true
    }

    override fun onCreateView() {
        mainBinding = AlcActivityHolidayBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    override fun requestSuccess(dataList: MutableList<HolidayImage>) {
        hideLoading()
        bindData(dataList)
    }

    //展示数据
    private fun bindData(dataList: MutableList<HolidayImage>){
        // An empty list shows tvEmpty in place of the tabs and pager, but an adapter is still set
        // up below with no pages.
        val isEmpty = dataList.isNullOrEmpty()
        if (!isEmpty){
            mainBinding.tvEmpty.visibility = View.GONE
            mainBinding.vTabBar.visibility = View.VISIBLE
            mainBinding.vVp2Content.visibility = View.VISIBLE
        }else{
            mainBinding.tvEmpty.visibility = View.VISIBLE
            mainBinding.vTabBar.visibility = View.GONE
            mainBinding.vVp2Content.visibility = View.GONE
        }
        val yearList = arrayListOf<String>()
        val fragmentList = arrayListOf<Fragment>()
        dataList.forEach {
            fragmentList.add(AlcHolidayFragment.newInstance(it))
            // The label prefers year_alisa, then year, then an empty string; an item whose
            // year_alisa is null and year is "2024" gets the label "2024".
            val year = it.year_alisa ?: it.year ?: ""
            yearList.add(year)
        }
        mainBinding.vTabBar.createPagerAdapter(mainBinding.vVp2Content, tabProvider = object: TabFragmentProvider<String> {
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                val tabBinding = AlcLayoutTabItemBinding.inflate(layoutInflater, mainBinding.vTabBar, false)
                // yearList and fragmentList are filled in the same loop, so a tab position indexes
                // the matching label and page.
                tabBinding.tvTab.text = yearList[position].toString()
                tab.customView = tabBinding.root
            }

            override fun createFragment(tabData: String, position: Int): Fragment {
                // Returns the prebuilt instance for this position; tabData is not used.
                return fragmentList[position]
            }
        }).resetData(yearList)
        // The pager has pages only once the adapter exists, so the launch position is applied
        // again here.
        mainBinding.vVp2Content.setCurrentItem(getBundleValue("intentId", 0), false)
        // ViewPager2 rejects an offscreen page limit of 0
        if (dataList.isNotEmpty()) {
            // Keeps every page alive, so a result of 3 years gives a limit of 3 and swiping never
            // recreates a year page.
            mainBinding.vVp2Content.offscreenPageLimit = dataList.size
        }
    }

    companion object HolidayLauncher{

        @JvmStatic
        fun startUI(context: Context, intentId:Int) {
            start(context, intentId)
        }

        fun  start(context: Context, intentId:Int) {
            val intent = Intent(context, AlcHolidayActivity::class.java)
            // Wrapped under "intentValueKey", where getBundleValue reads it.
            intent.putExtra("intentValueKey", Bundle().apply { putInt("intentId", intentId) })
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

}
