/*
 * Shows DaYun data in a RecyclerView whose RAdapter picks a holder per item class, and DaYunData
 * is split between two holders by position. FateDaYunViewModel loads the data on start, on
 * pull-to-refresh, and whenever a local "com.velviria.almanac.fate.success" broadcast arrives.
 * Results are never passed to mAdapter in this class; the view model is handed over through
 * configDataBinding instead. The receiver registered in initData is released in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import androidx.activity.viewModels
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import fate.UserRecordHolder
import com.velviria.almanac.fate.bean.DaYunData
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.databinding.FateActivityDaYunBinding
import fate.dayun.holder.DaYunHeaderHolder
import com.velviria.almanac.fate.holder.daYun.DaYunJieduHolder
import com.velviria.almanac.fate.holder.daYun.DaYunLockHolder
import com.velviria.almanac.fate.viewModel.FateDaYunViewModel
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * @Dec 大运界面
 */
class DaYunActivity : BaseActivity<FateActivityDaYunBinding>() {

    private val mViewModel by viewModels<FateDaYunViewModel>()

    private val mAdapter = RAdapter()

    /**
     * Kept so that onDestroy can unregister the receiver created in initData.
     */
    private var mBro: BroadcastReceiver? = null

    override fun bindView(): FateActivityDaYunBinding =
        FateActivityDaYunBinding.inflate(layoutInflater)

    override fun initAdapter(viewBinding: FateActivityDaYunBinding) {
        // Position 2 gets DaYunJieduHolder and every other position gets DaYunHeaderHolder, so
        // only the third row uses the other layout.
        mAdapter.register(DaYunData::class)
            .to(
                DaYunHeaderHolder(),
                DaYunJieduHolder()
            )
            .withKotlinClassLinker { position, data ->
                when (position) {
                    0 -> {
                        DaYunHeaderHolder::class
                    }
                    1 -> {
                        DaYunHeaderHolder::class
                    }
                    2 -> {
                        DaYunJieduHolder::class
                    }
                    else -> {
                        DaYunHeaderHolder::class
                    }
                }
            }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())  //生日信息

        mAdapter.register(FateDaYunLockBean::class.java, DaYunLockHolder())

    }

    override fun initData(viewBinding: FateActivityDaYunBinding) {
        mViewModel.requestDaYun()

        // A local "com.velviria.almanac.fate.success" broadcast reloads the data, so changes reported
        // elsewhere show up without a manual refresh.
        mBro = registerLocalReceiver(listOf("com.velviria.almanac.fate.success")) { action, intent ->
            mViewModel.requestDaYun()
        }
    }

    /**
     * The bazi count stops at 3 here, the same as in CompleteUserInfoActivity.
     */
    override fun initView(viewBinding: FateActivityDaYunBinding) {
        //计数小于3时累加
        KvStore.getBaziCount().let { if (it < 3) KvStore.increaseBaziCount() }

        viewBinding.vRvContent.adapter = mAdapter

        // Only pull-to-refresh stays on; loading further pages is disabled.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)

        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10F))
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun initListener(viewBinding: FateActivityDaYunBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener{
            // The refresh indicator is stopped only from this callback, once requestDaYun reports
            // back.
            mViewModel.requestDaYun(){
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(mBro)
    }


}
