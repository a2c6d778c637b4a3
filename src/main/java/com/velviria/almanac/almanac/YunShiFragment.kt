/*
 * Hosts a three-tab pager in the toolbar's tab layout and colours the toolbar to match the
 * selected tab. tabList fixes the tab order, and the provider's callbacks use it to label each tab
 * and to pick its child fragment. Toolbar colours follow the theme loaded from AppThemeStore:
 * onTabChanged recolours on a tab switch, and setTopBgImage recolours at start-up and on every
 * UseAppThemeEvent. The fragment receives those events between its onCreate and onDestroy. The
 * shared activity view model's selectChildTab route picks which tab is selected.
 */
package com.velviria.almanac.almanac

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import bazi.BaziFragmentProvider
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHomeYunshiBinding
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment
import com.velviria.almanac.base.bean.HuangLiTab
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.NewFeatureStore
import com.velviria.almanac.util.res.resourceColor
import de.greenrobot.event.EventBus
import image.loadSvga
import app.nav.ModuleRouter
import service.ServiceLocator
import app.theme.AppThemeStore
import elrevan.ElrevanFragmentProvider

class YunShiFragment : BaseBindingFragment<AlmanacFragmentHomeYunshiBinding>() {

    /**
     * Filled once per initViews call; its indexes are the tab positions that onTabPositionChanged
     * reads directly with tabList[position].
     */
    private val tabList = arrayListOf<HuangLiTab>()

    /**
     * The lazy child fragments are built only when the pager first asks createFragment for that
     * tab, and later calls return the same instance.
     */
    private val tabBaZiFm by lazy { BaziFragmentProvider.createFragment() }
    private val tabElreVanFm by lazy { ElrevanFragmentProvider.getFragment() }
    private val shengxiaoFm by lazy { ServiceLocator.getInstance().getFragmentService().getShengxiaoFragment() }


    // The launcher is instantiated as soon as the fragment is created
    private val launcher by lazy { ActivityLauncher(this) }.also { lazyLauncher ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading value runs the lazy initializer, so the launcher is built during
                // ON_CREATE instead of on the first click of the change button.
                lazyLauncher.value
            }
        })
    }

    /**
     * Scoped to the host activity, so a selectChildTab value set elsewhere in the activity reaches
     * this fragment.
     */
    private val mainActivityVm by activityViewModels<MainActivityVm>()

    override fun initViews() {
        NewFeatureStore.addOpenedFeature(0)

        // The toolbar gets a top padding equal to the status bar height and keeps its other
        // paddings, so its content starts below the status bar.
        val statusHeight = viewBinding.toolbar.root.context.getStatusBarHeight()

        viewBinding.toolbar.root.apply {
            setPadding(paddingStart, statusHeight, paddingEnd, paddingBottom)
        }
        viewBinding.toolbar.ivToday.visibility = View.GONE
        viewBinding.toolbar.yunshiChangeIv.apply {
            this.visibility = View.VISIBLE
            this.setOnClick {
                ModuleRouter.openYunShiChange(launcher)
            }
        }

        // The order of these three adds fixes tab positions: 0 is ELREVAN, 1 is BAZI, 2 is
        // SHENGXIAO. onTabChanged, setTopBgImage and the selectChildTab mapping all rely on these
        // indexes.
        tabList.add(HuangLiTab(getString(R.string.alc_tab_elrevan), "ELREVAN"))
        tabList.add(HuangLiTab(getString(R.string.alc_tab_bazi), "BAZI"))
        tabList.add(HuangLiTab(getString(R.string.alc_tab_shengxiao), "SHENGXIAO"))

        viewBinding.toolbar.tabLayout.createPagerAdapter(
            viewBinding.viewPager,
            false,
            tabProvider = object : TabFragmentProvider<HuangLiTab> {
                // Runs for each tab whose selected state changes. It re-binds the custom view that
                // onTabPositionChanged inflated. The toolbar background changes only under the
                // default theme, so a custom theme keeps whatever setTopBgImage applied.
                override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                    tab.customView?.let {
                        BaseTitleTabBinding.bind(it)?.apply {
                            root.isSelected = selected
                            tvTab.paint.isFakeBoldText = selected

                            val themeData = AppThemeStore.loadTheme()

                            // Position 1 (BAZI) shows the change button tinted with the yellow
                            // resource, and position 0 (ELREVAN) tints it with the hex colour.
                            if (tab.position == 1) {
                                viewBinding.toolbar.yunshiChangeIv.visibility = View.VISIBLE
                                viewBinding.toolbar.yunshiChangeIv.setTextColor(resourceColor(R.color.alc_base_yellow))
                                if (themeData.isDefault) {
                                    viewBinding.toolbar.root.setBackgroundColor(resourceColor(R.color.alc_base_yellow))
                                }
                            } else if (tab.position == 0) {
                                viewBinding.toolbar.yunshiChangeIv.visibility = View.VISIBLE
                                viewBinding.toolbar.yunshiChangeIv.setTextColor(Color.parseColor("#7E58C5"))
                                if (themeData.isDefault) {
                                    viewBinding.toolbar.root.setBackgroundColor(Color.parseColor("#7E58C5"))
                                }
                            } else {
                                // INVISIBLE rather than GONE keeps the button's space, so the tab
                                // layout does not shift on the SHENGXIAO tab.
                                viewBinding.toolbar.yunshiChangeIv.visibility = View.INVISIBLE
                                if (themeData.isDefault) {
                                    viewBinding.toolbar.root.setBackgroundColor(resourceColor(R.color.alc_base_red))
                                }
                            }
                        }
                    }
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    val tabData = tabList[position]
                    // Each tab gets its own freshly inflated title view, which later becomes the
                    // customView that onTabChanged binds.
                    val view = BaseTitleTabBinding.inflate(layoutInflater)
                    view.tvTab.text = tabData?.tab ?: ""
                    tab.customView = view.root
                }

                override fun createFragment(tabData: HuangLiTab, position: Int): Fragment {
                    // Any type other than BAZI or ELREVAN falls to the SHENGXIAO fragment. If the
                    // chosen provider yields null, a new AlmanacCompareFragment fills that page.
                    return when (tabData.type) {
                            "BAZI" -> {
                                tabBaZiFm
                            }
                            "ELREVAN" -> {
                                tabElreVanFm
                            }
                            else -> {
                                shengxiaoFm
                            }
                        } ?: AlmanacCompareFragment()
                }
            }).resetData(tabList)


        // Only the two listed routes are mapped. Any other route selects tab 0 (ELREVAN).
        mainActivityVm.selectChildTab.observe(this@YunShiFragment) { activityRouter ->
            var selectIndex = 0
            when (activityRouter) {
                "/library_elrevan2014/main" -> {
                    selectIndex = 0
                }
                "/fate/service/main" -> {
                    selectIndex = 1
                }
            }
            // getTabAt returns null for an index past the tab count, so select is then skipped. A
            // real selection goes through onTabChanged and its recolouring.
            viewBinding.toolbar.tabLayout.getTabAt(selectIndex)?.select()
        }
        // Runs after the adapter is set, so currentItem reflects the pager's initial page when the
        // fallback colour is chosen.
        setTopBgImage()
    }

    /**
     * With no argument the theme is reloaded from AppThemeStore. An event passes its own theme
     * data instead.
     */
    private fun setTopBgImage(themeData: AppThemeData? = null) {
        val useAppThemeData = themeData ?: AppThemeStore.loadTheme()
        val topBg = useAppThemeData.topBgImage
        // 是否使用背景图进行显示
        if (!topBg.isNullOrBlank() && !useAppThemeData.isDefault) {
            viewBinding.ivTopBg.visibility = View.VISIBLE
            viewBinding.toolbar.root.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.ivTopBg.loadSvga(topBg)
        } else {
            viewBinding.ivTopBg.setImageDrawable(null)
            viewBinding.ivTopBg.visibility = View.GONE
            // Unlike onTabChanged, this fallback recolours under any theme. For example, a
            // non-default theme with a blank image on page 1 gets the yellow resource.
            when (viewBinding.viewPager.currentItem) {
                0 -> {
                    viewBinding.toolbar.root.setBackgroundColor(Color.parseColor("#7E58C5"))
                }
                1 -> {
                    viewBinding.toolbar.root.setBackgroundColor(resourceColor(R.color.alc_base_yellow))
                }
                else -> {
                    viewBinding.toolbar.root.setBackgroundColor(resourceColor(R.color.alc_base_red))
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(
            extData: Long,
            @HuangLiMainFragment.Companion.HuangLiType type: Int,
            @HuangLiMainFragment.Companion.HuangLiLevel level: Int,
        ): YunShiFragment {
            // Packs the three values into the arguments bundle under the ext_data keys. The
            // fragment's own code shown here reads none of them back.
            val fragment = YunShiFragment()
            val bundle = Bundle()
            bundle.putLong("ext_data", extData)
            bundle.putInt("ext_data_3", type)
            bundle.putInt("ext_data_4", level)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment's lifetime, so theme events keep arriving while
        // only the view is torn down. onDestroy unregisters it.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and delivers
     * UseAppThemeEvent on the main thread.
     */
    fun onEventMainThread(event: UseAppThemeEvent) {
        setTopBgImage(event.data)
    }
}
