/*
 * Shows a compatibility screen for two zodiac animals, a male side and a female side, each chosen
 * through a shared picker dialog. Two view models split the work. The main one supplies the animal
 * list, the picker and the male-side selection. The pairing one loads the score and the analysis
 * rows that the multi-type adapter renders. A change on either side updates that side's label and
 * icon and then reloads the pairing data for the current year. Callers open the screen through
 * start, which passes both starting indexes as intent extras.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.binder.PeiDuiFenXiBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiGoodBadBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPeiduiBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import com.velviria.almanac.util.res.ResourceHelper.getDrawableId
import analytics2.AnalyticsEvents.onEvent
import analytics2.AnalyticsEvents.onEventWithSource
import app.shengxiao.ui.PairGuideAdapter
import app.shengxiao.ui.PairTagAdapter
import oms.mmc.fast.multitype.RAdapter
import service.ServiceLocator
import java.util.Calendar

class ShengXiaoPeiDuiActivity : BaseShengXiaoActivity<ShengxiaoActivityPeiduiBinding>() {

    private val viewModel by viewModels<ShengXiaoMainVm>()
    private val tabViewModel by viewModels<ShengXiaoPeiDuiVm>()
    /**
     * These are the indexes of the male-side and female-side animals. Both are passed to loadData,
     * so each must be set before a reload runs.
     */
    private var currentAnimalIndex = 0
    private var peiduiAnimalIndex = 0

    private fun loadData() {
        // The year is read from the device clock on each load, so a reload after the year changes
        // uses the new year.
        val year = Calendar.getInstance()[Calendar.YEAR]
        tabViewModel.loadShengXiaoData(currentAnimalIndex, arrayOf(12), year, peiduiAnimalIndex)
    }

    private fun showAnimalPicker() {
        onEvent(this, "v565_zodiac_pair_leftCard_click")
        // This callback does not set currentAnimalIndex itself. It posts the pick to
        // currentShengXiao, and the observer in initViews updates the index and views and then
        // reloads.
        viewModel.showShengXiaoPickerDialog(this, supportFragmentManager, currentAnimalIndex) {
            val currentShengXiao = viewModel.currentShengXiao
            currentShengXiao.value = it as PickerItem
            onEventWithSource(this, "v565_zodiac_pair_leftSwitch_click", "${it.index + 1}")
        }
    }

    private fun showItsPicker() {
        onEvent(this, "v565_zodiac_pair_rightCard_click")
        viewModel.showShengXiaoPickerDialog(
            this,
            supportFragmentManager,
            peiduiAnimalIndex
        ) {
            // The female side keeps its index in a plain field rather than in LiveData, so the
            // label, icon and reload are all done here inline.
            peiduiAnimalIndex = (it as PickerItem).index
            viewBinding.tvItsAnimal.text = it.name + "•女"
            viewBinding.ivItsIcon.setImageResource(
                getDrawableId(
                    this,
                    "shengxiao_icon_" + it.index
                )
            )
            loadData()
            // The event source is 1-based, so index 0 is reported as "1".
            onEventWithSource(this, "v565_zodiac_pair_rightSwitch_click", "${peiduiAnimalIndex + 1}")
        }
    }

    override fun initViews() {
        // Both extras default to 0 when absent. The female-side index is later used to index the
        // loaded list, so it must fall within that list's range.
        currentAnimalIndex = intent.getIntExtra("INDEX", 0)
        peiduiAnimalIndex = intent.getIntExtra("Data", 0)

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setBarTitle(getString(R.string.shengxiao_peidui))
        onEvent(this, "v565_zodiac_pair_main")

        viewModel.shengxiaoList.observe(this) {
            // This lookup throws if the list has no entry at peiduiAnimalIndex.
            val item = it[peiduiAnimalIndex]
            viewBinding.tvItsAnimal.text = item.name + "•女"
            viewBinding.ivItsIcon.setImageResource(
                getDrawableId(
                    this,
                    "shengxiao_icon_" + item.index
                )
            )
        }
        viewModel.currentShengXiao.observe(this) {
            currentAnimalIndex = it.index
            viewBinding.tvAnimal.text = it.name + "•男"
            viewBinding.ivIcon.setImageResource(getDrawableId(this, "shengxiao_icon_" + it.index))
            loadData()
        }
        // The observers above are registered before this request is made, so the values it posts
        // reach both cards.
        viewModel.getShengXiaoList(this, currentAnimalIndex)

        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }
        tabViewModel.peiDuiInfo.observe(this) {
            // Shows "-" when either the info or its score is null.
            viewBinding.tvScore.text = "契合度：${it?.score ?: "-"}"
        }
        viewBinding.ivIcon.setOnClick {
            showAnimalPicker()
        }
        viewBinding.llAnimal.setOnClick {
            showAnimalPicker()
        }

        viewBinding.ivItsIcon.setOnClick {
            showItsPicker()
        }
        viewBinding.llItsAnimal.setOnClick {
            showItsPicker()
        }

        viewBinding.tvPaiHang.setOnClick {
            ServiceLocator.getInstance().getShengXiaoProvider().openAlmanacPage(this, currentAnimalIndex)
            onEvent(this, "v565_zodiac_pair_list_click")
        }
        viewBinding.rvYunShi.addItemDecoration(
            LinearDecoration().setSizeDp(16f)
        )
    }

    /**
     * Each row data class is mapped to its own binder. The adapter and the pairing view model are
     * then handed to the layout binding.
     */
    override fun initBinding(binding: ShengxiaoActivityPeiduiBinding) {
        binding.vm = tabViewModel
        val adapter = RAdapter()
        adapter.register(PairTagAdapter.PairTagItem::class.java, PairTagAdapter())
        adapter.register(
            PeiDuiFenXiBinder.PeiDuiFenXiData::class.java,
            PeiDuiFenXiBinder()
        )
        adapter.register(PairGuideAdapter.PairGuideItem::class.java, PairGuideAdapter())
        adapter.register(
            PeiDuiGoodBadBinder.PeiDuiGoodBadData::class.java,
            PeiDuiGoodBadBinder()
        )
        binding.adapter = adapter
    }

    companion object {
        fun start(context: Context, index: Int, data: Int) {
            val intent = Intent(context, ShengXiaoPeiDuiActivity::class.java)
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("Data", data)
            context.startActivity(intent)
        }
    }
}
