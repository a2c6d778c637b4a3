/*
 * Shows a zodiac resource page for one entry, chosen by an index that arrives in the launch intent
 * and can change when an item in the top grid is tapped. start() packs the index with an optional
 * year and month into extras, and initBinding() reads them back into fields and sets up two block
 * adapters. initViews() asks the view model for page data, and each emission of shengXiaoListData
 * calls loadData(). loadData() then requests data for the current index and date.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.shengxiao.ui.AdGridItemBinder
import app.shengxiao.ui.PageConfigBlockItem
import app.shengxiao.ui.YunShiBinder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityResourceBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoResourceVm
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class ShengXiaoMResourceActivity : BindingBaseUI<ShengxiaoActivityResourceBinding>() {

    private val viewModel: ShengXiaoResourceVm by viewModels()
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }
    /**
     * Index of the entry being shown; set from the INDEX extra and replaced on each top grid tap.
     */
    private var currentIndex: Int = 0
    /**
     * -1 means no year was passed, so loadData() takes the year and month from today's lunar date.
     */
    private var currentYear: Int = -1
    private var currentMonth: Int = -1

    companion object {
        /**
         * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK; a null context builds the
         * intent but starts nothing.
         */
        fun start(context: Context?, index: Int, extra1: Int?, extra2: Int?) {

            val intent = Intent(context, ShengXiaoMResourceActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("EXTRA1", extra1)
            intent.putExtra("EXTRA2", extra2)
            context?.startActivity(intent)
        }
    }

    override fun initViews() {
        viewModel.loadPageData()
        // Each emission reloads the data for the current index, so a refreshed list is followed by
        // a fresh request.
        viewModel.shengXiaoListData.observe(this) {
            loadData()
        }
    }

    override fun initBinding(binding: ShengxiaoActivityResourceBinding) {
        currentIndex = intent.getIntExtra("INDEX", 0)
        currentYear = intent.getIntExtra("EXTRA1", -1)
        currentMonth = intent.getIntExtra("EXTRA2", -1)
        binding.actionBar.setLeftIconClick { this@ShengXiaoMResourceActivity.onBackPressed() }
        binding.vm = viewModel
        val topAdapter = createBlockAdapter(this, RAdapter(), pageConfig)
        // The grid binder receives the starting index, and its callback takes the new index from
        // the tapped item's flag.
        topAdapter.register(AdGridItemBinder.AdGridItem::class.java, AdGridItemBinder(currentIndex) {
            // the index follows the last part of the flag after "_"
            val index = it.flag.lastIndexOf("_")
            // "activity_shengxiao_3" gives 3. With no "_" the whole flag is parsed, and
            // non-numeric text falls back to 0.
            currentIndex = it.flag.substring(index + 1, it.flag.length).toIntOrNull() ?: 0
            // Requests the newly selected entry's data right away.
            loadData()
        })
        binding.topAdapter = topAdapter
        val adapter = createBlockAdapter(this, RAdapter(), pageConfig)
        adapter.register(YunShiBinder.YunShiItem::class.java, YunShiBinder(pageConfig))
        adapter.register(PageConfigBlockItem.YunShiFenXi::class.java, PageConfigBlockItem(pageConfig))
        binding.adapter = adapter
    }

    private fun loadData() {
        // With no year extra, the current Calendar time goes through AlmanacHelper, so both values
        // follow the lunar calendar.
        val year = if (currentYear == -1) AlmanacHelper.getPartialAlmanacData(this, Calendar.getInstance()).lunarYear else currentYear
        val month = if (currentYear == -1) AlmanacHelper.getPartialAlmanacData(this, Calendar.getInstance()).lunarMonth else currentMonth
        viewModel.loadShengXiaoData(currentIndex, arrayOf(3), year, null, month)
    }


}
