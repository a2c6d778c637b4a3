/*
 * Shows zodiac fortune content for one selected index and year, read from the launching intent.
 * initBinding reads the extras and builds two block adapters from one shared page config.
 * initViews starts loading page data, and every update of shengXiaoListData triggers a data
 * request for the current index and year. Tapping a grid item in the top adapter changes
 * currentIndex and requests data again. currentIndex and currentYear are the shared state that
 * every request in loadData reads.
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
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

/**
 * 生肖运势
 */
class ShengXiaoResourceActivity : BindingBaseUI<ShengxiaoActivityResourceBinding>() {

    companion object {
        /**
         * When the context is not an Activity, NEW_TASK is added so the launch can happen outside
         * an activity stack. When the context is null, the intent is built but nothing is started.
         */
        fun start(context: Context?, index: Int, extra1: Int?) {
            val intent = Intent(context, ShengXiaoResourceActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("EXTRA1", extra1)
            context?.startActivity(intent)
        }

    }

    private val pageConfig by lazy {
        getDefaultPageConfig()
    }
    private val viewModel by viewModels<ShengXiaoResourceVm>()
    /**
     * Selected zodiac index. It is set from INDEX and later replaced by the number parsed from a
     * tapped grid item's flag.
     */
    private var currentIndex = 0
    /**
     * A value of -1 means no year was given, and loadData then falls back to the current lunar
     * year.
     */
    private var currentYear = -1

    override fun initViews() {
        viewModel.loadPageData()
        // Each emission reloads the data, so the request always uses the latest index and year.
        viewModel.shengXiaoListData.observe(this, {
            loadData()
        })
    }

    private fun loadData() {
        // Without a year from the intent, fall back to the current lunar year
        val year =
            if (currentYear == -1) AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance()).lunarYear else currentYear
        viewModel.loadShengXiaoData(
            currentIndex, arrayOf(4), year
        )
    }

    override fun initBinding(binding: ShengxiaoActivityResourceBinding) {
        // Read before the adapters are built, because AdGridItemBinder receives currentIndex when
        // it is constructed.
        currentIndex = intent.getIntExtra("INDEX", 0)
        currentYear = intent.getIntExtra("EXTRA1", -1)
        binding.actionBar.setLeftIconClick {
            onBackPressed()
        }
        binding.vm = viewModel
        binding.topAdapter =
            createBlockAdapter(RAdapter(), pageConfig).apply {
                register<AdGridItemBinder.AdGridItem>(
                    AdGridItemBinder(currentIndex, {
                        // The index follows the last "_" of the flag, e.g. "xxx_3"
                        currentIndex = it.flag.substring(
                            it.flag.lastIndexOf("_") + 1,
                            it.flag.length
                        ).toIntOrNull() ?: 0
                        // Only the index changes here, and the year stays as it was first
                        // resolved.
                        loadData()
                    })
                )
            }
        binding.adapter = createBlockAdapter(RAdapter(), pageConfig).apply {
            // Both binders share the same pageConfig as the adapter that holds them.
            register<YunShiBinder.YunShiItem>(YunShiBinder(pageConfig))
            register<PageConfigBlockItem.YunShiFenXi>(PageConfigBlockItem(pageConfig))
        }
    }
}
