/*
 * Shows the ranking for one zodiac animal, with separate tabs for male and female. The starting
 * index comes from the intent, and ShengXiaoMainVm resolves it into a PickerItem through
 * currentShengXiao. Each emitted item rebuilds tabList, the header and the icon, then asks
 * ShengXiaoPeiDuiVm for ranking data. When paiHangData arrives, the pager adapter is rebuilt with
 * a TabCallback that creates a PaiHangTabFm for each tab. Picking a new animal from the icon, or a
 * new intent, runs the same chain again.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import analytics2.AnalyticsEvents
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPaihangBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabItemBinding
import com.velviria.almanac.shengxiao.fragment.PaiHangTabFm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.res.ResourceHelper

class PaiHangActivity : BaseShengXiaoActivity<ShengxiaoActivityPaihangBinding>() {

    private val viewModel by viewModels<ShengXiaoMainVm>()
    private val tabViewModel by viewModels<ShengXiaoPeiDuiVm>()

    /**
     * Set from the intent, then overwritten by every emitted item. It is used for the month-name
     * lookup, the icon resource name and the data load.
     */
    private var currentAnimalIndex = 0
    /**
     * Read by TabCallback by position, so it must match the list passed to resetData.
     */
    private val tabList = mutableListOf<ShengXiaoPeiDuiVm.PaiHangTab>()



    override fun initBinding(binding: ShengxiaoActivityPaihangBinding) {

    }

    override fun initViews() {
        currentAnimalIndex = intent.getIntExtra(INDEX, 0)

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_paihang))

        AnalyticsEvents.onEvent(this, "v565_zodiac_list_main")

        // The order inside this block matters: tabList is refilled before loadData, so the tabs
        // already hold this animal's labels when paiHangData later rebuilds the adapter.
        viewModel.currentShengXiao.observe(this) { shengXiaoData: PickerItem ->
            currentAnimalIndex = shengXiaoData.index
            tabList.clear()
            tabList.add(ShengXiaoPeiDuiVm.PaiHangTab(0, shengXiaoData.name + "•男"))
            tabList.add(ShengXiaoPeiDuiVm.PaiHangTab(1, shengXiaoData.name + "•女"))

            //修改名字
            val yueLingName = LunarDataFactory.yueLingNames[currentAnimalIndex]
            viewBinding.tvTag.text = "${shengXiaoData.name} ${getString(R.string.shengxiao_peidui_rank_label)}"
            // The rank shown is the index plus one, so index 0 displays rank 1.
            viewBinding.tvDesc.text = "$yueLingName  生肖排名 ${shengXiaoData.index + 1}"

            // The drawable is found by a name built from the index; for example, index 3 looks up
            // "shengxiao_icon_3".
            viewBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this@PaiHangActivity, "shengxiao_icon_$currentAnimalIndex"))
            loadData()
        }
        // Only requests the list; the header and tabs are filled once currentShengXiao emits.
        viewModel.getShengXiaoList(this, currentAnimalIndex)

        tabViewModel.paiHangData.observe(this) {
            // A new adapter and TabCallback are built on every arrival, so each tab fragment
            // receives the latest data, and the pager returns to the first tab.
            viewBinding.tabLayout.createPagerAdapter(viewBinding.viewPager, cacheViewCount = 2, tabProvider = TabCallback(it, this)).resetData(tabList)
            viewBinding.viewPager.currentItem = 0
        }

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null

        // Any state other than LOADING dismisses the dialog.
        tabViewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        viewBinding.ivIcon.setOnClick {
            viewModel.showShengXiaoPickerDialog(this, supportFragmentManager, currentAnimalIndex)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Posted to the view's queue so that the scroll reset runs after work already pending on
        // the UI thread.
        viewBinding.scrollView.post { viewBinding.scrollView.scrollTo(0,0) }
        // A missing extra falls back to index 0.
        currentAnimalIndex = intent?.getIntExtra(INDEX, 0) ?: 0
        viewModel.getShengXiaoList(this, currentAnimalIndex)
    }


    private fun loadData() {
        tabViewModel.loadPaiHangData(currentAnimalIndex)
    }

    class TabCallback(private val hang: ShengXiaoYunShi.PaiHang,private val activity: PaiHangActivity) : TabFragmentProvider<ShengXiaoPeiDuiVm.PaiHangTab> {
        override fun createFragment(tabData: ShengXiaoPeiDuiVm.PaiHangTab, position: Int): Fragment {
            return PaiHangTabFm.newInstance(tabData.type, hang)
        }

        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            // A custom tab view is inflated for each position, and its label is read from tabList
            // at the same position.
            val binding = ShengxiaoXinggeTabItemBinding.inflate(activity.layoutInflater)
            binding.lifecycleOwner = activity
            binding.tabText = activity.tabList[position].tabText
            tab.customView = binding.root
        }

        override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
            if (selected) {
                // The reported value is the inverse of the position: tab 0 sends "1" and tab 1
                // sends "0".
                val type = if (tab.position == 0) 1 else 0
                AnalyticsEvents.onEventWithSource(activity, "v565_zodiac_list_tab_click", type.toString())
            }
        }

    }


    companion object {
        private const val INDEX = "INDEX"

        fun start(context: Context, index: Int) {
            val intent = Intent(context, PaiHangActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }

}
