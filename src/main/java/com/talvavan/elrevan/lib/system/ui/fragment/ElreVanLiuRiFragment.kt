/*
 * Shows a list of daily fortune items for one day, taken from a millisecond timestamp in the
 * fragment's arguments. initViews sets up the list and three observers. Record-cache emissions
 * call loadData, which asks the view model for that day's data. The resulting list replaces the
 * adapter contents, and the pull state switches the status view.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.talvavan.elrevan.lib.system.ui.adapter.LiuRiYunBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.enum_.LoadingState
import account.RecordModelCache
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentLiuriBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean

class ElreVanLiuRiFragment : BaseElreVanFragment<ElrevanFragmentLiuriBinding>() {
    companion object {
        /**
         * Stores the timestamp under the "Data" key, which initViews reads back.
         */
        fun newInstance(time: Long): ElreVanLiuRiFragment {
            return ElreVanLiuRiFragment().apply {
                arguments = Bundle().apply {
                    putLong("Data", time)
                }
            }
        }
    }

    private val viewModel: ElreVanMingPanViewModel by viewModels()
    private val adapter = RAdapter()

    private var currentTime = Calendar.getInstance()

    override fun initViews() {
        // Falls back to the current time when the arguments are absent or lack the key.
        currentTime.timeInMillis = this.arguments?.getLong("Data", System.currentTimeMillis()) ?: System.currentTimeMillis()

        adapter.register(ElreVanDailyYunChengBean::class.java, LiuRiYunBinder())
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(20f).setBorderBottom(100f))

        // Each emission of the record cache reloads the same day, so the list follows record
        // changes.
        RecordModelCache.recordLiveData.observe(this) {
            loadData()
        }

        viewModel.dailyData.observe(this) {
            adapter.swapData(it)
        }

        viewModel.pullState.observe(this) {
            when (it.loadingState) {
                LoadingState.LOADING -> {
                    viewBinding.statusView.showLoading()
                }
                LoadingState.ERROR -> {
                    viewBinding.statusView.setFail {  }
                }
                else -> {
                    viewBinding.statusView.showSuccess()
                }
            }
        }
    }

    override fun loadData() {
        viewModel.loadDailyYun(currentTime)
    }
}
