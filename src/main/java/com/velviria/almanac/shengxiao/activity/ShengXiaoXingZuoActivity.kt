/*
 * Shows a chosen zodiac animal and constellation pair in a header and, below it, tabbed
 * personality content built from data loaded for that pair. The starting indices come from the
 * launching intent. Each animal emitted by ShengXiaoMainVm.currentShengXiao refreshes the header
 * and triggers a load in XingZuoTabVm. Each xingZuoInfo result then rebuilds the pager, and
 * pullState shows or hides the loading dialog. A new animal from the picker dialog goes back
 * through currentShengXiao, while a new constellation updates this activity's fields directly and
 * reloads.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityXingzuoBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabItemBinding
import com.velviria.almanac.shengxiao.dialog.PickXingZuoDialog
import com.velviria.almanac.shengxiao.fragment.XingZuoTabFm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.XingGeTabVm
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.res.ResourceHelper
import analytics2.AnalyticsEvents

class ShengXiaoXingZuoActivity : BaseShengXiaoActivity<ShengxiaoActivityXingzuoBinding>() {
    private val viewModel: ShengXiaoMainVm by viewModels()
    internal val tabViewModel: XingZuoTabVm by viewModels()
    /**
     * Both indices are passed to loadShengXiaoData; the animal index is replaced by the index of
     * each animal that currentShengXiao emits.
     */
    private var currentAnimalIndex = 0
    private var currentXingZuoIndex = 0
    private var currentAnimal: PickerItem? = null
    private var currentXingZuo: PickerItem? = null
    override fun initBinding(binding: ShengxiaoActivityXingzuoBinding) {

    }
    override fun initViews() {
        // The keys "INDEX" and "Data" must match the ones written in start, and a missing extra
        // falls back to 0.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentXingZuoIndex = intent.getIntExtra("Data", 0)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_xingzuo_xingge))
        AnalyticsEvents.onEvent(this, "v565_zodiac_constellation_main")
        val xingzuoData = PickXingZuoDialog.XING_ZUO_ARRAY
        // The constellation index must be a valid position in XING_ZUO_ARRAY, because it is used
        // directly to pick the item.
        currentXingZuo = xingzuoData[currentXingZuoIndex]
        viewBinding.ivXingZuoIcon.setImageResource(currentXingZuo?.icon ?: 0)
        // The header is filled and data is loaded only once an animal arrives here, which first
        // happens after getShengXiaoList below supplies one.
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            currentAnimal = it
            setXingZuoData()
            loadData()
        }
        // Every new info value builds a fresh pager adapter, so the tabs are recreated on each
        // load rather than updated in place.
        tabViewModel.xingZuoInfo.observe(this) {
            viewBinding.tabLayout.createPagerAdapter(
                viewBinding.viewPager,
                offscreenPageLimit = 3,
                tabProvider = object : TabFragmentProvider<XingGeTabVm.XingGeTab> {
                    override fun createFragment(
                        tabData: XingGeTabVm.XingGeTab,
                        position: Int
                    ): Fragment {
                        // The lambda parameter it here is the xingZuoInfo value from the enclosing
                        // observer, handed to every tab fragment along with that tab's type.
                        return XingZuoTabFm.newInstance(tabData.type, it)
                    }

                    // Each tab gets a custom view whose text is read from xingGeTabs at the same
                    // position, so that list must have an entry for every tab.
                    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                        val itemBinding =
                            ShengxiaoXinggeTabItemBinding.inflate(layoutInflater)
                        itemBinding.lifecycleOwner = this@ShengXiaoXingZuoActivity
                        itemBinding.tabText =
                            ResourceHelper.getString(tabViewModel.xingGeTabs[position].tabText)
                        tab.customView = itemBinding.root
                    }

                    override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                        if (selected) {
                            // Tab positions map to sources in reverse order: position 0 reports
                            // "2", position 1 reports "1" and position 2 reports "0", and any
                            // other position reports nothing.
                            when (tab.position) {
                                0 -> AnalyticsEvents.onEventWithSource(
                                    this@ShengXiaoXingZuoActivity,
                                    "v565_zodiac_constellation_tab_click",
                                    "2"
                                )
                                1 -> AnalyticsEvents.onEventWithSource(
                                    this@ShengXiaoXingZuoActivity,
                                    "v565_zodiac_constellation_tab_click",
                                    "1"
                                )
                                2 -> AnalyticsEvents.onEventWithSource(
                                    this@ShengXiaoXingZuoActivity,
                                    "v565_zodiac_constellation_tab_click",
                                    "0"
                                )
                            }
                        }
                    }
                }).resetData(tabViewModel.xingGeTabs)
        }
        viewBinding.viewPager.currentItem = 0
        viewModel.getShengXiaoList(
            this@ShengXiaoXingZuoActivity,
            currentAnimalIndex
        )
        // The ripple is set to a transparent colour and then cleared to null, so tabs show no
        // touch ripple.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.llAnimal.setOnClick { showShengXiaoDialog() }
        viewBinding.ivIcon.setOnClick { showShengXiaoDialog() }
        viewBinding.llXingZuo.setOnClick { showXingZuoDialog() }
        viewBinding.ivXingZuoIcon.setOnClick { showXingZuoDialog() }
        // The dialog is shown only for LOADING, and any other state dismisses it.
        tabViewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    private fun loadData() {
        tabViewModel.loadShengXiaoData(currentAnimalIndex, currentXingZuoIndex)
    }

    /**
     * The header is redrawn from the current fields, so callers must update those fields before
     * calling this.
     */
    private fun setXingZuoData() {
        viewBinding.tvAnimal.text = currentAnimal?.name
        viewBinding.tvXingZuo.text = currentXingZuo?.name
        // The drawable is looked up by name, so animal index 3 uses the resource
        // "shengxiao_icon_3".
        viewBinding.ivIcon.setImageResource(
            ResourceHelper.getDrawableId(
                this@ShengXiaoXingZuoActivity,
                "shengxiao_icon_$currentAnimalIndex"
            )
        )
        viewBinding.ivXingZuoIcon.setImageResource(currentXingZuo?.icon ?: 0)
        // Subtitle shows the constellation name without its last character
        viewBinding.tvSubTitle.text = "${currentAnimal?.name}•${
            currentXingZuo?.name?.substring(
                0,
                (currentXingZuo?.name?.length ?: 0) - 1
            )
        }"
    }

    private fun showShengXiaoDialog() {
        AnalyticsEvents.onEvent(this@ShengXiaoXingZuoActivity,
            "v565_zodiac_constellation_leftCard_click"
        )
        // The chosen item is not applied here. Writing it into currentShengXiao fires the observer
        // in initViews, which refreshes the header and reloads.
        viewModel.showShengXiaoPickerDialog(this@ShengXiaoXingZuoActivity,
            supportFragmentManager, currentAnimalIndex
        ) {
            val item = it as PickerItem
            viewModel.currentShengXiao.value = item
            // The reported source is 1-based, so the animal at index 0 is sent as "1".
            AnalyticsEvents.onEventWithSource(this@ShengXiaoXingZuoActivity,
                "v565_zodiac_constellation_leftSwitch_click", ("${item.index + 1}")
            )
        }
    }

    private fun showXingZuoDialog() {
        AnalyticsEvents.onEvent(this@ShengXiaoXingZuoActivity,
            "v565_zodiac_constellation_rightCard_click"
        )
        // Unlike the animal, the constellation has no LiveData. The picked item's index and value
        // are therefore stored first, because setXingZuoData and loadData both read these fields.
        viewModel.showXingZuoPickerDialog(this@ShengXiaoXingZuoActivity,
            supportFragmentManager, currentXingZuoIndex
        ) {
            val item = it as PickerItem
            currentXingZuoIndex = item.index
            currentXingZuo = item
            setXingZuoData()
            loadData()
            AnalyticsEvents.onEventWithSource(this@ShengXiaoXingZuoActivity,
                "v565_zodiac_constellation_rightSwitch_click", ("${currentXingZuoIndex + 1}")
            )
        }
    }

    companion object {
        /**
         * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
         * two indices travel as the extras that initViews reads back.
         */
        fun start(context: Context, animalIndex: Int, xingzuoIndex: Int) {
            Intent(context, ShengXiaoXingZuoActivity::class.java).apply {
                if (context !is Activity)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("INDEX", animalIndex)
                putExtra("Data", xingzuoIndex)
                context.startActivity(this)
            }
        }

    }
}
