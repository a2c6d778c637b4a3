/*
 * Shows a health screen as a refreshable list whose rows come from FateHealthViewModel, which also
 * backs data binding through configDataBinding. The RAdapter draws each HealthData item with one
 * of two holders picked by index, and also draws RecordModel and FateHealthLockBean rows. Data is
 * requested in initData, again on pull-to-refresh, and again whenever the cached record LiveData
 * emits.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import account.RecordModelCache
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.FateHealthLockBean
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.databinding.FateActivityHealthBinding
import com.velviria.almanac.fate.holder.health.HealthAnalysisHolder
import com.velviria.almanac.fate.viewModel.FateHealthViewModel
import fate.UserRecordHolder
import fate.health.holder.HealthLockHolder
import fate.health.holder.HealthSummaryHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class BaZiHealthActivity : BaseActivity<FateActivityHealthBinding>() {
    /**
     * The same view model instance is handed to data binding and used for every data request, so
     * the layout and the reloads share its state.
     */
    private val mViewModel: FateHealthViewModel by viewModels()

    private val mAdapter: RAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig? {
        return DataBindingConfig(mViewModel)
    }

    override fun bindView(): FateActivityHealthBinding {
        return FateActivityHealthBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: FateActivityHealthBinding) {
        mViewModel.requestData()
    }

    override fun initListener(viewBinding: FateActivityHealthBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The callback calls finishRefresh to stop the pull-to-refresh indicator; when it runs
            // depends on requestData.
            mViewModel.requestData {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }
    }

    override fun initView(viewBinding: FateActivityHealthBinding) {
        // The stored count is raised only while it is below 3, so it caps at 3: a count of 2
        // becomes 3, and a count of 3 stays 3.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Reload whenever the record changes
        RecordModelCache.recordLiveData.observe(this) {
            // The observer is tied to this activity's lifecycle. If the LiveData already holds a
            // value, that value is delivered once the activity starts, so this can request data in
            // addition to initData.
            mViewModel.requestData()
        }

        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }

        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        // Each HealthData item gets one holder from the linker: index 1 gives the summary and
        // index 2 the analysis. Any other index, such as 0 or 3, falls back to
        // HealthSummaryHolder.
        mAdapter.register(HealthData::class.java).to(HealthSummaryHolder(), HealthAnalysisHolder())
            .withKotlinClassLinker { index, any ->
                return@withKotlinClassLinker when (index) {
                    1 -> HealthSummaryHolder::class
                    2 -> HealthAnalysisHolder::class
                    else -> HealthSummaryHolder::class
                }
            }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        mAdapter.register(FateHealthLockBean::class.java, HealthLockHolder())
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))
    }
}
