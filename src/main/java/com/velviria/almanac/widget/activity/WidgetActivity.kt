/*
 * Hosts two pages, widgets and wallpapers, in a ViewPager2 with swiping turned off. Pages change
 * only through the tab strip or an IndexEvent posted on EventBus. The tabs list feeds both the
 * adapter and the custom tab views, and the INDEX extra picks the page shown first. EventBus
 * registration happens in onCreate and is undone in onDestroy.
 */
package com.velviria.almanac.widget.activity

import analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityWidgetBinding
import com.velviria.almanac.widget.fragment.WallPaperFragment
import com.velviria.almanac.widget.fragment.WidgetFragment
import de.greenrobot.event.EventBus
import event.IndexEvent

class WidgetActivity : BindingBaseUI<AlcActivityWidgetBinding>() {

    /**
     * Filled with two titles in initViews; each index matches a pager position and the fragment
     * choice in mTabAdapter.
     */
    private val tabs = mutableListOf<String>()

    override fun initBinding(binding: AlcActivityWidgetBinding) {

    }

    override fun initViews() {
        tabs.add(getString(R.string.alc_widget))
        tabs.add(getString(R.string.alc_wall_paper))
        AnalyticsEvents.onEvent(this, "V570_widgetMain_show")
        viewBinding.ivBack.setOnClick { onBackPressed() }
        viewBinding.tvMyWidget.setOnClick { MyWidgetsActivity.start(this, 0) }
        // Page to show first, 0 when the extra is absent.
        val currentIndex = intent.getIntExtra("INDEX", 0)
        viewBinding.viewPager.apply {
            isUserInputEnabled = false
            adapter = mTabAdapter
            // ViewPager2 hosts its pages in an internal RecyclerView
            var recycleView: RecyclerView? = null
            // Stops at the first RecyclerView child; if none is found the tweaks below are
            // skipped.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is RecyclerView) {
                    recycleView = child
                    break
                }
            }
            recycleView?.apply {
                // Turns off the overscroll glow and keeps up to two detached page views cached.
                overScrollMode = View.OVER_SCROLL_NEVER
                setItemViewCacheSize(2)
            }
        }
        viewBinding.tabLayout.bindPagerWithTabs(viewBinding.viewPager, true, object : TabSelectionListener {
            // Builds each tab's title view from tabs. When the starting index is reached, the
            // pager jumps there without animation; for example, INDEX 1 opens the wallpaper page.
            override fun onTabPositionChanged(tab: TabLayout.Tab, newPosition: Int) {
                val inflate = BaseTitleTabBinding.inflate(layoutInflater)
                inflate.tvTab.text = tabs[newPosition]
                tab.customView = inflate.root
                if (currentIndex == newPosition) {
                    viewBinding.viewPager.setCurrentItem(newPosition, false)
                }
            }

            override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                // The selected tab gets fake-bold text at full opacity; others get normal text at
                // half opacity.
                tab.customView?.let {
                    BaseTitleTabBinding.bind(it)?.let { binding ->
                        binding.tvTab.paint.isFakeBoldText = selected
                        binding.tvTab.alpha = if (selected) 1.0f else 0.5f
                    }
                }
                // Source "01" is sent only when tab 0 becomes selected. Every other call sends
                // "02", including tab 0 losing selection.
                if (tab.position == 0 && selected) {
                    AnalyticsEvents.onEventWithSource(this@WidgetActivity, "V570_widgetMain_tab_click", "01")
                } else {
                    AnalyticsEvents.onEventWithSource(this@WidgetActivity, "V570_widgetMain_tab_click", "02")
                }
            }

        })
        mTabAdapter.resetData(tabs)
    }

    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this) {
        // Position 0 gives the widget page; any other position gives the wallpaper page.
        override fun onCreateFragment(data: String, position: Int): Fragment {
            return if (position == 0) {
                WidgetFragment.create()
            } else {
                WallPaperFragment.newInstance()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen(true)
        val titleLayout = viewBinding.titleLayout
        // Sets the top padding to the status bar height and keeps the other paddings, so the title
        // sits below the status bar in full screen.
        titleLayout.setPadding(
            titleLayout.paddingStart,
            getStatusBarHeight(titleLayout.context),
            titleLayout.paddingEnd,
            titleLayout.paddingBottom
        )
        EventBus.getDefault().register(this)
    }

    /**
     * EventBus 2 delivers to methods named onEventMainThread on the main thread; this lets other
     * screens switch pages, animated by default.
     */
    fun onEventMainThread(event: IndexEvent) {
        viewBinding.viewPager.setCurrentItem(event.index)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, index: Int) {
            val intent = Intent(context, WidgetActivity::class.java)
            intent.putExtra("INDEX", index)
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP also
            // removes activities above an existing instance.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context?.startActivity(intent)
        }
    }
}
