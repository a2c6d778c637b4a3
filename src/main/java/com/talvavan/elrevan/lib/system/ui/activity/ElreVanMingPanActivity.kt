/*
 * Hosts four chart pages in a non-swipeable ViewPager2 driven by a TabLayout. start passes a
 * starting tab index and a year. initViews builds the tab titles, wires the pager through
 * createPagerAdapter with MingPanTabCallback, and then jumps straight to the requested tab. The
 * callback reads the activity's tabs list for titles and creates one fragment per position, and
 * only the year page receives the year. The lazy ActivityLauncher is forced during onCreate so it
 * already exists when user management is opened from the header.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.nav.ModuleRouter
import app.util3.KvStore
import com.google.android.material.tabs.TabLayout
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanDailyPanFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMonthPanFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanTianPanFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYearPanFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.system.ActivityLauncher
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityMingpanBinding

class ElreVanMingPanActivity : BindingBaseUI<ElrevanActivityMingpanBinding>() {
    companion object {
        /**
         * By default the first tab opens for 2026. A null context passes the non-Activity check
         * and gets NEW_TASK, but the safe call then starts nothing.
         */
        fun start(context: Context?, index: Int = 0, data: Int = 2026) {
            val starter = Intent(context, ElreVanMingPanActivity::class.java)
            starter.putExtra("INDEX", index)
            starter.putExtra("Data", data)
            if (context !is Activity) {
                //非activity的情况下 需要添加flag
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(starter)
        }
    }

    /**
     * The observer is added in init so it is attached before creation. Touching launcher in
     * onCreate makes the lazy instance be built then, rather than on the first click.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                launcher // 提前初始化
            }
        })
    }

    private var currentTab = 0
    /**
     * This list is filled in initViews and indexed by tab position in the callback, so its order
     * must match the positions in createFragment.
     */
    private val tabs: MutableList<String> = mutableListOf()
    private val launcher: ActivityLauncher by lazy {
        ActivityLauncher(this)
    }

    override fun initBinding(binding: ElrevanActivityMingpanBinding) {}

    override fun initViews() {
        if (KvStore.getElrevanCount() < 3) {
            KvStore.increaseElrevanCount()
        }
        currentTab = intent.getIntExtra("INDEX", 0)
        val year = intent.getIntExtra("Data", 2026)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.tvUserManage.setOnClickListener {
            ModuleRouter.openUserManage(launcher)
        }
        // The titles are added in page order 0 to 3, and createFragment relies on that same order.
        tabs.add(getString(R.string.elrevan_plug_tianpan_title))
        tabs.add(getString(R.string.elrevan_plug_liunian_btn))
        tabs.add(getString(R.string.elrevan_plug_liuyue))
        tabs.add(getString(R.string.elrevan_plug_liuri))
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.createPagerAdapter(viewBinding.viewPager, tabProvider = MingPanTabCallback(year, this)).resetData(tabs)

        // 优化 ViewPager2 的 RecyclerView 性能
        viewBinding.viewPager.isUserInputEnabled = false  // 禁用滑动
        // ViewPager2 keeps its pages in an internal RecyclerView child. The loop takes the first
        // one found so its overscroll effect and view cache size can be tuned, and it changes
        // nothing if there is no such child.
        val childrenCount = viewBinding.viewPager.childCount
        var recyclerView: RecyclerView? = null
        for (i in 0 until childrenCount) {
            val child = viewBinding.viewPager.getChildAt(i)
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
        recyclerView?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.setItemViewCacheSize(4)  // 预加载 4 页，可根据需求调整
        }
        // Passing false jumps to the requested page without a scroll animation.
        viewBinding.viewPager.setCurrentItem(currentTab, false)
    }

    /**
     * The callback keeps a reference to the activity so tab titles come from the same tabs list
     * that was handed to resetData.
     */
    private class MingPanTabCallback(private val year: Int, private val activity: ElreVanMingPanActivity) : TabFragmentProvider<String> {
        override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
            super.onTabChanged(tab, isSelected)
            // This runs on every tab change, whatever the value of isSelected, so switching tabs
            // also feeds the capped count.
            if (KvStore.getElrevanCount() < 3) {
                KvStore.increaseElrevanCount()
            }
        }

        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
           tab.text = activity.tabs[position]
        }

        override fun createFragment(tabData: String, position: Int): Fragment {
            return when (position) {
                0 -> {
                    ElreVanTianPanFragment()
                }

                1 -> {
                    // The year tab is the only page built with the year taken from the intent. The
                    // other pages are built without arguments.
                    val instance = ElreVanYearPanFragment.newInstance(year)
                    instance
                }

                2 -> {
                    ElreVanMonthPanFragment()
                }

                3 -> {
                    ElreVanDailyPanFragment()
                }

                else -> ElreVanTianPanFragment()
            }
        }
    }

}
