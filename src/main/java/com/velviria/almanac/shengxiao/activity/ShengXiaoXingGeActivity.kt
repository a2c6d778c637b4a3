/*
 * Shows one animal entry, chosen by index, as a header icon, text fields, a tabbed pager and two
 * rows of icons, driven by two view models. The index and an initial tab position come in as
 * intent extras. A new selection in ShengXiaoMainVm.currentShengXiao makes XingGeTabVm load data
 * for the current year. Each resulting xingGeInfo value then rebuilds every view below the header.
 * Picking another animal from the top-card dialog writes back to currentShengXiao and restarts the
 * same chain, while pullState shows or hides a loading dialog.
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
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityXinggeBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeYijiBinding
import com.velviria.almanac.shengxiao.fragment.XingGeTabFm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.XingGeTabVm
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.res.ResourceHelper
import app.loadingstate.LoadingViewState
import analytics2.AnalyticsEvents
import java.util.Calendar

class ShengXiaoXingGeActivity : BaseShengXiaoActivity<ShengxiaoActivityXinggeBinding>() {

    private val viewModel: ShengXiaoMainVm by viewModels()
    internal val tabViewModel: XingGeTabVm by viewModels()

    //当前查看的生肖
    private var currentAnimalIndex = 0

    companion object {
        /**
         * A context that is not an Activity has no task to start into, so NEW_TASK is added only
         * in that case; the two extras must match the keys read in initViews.
         */
        fun launch(context: Context, index: Int, type: Int) {
            val intent = Intent(context, ShengXiaoXingGeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: ShengxiaoActivityXinggeBinding) {
    }

    override fun initViews() {
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        // type is used later as the tab position to select; if no tab exists at that position,
        // getTabAt returns null and no tab is selected.
        val type = intent.getIntExtra("TYPE", 0)

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_xingge_fenxi))
        AnalyticsEvents.onEvent(this, "v565_zodiac_character_main")

        // Each selection reloads data for the current calendar year and swaps the header icon,
        // whose drawable is looked up by name, e.g. index 3 gives "shengxiao_icon_3".
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            val year = Calendar.getInstance()[Calendar.YEAR]
            tabViewModel.loadShengXiaoData(it.index, year)

            viewBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, "shengxiao_icon_${currentAnimalIndex}"))
        }

        // Every emission rebuilds the whole screen; a null info leaves each text field empty
        // instead of showing stale values.
        tabViewModel.xingGeInfo.observe(this) {
            val data = it?.info
            viewBinding.tvTag.text = data?.tag ?: ""
            viewBinding.tvXingGeTitle.text = (data?.animals ?: "") + "性格"
            viewBinding.tvDesc.text = data?.describe.joinStrings("\n")

            viewBinding.tvWuXing.text = data?.wuXing ?: ""
            viewBinding.tvWuChang.text = data?.wuChang ?: ""
            viewBinding.tvJiXiangDirect.text = data?.luckyPosition ?: ""
            viewBinding.tvJiXiangColor.text = data?.luckyColor ?: ""
            viewBinding.tvLuckyNum.text = data?.luckyNum ?: ""
            viewBinding.tvLuckyFlower.text = data?.luckyFlower ?: ""


            // A new pager adapter is created for each emission, so each fragment receives the
            // latest full result object and not just its own tab type.
            viewBinding.tabLayout.createPagerAdapter(
                viewBinding.viewPager,
                offscreenPageLimit = 3,
                tabProvider = object : TabFragmentProvider<XingGeTabVm.XingGeTab> {
                    override fun createFragment(tabData: XingGeTabVm.XingGeTab, position: Int): Fragment {
                        return XingGeTabFm.newInstance(tabData.type, it)
                    }

                    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                        val binding: ShengxiaoXinggeTabItemBinding = ShengxiaoXinggeTabItemBinding.inflate(layoutInflater)
                        binding.lifecycleOwner = this@ShengXiaoXingGeActivity
                        // The label comes from the view model's tab list at the same position, so
                        // that list must hold an entry for every tab in the adapter.
                        binding.tabText =
                            ResourceHelper.getString(tabViewModel.xingGeTabs.get(position).tabText)
                        tab.customView = binding.root
                    }

                    override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                        if (isSelected) {
                            // The source value runs opposite to the position: tab 0 reports "2",
                            // tab 1 reports "1", tab 2 reports "0"; other positions send nothing.
                            when (tab.position) {
                                0 -> AnalyticsEvents.onEventWithSource(this@ShengXiaoXingGeActivity, "v565_zodiac_character_tab_click", "2")
                                1 -> AnalyticsEvents.onEventWithSource(this@ShengXiaoXingGeActivity, "v565_zodiac_character_tab_click", "1")
                                2 -> AnalyticsEvents.onEventWithSource(this@ShengXiaoXingGeActivity, "v565_zodiac_character_tab_click", "0")
                            }
                        }
                    }
                }
            ).resetData(tabViewModel.xingGeTabs)

            // Clearing first keeps repeated emissions from stacking up duplicate icon rows; the ji
            // container below follows the same pattern.
            viewBinding.llYiContainer.removeAllViews()
            data?.yiIndex?.forEach { value ->
                val yiBinding = ShengxiaoXinggeYijiBinding.inflate(layoutInflater)
                yiBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, "shengxiao_icon_$value"))
                viewBinding.llYiContainer.addView(yiBinding.root)
            }

            viewBinding.llJiContainer.removeAllViews()
            data?.jiIndex?.forEach { value ->
                val jiBinding = ShengxiaoXinggeYijiBinding.inflate(layoutInflater)
                jiBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, "shengxiao_icon_$value"))
                viewBinding.llJiContainer.addView(jiBinding.root)
            }

            // Selection is delayed 300 ms so the freshly reset adapter has its tabs in place
            // before the tab from the TYPE extra is chosen.
            viewBinding.tabLayout.postDelayed({
                viewBinding.tabLayout.getTabAt(type)?.select()
            }, 300)
        }
        // Called after both observers are set up, with the index taken from the intent.
        viewModel.getShengXiaoList(this, currentAnimalIndex)

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is cleared twice: once through a transparent color resource and once by
        // setting the color to null.
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.llTop.setOnClick {
            AnalyticsEvents.onEvent(this, "v565_zodiac_character_topCard_click")
            viewModel.showShengXiaoPickerDialog(
                this,
                supportFragmentManager,
                currentAnimalIndex
            ) {
                // The cast throws if the picker returns anything other than a PickerItem; setting
                // the value fires the currentShengXiao observer, which reloads the data.
                val item = it as PickerItem
                viewModel.currentShengXiao.value = item
                // The source is the 1-based position, e.g. index 0 reports "1".
                AnalyticsEvents.onEventWithSource(this, "v565_zodiac_character_switch_click", "${item.index + 1}")
            }
        }

        // Any state other than LOADING, including errors, closes the loading dialog.
        tabViewModel.pullState.observe(this) { state: LoadingViewState ->
            if (state.loadingState === LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }
}
