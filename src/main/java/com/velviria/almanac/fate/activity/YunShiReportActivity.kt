/*
 * Hosts the today and month question pages in a tab layout bound to a view pager, starting on the
 * tab index and date taken from the intent. initViews fills tabs before building the adapter
 * because the tab factory reads labels from that list by position. It then hands the same list to
 * the adapter and selects the requested tab.
 */
package com.velviria.almanac.fate.activity

import app.util3.KvStore
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateActivityYunshiReportBinding

/**
 * 今日问卦、本月问卦
 */
class YunShiReportActivity : BindingBaseUI<FateActivityYunshiReportBinding>() {
    val tabs = mutableListOf<String>()

    override fun initBinding(binding: FateActivityYunshiReportBinding) {

        // The stored count is raised only while it is below 3, so repeated openings stop it at 3.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
    }

    override fun initViews() {
        val currentTab = intent.getIntExtra("INDEX", 0)
        // Without a DATE extra the pages use the current time.
        val date = intent.getLongExtra("DATE", System.currentTimeMillis())
        // 添加tab
        tabs.add(getString(R.string.fate_tab_today_question))
        tabs.add(getString(R.string.fate_tab_month_question))

        //返回按钮
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        val viewPagerAdapter = viewBinding.tabLayout.createPagerAdapter(
            viewBinding.viewPager,
            tabProvider = TabFragmentFactory(date, this)
        )
        viewPagerAdapter.resetData(tabs)
        // An INDEX beyond the two tabs has no page of its own.
        viewBinding.viewPager.setCurrentItem(currentTab)
    }

}
