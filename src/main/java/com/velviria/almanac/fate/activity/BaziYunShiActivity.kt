/*
 * Shows day, week, month and year fortune tabs in a ViewPager2 with a TabLayout, and a banner ad
 * for users who are not VIP. initView reads the starting tab from the "INDEX" extra, then initTabs
 * fills the titles, builds the pager through a TabFragmentProvider and finally moves to that tab.
 * The provider reads titles from the shared tabs list by index, so the list must be filled before
 * resetData. Each tab gets a custom text view whose size changes with selection.
 */
package com.velviria.almanac.fate.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.nav.ModuleRouter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.BaziActivityYunshiBinding
import com.velviria.almanac.fate.databinding.BaziTabTextBinding
import com.velviria.almanac.fate.fragment.DayTabFragment
import com.velviria.almanac.fate.fragment.MonthTabFragment
import com.velviria.almanac.fate.fragment.WeekTabFragment
import com.velviria.almanac.fate.fragment.YearTabFragment
import com.velviria.almanac.system.ActivityLauncher
import account.VipManager

class BaziYunShiActivity : BaseActivity<BaziActivityYunshiBinding>() {

    private val launcher = ActivityLauncher(this)
    /**
     * Tab titles in page order: 0 day, 1 week, 2 month, 3 year; createFragment and
     * onTabPositionChanged both rely on this order.
     */
    private val tabs = ArrayList<String>()
    private var currentTab = 0

    override fun bindView(): BaziActivityYunshiBinding {
        return BaziActivityYunshiBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: BaziActivityYunshiBinding) {
        if (!VipManager.isVip()) {
            viewBinding.vBannerAdView.visibility = View.VISIBLE
            viewBinding.vBannerAdView.start()
        }
    }

    override fun initListener(viewBinding: BaziActivityYunshiBinding) {

    }

    override fun initView(viewBinding: BaziActivityYunshiBinding) {
        // Falls back to 0, the day tab, when the intent or the extra is missing.
        currentTab = intent?.getIntExtra("INDEX", 0)?:0
        viewBinding.ivBack.setOnClick { onBackPressed() }
        viewBinding.tabLayout.requestDisallowInterceptTouchEvent(false)
        viewBinding.tvUserManager.setOnClick {
            ModuleRouter.startRecordSelection(launcher)
        }
        initTabs()
    }

    private fun initTabs() {
        tabs.add(getString(R.string.fate_tab_day))
        tabs.add(getString(R.string.fate_tab_week))
        tabs.add(getString(R.string.fate_tab_month))
        tabs.add(getString(R.string.fate_tab_year))

        // Both calls remove the press ripple; assigning null clears the colour outright.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null

        viewBinding.tabLayout.createPagerAdapter(
            viewBinding.viewPager,
            false,
            tabProvider = object : TabFragmentProvider<String> {
                override fun createFragment(tabData: String, index: Int): Fragment {
                    // Index 0, or any index not listed, gives the day fragment; 1 to 3 match the
                    // week, month and year titles.
                    return when (index) {
                        1 -> WeekTabFragment.newInstance()
                        2 -> MonthTabFragment.newInstance()
                        3 -> YearTabFragment.create()
                        else -> DayTabFragment.newInstance()
                    }
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, index: Int) {
                    // Each tab gets its own inflated view; onTabChanged later looks up its tvName.
                    val tabinflate = BaziTabTextBinding.inflate(layoutInflater)
                    tabinflate.tvName.text = tabs[index]
                    tab.customView = tabinflate.root
                }

                override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                    super.onTabChanged(tab, isSelected)
                    // Returns quietly when the tab has no custom view or no tvName yet, so
                    // selection events that come before the view is set do nothing.
                    val customView = tab.customView ?: return
                    val tvName = customView.findViewById<TextView>(R.id.tvName) ?: return
                    // The setter takes sp, so the selected tab shows 18sp text and the others
                    // 14sp.
                    tvName.textSize = if (isSelected) 18f else 14f
                }
            }
        ).resetData(tabs)
        // ViewPager2 hosts its pages in an inner RecyclerView
        val childCount = viewBinding.viewPager.childCount
        var recyclerView: RecyclerView? = null
        // Takes the first RecyclerView child; if there is none, recyclerView stays null and both
        // settings below are skipped.
        for (id in 0 until childCount) {
            val childAt = viewBinding.viewPager.getChildAt(id)
            if (childAt is RecyclerView){
                recyclerView = childAt
                break
            }
        }
        recyclerView?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            // A cache of 5 is more than the four pages, so views of pages swiped away stay cached
            // and are not bound again.
            it.setItemViewCacheSize(5)
        }
        // Runs after resetData has filled the adapter, so the saved index points at a page that
        // exists.
        viewBinding.viewPager.setCurrentItem(currentTab)
    }
}
