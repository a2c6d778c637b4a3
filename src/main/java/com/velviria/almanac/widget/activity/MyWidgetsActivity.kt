/*
 * Shows the user's widgets in four size tabs: a TabLayout drives a ViewPager2 that hosts one
 * MyWidgetFragment per size. The INDEX extra picks the first tab shown. The manage button switches
 * edit mode and writes the new state to the activity-scoped MyWidgetViewModel. Tab labels come
 * from the tabs list in order xs, s, mh, l. Fragment positions map to type values 1, 3, 2 and 4,
 * which must stay aligned with those labels.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import analytics2.EventTracker
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityMyWidgetsBinding
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding
import com.velviria.almanac.widget.fragment.MyWidgetFragment
import com.velviria.almanac.widget.vm.MyWidgetViewModel
import service.ServiceLocator

/**
 * 我的小组件
 */
class MyWidgetsActivity : BaseActivity<AlcActivityMyWidgetsBinding>() {

    override fun bindView(): AlcActivityMyWidgetsBinding {
        return AlcActivityMyWidgetsBinding.inflate(layoutInflater)
    }

    /**
     * This holds a local copy of viewModel.isEdit. Only the tvManage click changes it, and that
     * click always writes both values together.
     */
    var isEdit = false

    companion object {
        /**
         * The INDEX extra is read in initView as the first tab position. A null context starts
         * nothing.
         */
        fun start(context: Context?, index: Int) {
            val intent = Intent(context, MyWidgetsActivity::class.java)
            intent.putExtra("INDEX", index)
            context?.startActivity(intent)
        }
    }

    /**
     * initView fills this list before the adapter is created. onTabPositionChanged reads it by tab
     * index, so its order must match createFragment positions.
     */
    private val tabs: MutableList<String> = ArrayList()
    private val viewModel: MyWidgetViewModel by viewModels()

    override fun initView() {
        EventTracker.onEvent(this, "V570_widgetMine_show")
        tabs.add(getString(R.string.alc_wdt_size_xs))
        tabs.add(getString(R.string.alc_wdt_size_s))
        tabs.add(getString(R.string.alc_wdt_size_mh))
        tabs.add(getString(R.string.alc_wdt_size_l))
        viewBinding.titleBar.run {
            setLeftIconClick { onBackPressed() }
            setBarTitle(getString(R.string.alc_my_wdt))
            setRightIconClick {
                EventTracker.onEvent(this@MyWidgetsActivity, "V570_widgetMine_rightBtn")
                ServiceLocator.getInstance()
                    .getWidgetService().showWidgetOperationDialog(supportFragmentManager, null)
            }
        }
        // With no INDEX extra, the page opens on the first tab.
        val index = intent.getIntExtra("INDEX", 0)

        val vp2 = viewBinding.viewPager
        // Swiping is off, so pages change only when a tab is selected.
        vp2.isUserInputEnabled = false

        // 取 ViewPager2 内部的 RecyclerView，关闭越界效果并缓存全部页面
        var innerRecyclerView: RecyclerView? = null
        // This scans the direct children of the ViewPager2 and keeps the first RecyclerView found.
        // If none is found, the tweaks below are skipped.
        for (i in 0 until vp2.childCount) {
            val child = vp2.getChildAt(i)
            if (child is RecyclerView) {
                innerRecyclerView = child
                break
            }
        }
        innerRecyclerView?.run {
            overScrollMode = View.OVER_SCROLL_NEVER
            // A cache size of 4 matches the four tabs, so switching tabs keeps every page's views
            // instead of rebuilding them.
            setItemViewCacheSize(4)
        }

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.createPagerAdapter(
            vp2,
            tabProvider = object : TabFragmentProvider<String> {

                // For example, position 1 creates type 3 (2x3). Position 2 creates type 2 (4x2).
                // Any position from 3 up creates type 4.
                override fun createFragment(tabData: String, position: Int): Fragment {
                    when (position) {
                        0 -> { //2x2
                            return MyWidgetFragment.create(1)
                        }

                        1 -> { //2x3
                            return MyWidgetFragment.create(3)
                        }

                        2 -> { //4x2
                            return MyWidgetFragment.create(2)
                        }

                        else -> { //4x4
                            return MyWidgetFragment.create(4)
                        }
                    }
                }

                // A fresh custom view is inflated for each tab, and its label is taken from tabs
                // at that index.
                override fun onTabPositionChanged(tab: TabLayout.Tab, index: Int) {
                    val item = AlcWidgetTabItemBinding.inflate(
                        layoutInflater, viewBinding.tabLayout, false
                    )
                    item.tvTab.text = tabs[index].toString()
                    tab.customView = item.root
                }
            }).resetData(tabs)
        // This runs after resetData so the adapter already has pages. Passing false jumps straight
        // to the tab with no scroll animation.
        vp2.setCurrentItem(index, false)

        viewBinding.tvManage.setOnClickListener {
            isEdit = !isEdit
            viewModel.isEdit.value = isEdit
            // The button text shows the next action: "完成" while editing and "管理" otherwise.
            viewBinding.tvManage.text = (if (isEdit) "完成" else "管理")
        }
    }

    /**
     * These overrides are empty. All setup happens in the parameterless initView.
     */
    override fun initData(viewBinding: AlcActivityMyWidgetsBinding) {

    }

    override fun initListener(viewBinding: AlcActivityMyWidgetsBinding) {

    }

    override fun initView(viewBinding: AlcActivityMyWidgetsBinding) {

    }
}
