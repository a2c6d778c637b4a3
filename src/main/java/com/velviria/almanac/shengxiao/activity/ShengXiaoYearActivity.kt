/*
 * Shows one zodiac animal's fortune analysis for a year chosen among the previous, current and
 * next calendar year. launch puts the animal index and birth year into the intent, and initViews
 * reads them, fills the header and builds three year tabs. Selecting a tab drives loadData on the
 * tab view model, whose results reach the adapter set up in initBinding. For a non-VIP user, a
 * locked year shows a VIP dialog instead of loading.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityYearBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.res.ResourceHelper
import analytics2.AnalyticsEvents
import account.VipManager
import app.shengxiao.ui.YunShiDelegate
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

/**
 * 生肖年份运势分析Activity
 */
class ShengXiaoYearActivity : BaseShengXiaoActivity<ShengxiaoActivityYearBinding>() {

    /**
     * Indexes the animal name array, the picker list and the icon drawable name, so it must be
     * within all of them.
     */
    private var currentAnimalIndex = 0
    private var currentAnimalYear = 0
    /**
     * Starts as the calendar year and is then replaced by the selected tab's year before each
     * load.
     */
    private var currentYear = 0
    private val viewModel by viewModels<ShengXiaoMainVm>()
    private val tabViewModel by viewModels<ShengXiaoTabVm>()
    //选中的变量
    private var currentSelect = -1

    /**
     * Sends the animal index, selected year and birth year, plus the fixed 5 and arrayOf(5). The
     * retry button reuses it.
     */
    private fun loadData() {
        tabViewModel.loadShengXiaoData(
            5,
            currentAnimalIndex,
            arrayOf(5),
            currentYear,
            currentAnimalYear
        )
    }

    /**
     * Registers both item types the adapter must render, so the view model's list can mix fortune
     * items and chart items.
     */
    override fun initBinding(binding: ShengxiaoActivityYearBinding) {
        binding.vm = tabViewModel
        val mAdapter = RAdapter().also {
            it.register(YunShiDelegate.YunShiItem::class.java, YunShiDelegate())
            it.register(YunShiFenXiBinder.ChartItem::class.java, YunShiFenXiBinder())
        }
        binding.adapter = mAdapter
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        // Both extras fall back to 0 when missing.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentAnimalYear = intent.getIntExtra("Data", 0)
        currentYear = Calendar.getInstance()[Calendar.YEAR]
        AnalyticsEvents.onEvent(this,"v565_zodiac_specificYear_main")
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.setTabRippleColor(null)
        // Throws if the index passed to launch is outside the array.
        val names = getAppStringArray(R.array.shengxiao_animals)
        val name = names[currentAnimalIndex]

        viewBinding.titleBar.setBarTitle(currentAnimalYear.toString() + name + getString(R.string.shengxiao_year_fenxi))
        viewBinding.tvDesc.text = currentAnimalYear.toString() + "年出生的" + name
        viewBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, "shengxiao_icon_$currentAnimalIndex"))
        viewModel.shengxiaoList.observe(this) { pickerItems: List<PickerItem> ->
            val item = pickerItems[currentAnimalIndex]
            viewBinding.tvTag.text = "${item?.name}"
        }
        viewModel.getShengXiaoList(this)

        viewBinding.tabLayout.tabMode = TabLayout.MODE_FIXED
        viewBinding.tabLayout.isTabIndicatorFullWidth = true
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab keeps the previous index.
                currentSelect = tab?.position ?: currentSelect
                currentYear = viewModel.yunshiYears.get(currentSelect)

                // A locked year selects the tab before it, which fires this listener again. On tab
                // 0, getTabAt(-1) returns null and nothing is reselected.
                if (!VipManager.isVip() && !viewModel.isUnlockYear(currentYear)) {
                    viewModel.showVipDialog(this@ShengXiaoYearActivity, 1)
                    viewBinding.tabLayout.getTabAt(currentSelect - 1)?.select()
                }else{
                    loadData()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Years are set after the listener is registered and before the tabs are added. Adding the
        // selected tab fires onTabSelected, which reads yunshiYears and runs the first load.
        viewModel.yunshiYears = arrayOf(currentYear - 1, currentYear, currentYear + 1)
        viewModel.yunshiYears.forEachIndexed { index, i ->
            val tab = viewBinding.tabLayout.newTab()
            val inflate = ShengxiaoMainTabItemBinding.inflate(layoutInflater)
            inflate.tabText = i.toString()
            inflate.lifecycleOwner= this@ShengXiaoYearActivity
            tab.customView = inflate.root
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // 出生年份为今年或去年时，早于出生年份的标签不可点击
            when(currentAnimalYear){
                currentYear -> {
                    currentSelect = 2
                    tab.view.isClickable = (index==2)
                }
                currentYear-1 -> {
                    currentSelect = 1
                    tab.view.isClickable = (index>=1)
                }
                else -> {
                    if (currentYear==i) currentSelect = index
                }
            }
            // Only the tab matching currentSelect is added as selected, which triggers the initial
            // load through the listener.
            viewBinding.tabLayout.addTab(tab,currentSelect==index)
        }

        // Retries with whatever year is currently selected.
        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }

        viewBinding.rvYunShi.addItemDecoration(LinearDecoration().setSizeDp(16f))
    }


    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added because a non-Activity context can only start an
         * activity in a new task.
         */
        fun launch(context: Context,index:Int,animalYear:Int) {
            val intent = Intent(context, ShengXiaoYearActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX",index)
            intent.putExtra("Data",animalYear)
            context.startActivity(intent)
        }
    }
}
