/*
 * Shows a back button, a pager and two fixed tabs titled from string resources, with each page a
 * ShenShaExplainFragment chosen by position. initViews fills the titles, logs a show event, wires
 * the back button and the pager, then binds the tab strip with a listener that inflates each title
 * and styles the selected one. When the tab matching the INDEX extra is set up, the pager jumps to
 * that page.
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
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.fragment.ShenShaExplainFragment
import com.velviria.almanac.feature.databinding.FateActivityShenshaExplainBinding
import analytics2.AnalyticsEvents

/**
 * 神煞解析
 */
class ShenShaExplainActivity : BindingBaseUI<FateActivityShenshaExplainBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context?, index: Int = 0) {
            // Returns without starting anything when context is null; index defaults to 0, the
            // first tab.
            val intent = Intent(context ?: return, ShenShaExplainActivity::class.java)
            intent.putExtra("INDEX", index)
            // Both NEW_TASK and CLEAR_TOP are added only for a non-Activity context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context?.startActivity(intent)
        }
    }

    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this) {
        // Each page receives only its position, so page 0 pairs with the first title and page 1
        // with the second; the title string is not passed on.
        override fun onCreateFragment(data: String, position: Int): Fragment =
            ShenShaExplainFragment.newInstance(position)
    }
    /**
     * Filled in initViews, where the order of the add calls fixes which page each title labels.
     */
    private val tabs = mutableListOf<String>()

    override fun initBinding(binding: FateActivityShenshaExplainBinding) {
    }

    override fun initViews() {
        tabs.add(getString(R.string.fate_shishen_explain))
        tabs.add(getString(R.string.fate_shensha_explain))
        // Logged every time initViews runs.
        AnalyticsEvents.onEvent(this, "V620_shensha_explain_show")
        viewBinding.ivBack.setOnClick {
            onBackPressed()
        }
        val selectedIndex = intent.getIntExtra("INDEX", 0)
        with(viewBinding.viewPager) {
            adapter = mTabAdapter
            // Takes the pager's first RecyclerView child, if present, to disable overscroll and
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
                    val tabBinding = tab.customView?.let { BaseTitleTabBinding.bind(it) }
                    tabBinding?.tvTab?.paint?.isFakeBoldText = isSelect
                    tabBinding?.tvTab?.alpha = if (isSelect) 1f else 0.5f
                }

                override fun onTabPositionChanged(tabSelect: TabLayout.Tab, position: Int) {
                    val tabBinding =
                        BaseTitleTabBinding.inflate(layoutInflater).apply { tvTab.text = tabs[position] }
                    tabSelect.customView = tabBinding.root
                    // An INDEX outside 0..1 never matches a position, so no jump happens.
                    if (selectedIndex == position)
                        viewBinding.viewPager.setCurrentItem(position, false)
                }
            })
        mTabAdapter.resetData(tabs)
    }
}
