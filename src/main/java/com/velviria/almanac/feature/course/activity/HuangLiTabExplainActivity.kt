/*
 * Shows a back button, a tab strip and a pager of explanation pages built from the
 * HuangLiExplainTab list passed to start. initViews reads that list and a start index from the
 * intent, gives the pager a fragment adapter and hands the tab strip a listener that makes and
 * styles each tab title. The pager jumps to the requested page when the tab at that position is
 * set up. The list reaches the adapter last.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.HuangLiExplainTab
import com.velviria.almanac.feature.course.fragment.HuangLiTabExplainFragment
import com.velviria.almanac.feature.databinding.CourseActivityHuangliTabExplainBinding

class HuangLiTabExplainActivity :
    BindingBaseUI<CourseActivityHuangliTabExplainBinding>() {

    companion object {
        /**
         * Without a Context (Activity, Fragment or other), an Activity context is needed to start
         * an activity in the current task; any other context gets FLAG_ACTIVITY_NEW_TASK. A null
         * context starts nothing.
         */
        @JvmStatic
        fun start(context: Context?, index: Int, list: ArrayList<HuangLiExplainTab>?) {
            // A null context returns here before any intent is built; the "INDEX" and "Data" keys
            // must match what initViews reads back.
            val intent = Intent(context ?: return, HuangLiTabExplainActivity::class.java)
            intent.putExtra("INDEX", index)
            intent.putExtra("Data", list)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Each page is a fragment made only from its tab's bookId; the position argument is not used.
     */
    private val mTabAdapter = object : BaseFragmentPagerAdapter<HuangLiExplainTab>(this) {
        override fun onCreateFragment(data: HuangLiExplainTab, position: Int): Fragment =
            HuangLiTabExplainFragment.newInstance(data.bookId)
    }

    override fun initBinding(binding: CourseActivityHuangliTabExplainBinding) {
    }

    override fun initViews() {
        val tabs = mutableListOf<HuangLiExplainTab>()
        (intent.getSerializableExtra("Data") as? ArrayList<HuangLiExplainTab>)?.let {
            tabs.addAll(it)
        }
        viewBinding.ivBack.setOnClick {
            onBackPressed()
        }
        // Defaults to 0 when the extra is absent; for example, INDEX 2 makes the pager jump to
        // page 2 once the third tab is set up.
        val selectedIndex = intent.getIntExtra("INDEX", 0)
        with(viewBinding.viewPager) {
            adapter = mTabAdapter
            // Looks up the pager's first RecyclerView child, if any, to turn off overscroll and
            // keep two off-screen pages cached.
            val recView = children.firstOrNull { it is RecyclerView } as? RecyclerView
            recView?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                setItemViewCacheSize(2)
            }
        }
        viewBinding.tabLayout.bindPagerWithTabs(viewBinding.viewPager, true,
            binder = object : TabSelectionListener {
                override fun onTabChanged(tab: TabLayout.Tab, isSelect: Boolean) {
                    // Only a tab that already has a custom view is restyled: when selected its
                    // text is fake-bold at full opacity, and otherwise it is at half opacity.
                    val tabBinding = tab.customView?.let { BaseTitleTabBinding.bind(it) }
                    tabBinding?.tvTab?.paint?.isFakeBoldText = isSelect
                    tabBinding?.tvTab?.alpha = if (isSelect) 1f else 0.5f
                }

                override fun onTabPositionChanged(tabSelect: TabLayout.Tab, position: Int) {
                    val tabBinding =
                        BaseTitleTabBinding.inflate(layoutInflater).apply { tvTab.text = tabs[position].title }
                    tabSelect.customView = tabBinding.root
                    if (selectedIndex == position)
                        viewBinding.viewPager.setCurrentItem(position, false)
                }
            })
        mTabAdapter.resetData(tabs)
    }
}
