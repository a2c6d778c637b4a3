/*
 * Shows a MingGe screen as a refreshable list whose content comes from FateBaZiMingGeViewModel,
 * which also backs data binding. initAdapter registers MingGeData with three holders chosen by
 * index, plus a RecordModel row. Data is requested in initData, on pull-to-refresh, and whenever
 * either of two broadcast actions arrives. The receiver for those broadcasts is created in
 * initView and unregistered in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import androidx.activity.viewModels
import app.fate.holder.FateGeJuHolder
import app.fate.holder.FateHeaderHolder
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateActivityBaZiMingGeBinding
import com.velviria.almanac.fate.holder.mingGe.MingGeJieDuHolder
import com.velviria.almanac.fate.viewModel.FateBaZiMingGeViewModel
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class BaZiMingGeActivity : BaseActivity<FateActivityBaZiMingGeBinding>() {
    private val mViewModel: FateBaZiMingGeViewModel by viewModels()
    /**
     * Null until initView registers a receiver for the two actions; that receiver ignores the
     * action and intent and always calls requestMingGe.
     */
    private var mBro: BroadcastReceiver? = null
    private val mAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig? {
        return DataBindingConfig(mViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration made in initView, so the broadcasts no longer reach this
        // activity after it is destroyed.
        unregisterLocalReceiver(mBro)
    }

    override fun bindView(): FateActivityBaZiMingGeBinding {
        return FateActivityBaZiMingGeBinding.inflate(layoutInflater)
    }

    override fun initAdapter(viewBinding: FateActivityBaZiMingGeBinding) {
        // The linker maps index 1 to the header, 2 to MingGeJieDuHolder and 3 to FateGeJuHolder.
        // Any other index, such as 0 or 4, falls back to MingGeJieDuHolder, not to the header.
        mAdapter.register(MingGeData::class).to(FateHeaderHolder(), MingGeJieDuHolder(), FateGeJuHolder())
            .withKotlinClassLinker { index, _ ->
                return@withKotlinClassLinker when (index) {
                    1 -> FateHeaderHolder::class
                    2 -> MingGeJieDuHolder::class
                    3 -> FateGeJuHolder::class
                    else -> MingGeJieDuHolder::class
                }
            }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

    override fun initData(viewBinding: FateActivityBaZiMingGeBinding) {
        mViewModel.requestMingGe()
    }

    override fun initListener(viewBinding: FateActivityBaZiMingGeBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The callback calls finishRefresh to stop the pull-to-refresh indicator once
            // requestMingGe invokes it.
            mViewModel.requestMingGe {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }
    }

    override fun initView(viewBinding: FateActivityBaZiMingGeBinding) {
        // The count rises only while it is below 3: a stored 2 becomes 3, and a stored 3 stays
        // unchanged.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }

        // With load-more switched off, pull-to-refresh is the only list gesture that calls
        // requestMingGe.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        // Reload when the fate result or the default user changes
        mBro = registerLocalReceiver(
            listOf(
                "com.velviria.almanac.fate.success", "com.velviria.user_lib.defaultUserChange"
            )
        ) { action, intent -> mViewModel.requestMingGe() }
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }
}
