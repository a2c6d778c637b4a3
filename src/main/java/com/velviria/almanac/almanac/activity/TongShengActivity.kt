/*
 * Shows the Tong Sheng lucky-day pages as two tabs, one for the current calendar year and one for
 * the next. Each tab is backed by a TongShengFragment built for its year. The list of years feeds
 * both the tab labels and the fragments. The next-year tab is gated on VIP status. If a non-VIP
 * user selects it, the VIP introduction opens, a toast is shown, and the pager jumps back to the
 * first tab. After the adapter is set up, the pager's internal RecyclerView has its edge
 * overscroll glow turned off and its view cache size set.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityTongshengBinding
import com.velviria.almanac.almanac.fragment.TongShengFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.showToastRes
import app.nav.ModuleRouter
import account.VipManager
import analytics2.AnalyticsEvents
import java.util.Calendar

/**
 * 通胜
 *
 */
class TongShengActivity : BindingBaseUI<AlcActivityTongshengBinding>() {

    override fun initViews() {
        // 统计页面展示
        AnalyticsEvents.onEventWithSource(this, "V622_luckyDay_show", "通胜吉日_展示")

        viewBinding.actionBar.setLeftIconClick { onBackPressed() }

        initTabs()
    }

    private fun initTabs() {
        // The two years are read from the same Calendar instance. For a current year Y the list is
        // [Y, Y + 1], so position 0 is this year and position 1 is next year.
        val years = arrayListOf<Int>()
        val calendar = Calendar.getInstance()
        years.add(calendar.get(Calendar.YEAR))
        years.add(calendar.get(Calendar.YEAR) + 1)

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is cleared twice, first as a transparent color resource and then as null, so
        // that tapping a tab shows no ripple.
        viewBinding.tabLayout.tabRippleColor = null
        with(viewBinding.viewPager){
            viewBinding.tabLayout.createPagerAdapter(this, tabProvider = object : TabFragmentProvider<Int> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // The tab label is the year at the same index in the years list. The list must
                    // therefore have at least as many entries as the pager has pages.
                    tab.text = "${years[position]}"
                }

                // Here `any` is the year element handed over through resetData(years), so each
                // fragment receives its year directly and not its position.
                override fun createFragment(any: Int, position: Int): Fragment {
                    return TongShengFragment.newInstance(any)
                }

                override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                    // The check runs only when tab index 1 (next year) becomes selected and the
                    // user is not VIP. Deselection events and VIP users pass through.
                    if (tab.position == 1 && !VipManager.isVip() && selected) {
                        ModuleRouter.openVipIntro(this@TongShengActivity)
                        showToastRes(this@TongShengActivity, R.string.almanac_wuxing_open_vip)
                        // With smooth scroll set to false, the pager jumps straight back to this
                        // year's page without animating across the locked page.
                        viewBinding.viewPager.setCurrentItem(0, false)
                    }
                }
            }).resetData(years)

            // 关闭内部 RecyclerView 的边缘滑动效果
            val childCount = childCount
            // This scans the pager's direct children for its inner RecyclerView. The break stops
            // after the first one found.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is RecyclerView) {
                    child.overScrollMode = View.OVER_SCROLL_NEVER
                    // This keeps up to two detached page views cached before they are recycled.
                    child.setItemViewCacheSize(2)
                    break
                }
            }
        }
    }

    companion object TongShengLauncher {
        @JvmStatic
        fun startUI(context: Context) {
            val intent = Intent(context, TongShengActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
