/*
 * Shows one of two festival lists, picked by the "TYPE" extra, in two tabs: the current year and
 * the next year. Each tab page is a FoDaoFestivalFragment built from the type and its year.
 * Selecting the second tab without VIP opens the VIP intro, shows a toast and snaps the pager back
 * to the first tab. After the adapter is set up, the pager's inner RecyclerView is found so that
 * overscroll can be turned off and more pages cached.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import account.VipManager
import app.nav.ModuleRouter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityFoDaoBinding
import com.velviria.almanac.almanac.fragment.FoDaoFestivalFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.showToast
import java.util.Calendar

class FoDaoFestivalActivity : BindingBaseUI<AlcActivityFoDaoBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, FoDaoFestivalActivity::class.java)
            // initViews reads this value back under the same key, with a default of 0.
            intent.putExtra("TYPE", type)
            if (context !is Activity) {
                // 不是Activity，加入这个参数
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        val type = intent.getIntExtra("TYPE", 0)
        viewBinding.actionbar.setLeftIconClick {
            onBackPressed()
        }
        // Only 0 selects the fo title; any other value selects the dao title.
        viewBinding.actionbar.barTitle = if (type == 0) getString(R.string.almanac_fo_festival) else getString(R.string.almanac_dao_festival)
        initTabs(type)
    }

    private fun initTabs(type: Int) {
        // The years come from the default Calendar, so year Y gives [Y, Y+1]. A tab's position is
        // its index into this list.
        val years = mutableListOf<Int>()
        val calendar = Calendar.getInstance()
        years.add(calendar.get(Calendar.YEAR))
        years.add(calendar.get(Calendar.YEAR) + 1)

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.createPagerAdapter(
            viewBinding.viewPager, VipManager.isVip(),
            tabProvider = object : TabFragmentProvider<Int> {
                override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                    // Position 1 is the next-year tab, and only its selection is gated. Passing
                    // false to setCurrentItem moves back to the first tab without animation.
                    if (tab.position == 1 && !VipManager.isVip() && selected) {
                        ModuleRouter.openVipIntro(this@FoDaoFestivalActivity)
                        showToast(getString(R.string.almanac_fo_dao_unlock))
                        viewBinding.viewPager.setCurrentItem(0, false)
                    }
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // For example, position 0 gets the label "Y", the current year.
                    tab.text = years[position].toString()
                }

                // item is the year taken from the list that was passed to resetData.
                override fun createFragment(item: Int, position: Int): Fragment {
                    return FoDaoFestivalFragment.newInstance(
                        type,
                        item
                    )
                }

            }).resetData(years)
        // ViewPager2 keeps its pages in an inner RecyclerView
        var rv: RecyclerView? = null
        // Only the first RecyclerView child is used. If there is none, rv stays null and nothing
        // changes.
        val pager: ViewGroup = viewBinding.viewPager
        for (i in 0 until pager.childCount) {
            val child = pager.getChildAt(i)
            if (child is RecyclerView) {
                rv = child
                break
            }
        }
        rv?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With only two pages, a cache of 5 keeps both page views attached instead of
            // recycling them.
            setItemViewCacheSize(5)
        }
    }

    /**
     * Left empty because all the views are set up in initViews.
     */
    override fun initBinding(binding: AlcActivityFoDaoBinding) {

    }
}
