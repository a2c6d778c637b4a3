/*
 * Shows two date-selection screens, a common one and an advanced one, as tabs in a pager that the
 * user cannot swipe. The tab labels drive two things: which fragment the adapter builds and the
 * text drawn in each tab. The intent extra "ext_data_1" picks the tab shown first. A back press
 * goes to the advanced fragment first, and only if it is resumed. A successful return from the
 * collection screen sets a flag on the shared view model.
 */
package oms.mmc.almanac.gm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.almanac.zeri.ZeriCollectActivity
import com.velviria.almanac.almanac.zeri.fragment.ZeRiCommonFragment
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.almanac.zeri.vm.ZeRiMainVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.system.Launcher
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcPlaceholderActivityBinding

class PlaceholderActivity : BindingBaseUI<AlcPlaceholderActivityBinding>() {
    override fun initBinding(binding: AlcPlaceholderActivityBinding) {
    }

    private val zeRiMainVm: ZeRiMainVm by viewModels()

    init {
        // The lifecycle observer touches the lazy launcher in onCreate, so the launcher is built
        // while the activity is being created rather than at the first click.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // 初始化
                launcher
            }
        })
    }

    private val launcher: Launcher by lazy { ActivityLauncher(this) }

    private val tabs by lazy {
        listOf("普通择日", "高级择日")
    }

    /**
     * The adapter picks the fragment from the label text. Only "高级择日" gives ZeRiHighFragment; any
     * other label, such as "普通择日" at index 0, gives ZeRiCommonFragment.
     */
    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this@PlaceholderActivity) {
        override fun onCreateFragment(data: String, position: Int): Fragment {
            return if (data == "高级择日") {
                ZeRiHighFragment()
            } else ZeRiCommonFragment()
        }
    }

    /**
     * The back press is consumed only when the selected tab holds a resumed ZeRiHighFragment whose
     * onBackPressed returns true. With no fragment, a fragment that is not resumed, the common
     * fragment or a false result, the default handling runs.
     */
    override fun onBackPressed() {
        val currentItem = viewBinding.tabLayout.selectedTabPosition
        val fragment = mTabAdapter.getFragment(supportFragmentManager, currentItem)
        val disPatch = fragment?.let {
            if (it.isResumed && it is ZeRiHighFragment) {
                !it.onBackPressed()
            } else {
                true
            }
        } ?: true
        if (disPatch) {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen(true)

        zeRiMainVm.showDialog(this)

        viewBinding.titleLayout.apply {
            // Only the top padding is replaced, using the status bar height; the start, end and
            // bottom padding stay as they are.
            val statusBarHeight = context.getStatusBarHeight()
            setPadding(paddingStart, statusBarHeight, paddingEnd, paddingBottom)
        }
        // Opens the collection screen. On RESULT_OK it sets updateResultList to true on the view
        // model; any other result code changes nothing.
        viewBinding.btnCollect.setOnClick {
            launcher.launch(
                Intent(
                    it.context,
                    ZeriCollectActivity::class.java
                )
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    zeRiMainVm.updateResultList.value = true
                }
            }
        }

        // Without the extra this falls back to 0, the first tab.
        val defaultCurrentItem = this@PlaceholderActivity.intent.getIntExtra("ext_data_1", 0)

        viewBinding.viewPager.apply {
            // Swiping is disabled, so the tabs are the only way to change page.
            isUserInputEnabled = false
            adapter = mTabAdapter
            val tabSize = tabs.size
            if (-1 != tabSize) {
                // The offscreen limit equals the tab count, which is 2 here, so both fragments are
                // kept alive.
                offscreenPageLimit = tabSize
            }
            // 禁止过度滚动的阴影
            var recyclerView: RecyclerView? = null
            // Searches the pager's direct children for its internal RecyclerView and stops at the
            // first match.
            val childCount = this.childCount
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is RecyclerView) {
                    recyclerView = childView
                    break
                }
            }
            recyclerView?.let {
                it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // Raises the item view cache to 32767, far above the two pages.
                it.setItemViewCacheSize(Short.MAX_VALUE.toInt())
            }
        }

        viewBinding.tabLayout.bindPagerWithTabs(
            viewBinding.viewPager,
            true,
            object : TabSelectionListener {
                // The selected tab is drawn fake-bold at full opacity; the other tab is drawn at
                // half opacity.
                override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                    tab.customView?.let {
                        val indicator = BaseTitleTabBinding.bind(it)
                        indicator?.let {
                            it.tvTab.paint.isFakeBoldText = selected
                            it.tvTab.alpha = if (selected) 1f else 0.5f
                        }
                    }
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // Each tab gets its own inflated label view. When the tab's position equals
                    // the requested default, the pager jumps there without animation.
                    val tabBinding = BaseTitleTabBinding.inflate(layoutInflater)
                    tabBinding.tvTab.text = tabs[position]
                    tab.customView = tabBinding.root
                    if (defaultCurrentItem == position) {
                        viewBinding.viewPager.setCurrentItem(position, false)
                    }
                }
            })
        // The adapter receives its data only after the tab callbacks are registered.
        mTabAdapter.resetData(tabs)
    }

}
