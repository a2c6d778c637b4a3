/*
 * Shows blood-type personality pages for one zodiac animal and one blood type, both of which the
 * user can switch. The start method passes the two indices as extras, and setup reads them back.
 * Each animal emission from the main view model updates the header and reloads blood data. Each
 * blood-info emission from the tab view model rebuilds the pager with a new tab provider. The
 * blood picker updates state directly. The animal picker only writes the shared LiveData, so its
 * observer does the actual update.
 */
package com.velviria.almanac.shengxiao.activity

import analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityXingzuoBinding
import com.velviria.almanac.shengxiao.dialog.PickXueXingDialog
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.res.ResourceHelper
import common.DimenUtils

class ShengXiaoBloodActivity : BaseShengXiaoActivity<ShengxiaoActivityXingzuoBinding>() {

    /**
     * 生肖
     */
    private var currentAnimal: PickerItem? = null

    /**
     * 血型
     */
    private var currentBlood: PickerItem? = null

    private var currentAnimalIndex: Int = 0

    private var currentBloodIndex: Int = 0

    private val viewModel by viewModels<ShengXiaoMainVm>()
    /**
     * Internal so the tab provider can read the tab list when it builds headers.
     */
    internal val tabViewModel by viewModels<XingZuoTabVm>()

    companion object {
        fun start(context: Context, animalIndex: Int, bloodIndex: Int) {
            val intent = Intent(context, ShengXiaoBloodActivity::class.java)
            // Android requires the new-task flag when an activity is started from a non-Activity
            // context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", animalIndex)
            intent.putExtra("Data", bloodIndex)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: ShengxiaoActivityXingzuoBinding) {
    }

    override fun initViews() {
        // Both indices default to 0 when the extras are missing.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        currentBloodIndex = intent.getIntExtra("Data", 0)
        AnalyticsEvents.onEvent(this, "v565_zodiac_blood_main")

        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_blood_xingge))
        viewBinding.ivRightBg.setImageDrawable(null)

        val padding = DimenUtils.dpToPx(5f)
        viewBinding.ivXingZuoIcon.setPadding(padding, padding, padding, padding)
        // The blood index must lie within the picker's type list, or this lookup throws.
        currentBlood = PickXueXingDialog.XUEXING_TYPES[currentBloodIndex]

        viewBinding.ivXingZuoIcon.setImageResource(currentBlood?.icon ?: 0)
        // The animal picker only sets this LiveData, so this observer is the single place where an
        // animal change is applied, shown and reloaded.
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            currentAnimal = it
            setXueXingData()
            loadData()
        }
        // A new adapter and provider are created on every emission, so the pages are rebuilt for
        // the blood type just received.
        tabViewModel.bloodInfo.observe(this) {
            viewBinding.tabLayout.createPagerAdapter(
                viewBinding.viewPager,
                offscreenPageLimit = 3,
                tabProvider = BloodTabConfig(it, this)
            ).also { adapter ->
                adapter.resetData(tabViewModel.xingGeTabs)
            }
        }
        viewBinding.viewPager.setCurrentItem(0)
        viewModel.getShengXiaoList(this, currentAnimalIndex)
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is cleared twice, once as a transparent colour resource and once as null.
        viewBinding.tabLayout.tabRippleColor = null

        viewBinding.llAnimal.setOnClick {
            showShengXiaoDialog()
        }
        viewBinding.llXingZuo.setOnClick {
            showBloodDialog()
        }

        tabViewModel.pullState.observe(this) {
            // Any state other than LOADING closes the dialog, including failures.
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    private fun loadData() {
        // Reads both current indices, so callers must update them before calling this.
        tabViewModel.loadBloodData(currentAnimalIndex, currentBloodIndex)
    }

    private fun setXueXingData() {
        viewBinding.tvAnimal.text = currentAnimal?.name
        viewBinding.tvXingZuo.text = "${currentBlood?.name}型"
        // The drawable is looked up by a name built from the animal index; index 3 gives
        // "shengxiao_icon_3".
        viewBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, "shengxiao_icon_$currentAnimalIndex"))
        viewBinding.ivXingZuoIcon.setImageResource(currentBlood?.icon ?: 0)

        // Produces text such as "name•A型" from the animal name and the blood name.
        viewBinding.tvSubTitle.text = "${currentAnimal?.name}•${currentBlood?.name}型"
    }

    private fun showBloodDialog() {
        AnalyticsEvents.onEvent(this, "v565_zodiac_blood_rightCard_click")
        // The index and item are updated before the header refresh and reload, because both read
        // them.
        viewModel.showXueXingPickerDialog(this, supportFragmentManager, currentBloodIndex) {
            val item = it as PickerItem
            currentBloodIndex = item.index
            currentBlood = item
            setXueXingData()
            loadData()

            // index 2 and 3 are reported swapped-shifted; others as index + 1
            val index = when (currentBloodIndex) {
                2 -> 4
                3 -> 3
                else -> currentBloodIndex + 1
            }
            AnalyticsEvents.onEventWithSource(this, "v565_zodiac_blood_rightSwitch_click", index.toString())
        }
    }

    private fun showShengXiaoDialog() {
        AnalyticsEvents.onEvent(this, "v565_zodiac_blood_leftCard_click")
        viewModel.showShengXiaoPickerDialog(this, supportFragmentManager, currentAnimalIndex) {
            val item = it as PickerItem
            // Only the LiveData is written here; the observer set up in initViews refreshes the
            // header and reloads the data.
            viewModel.currentShengXiao.value = item
            // The reported source is one-based, so index 0 reports "1".
            AnalyticsEvents.onEventWithSource(this, "v565_zodiac_blood_leftSwitch_click", (item.index + 1).toString())
        }
    }

}
