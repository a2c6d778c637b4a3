/*
 * Shows a scrollable list of wealth-reading items whose content comes from
 * FateWealthViewModel.readData, called on start, on pull-to-refresh and whenever a local broadcast
 * arrives. The data is bound through the view model, while the list is filled by one RAdapter that
 * renders WealthData, RecordModel and FateWealthLockBean items with dedicated holders. The
 * receiver registered in initView is released in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateActivityWealthBinding
import com.velviria.almanac.fate.holder.wealth.WealthInvestmentHolder
import com.velviria.almanac.fate.viewModel.FateWealthViewModel
import app.util3.KvStore
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import fate.UserRecordHolder
import app.fate.wealth.WealthAnalysisHolder
import app.fate.wealth.WealthCongenitalHolder
import app.fate.wealth.WealthItemHolderDefault
import app.fate.wealth.WealthItemHolderF
import app.fate.wealth.WealthLockHolder
import app.fate.wealth.WealthPatternHolder
import app.fate.wealth.WealthProductHolder

class BaZiWealthActivity : BaseActivity<FateActivityWealthBinding>() {

    override fun configDataBinding(): DataBindingConfig {
        // The data-binding layout gets this activity's view model, so fields bound in the layout
        // follow its state.
        return DataBindingConfig(mViewModel)
    }
    override fun initListener(viewBinding: FateActivityWealthBinding) {
    }

    // viewModel
    private val mViewModel: FateWealthViewModel by viewModels()

    // adapter
    private val mAdapter = RAdapter()

    // bro
    private var mBro: BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver stored in initView so a later broadcast no longer reloads data for
        // this closed screen.
        unregisterLocalReceiver(mBro)
    }

    override fun bindView(): FateActivityWealthBinding {
        return FateActivityWealthBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: FateActivityWealthBinding) {
        mViewModel.readData()
    }

    override fun initView(viewBinding: FateActivityWealthBinding) {
        // Raises the stored count only while it is below 3, so it stops at 3: a count of 2 becomes
        // 3, and 3 stays 3.
        if (KvStore.getBaziCount() < 3) KvStore.increaseBaziCount()
        mBro = registerLocalReceiver(arrayListOf("com.velviria.almanac.fate.success")) { _, _ -> mViewModel.readData() }
        viewBinding.apply {
            titleBar.setLeftIconClick { onBackPressed() }
            vSmartRefresh.setEnableLoadMore(false)
            // Only the refresh path passes a callback, which ends the spinner when loading
            // finishes; load-more is off, so this is the only swipe action.
            vSmartRefresh.setOnRefreshListener { mViewModel.readData { vSmartRefresh.finishRefresh() } }

            // The linker maps 2 to 7 to specific holders; any other value, such as 0, 1 or 8,
            // falls back to WealthItemHolderDefault.
            mAdapter.register(WealthData::class)
                .to(WealthItemHolderDefault(), WealthAnalysisHolder(), WealthPatternHolder(), WealthCongenitalHolder(), WealthItemHolderF(), WealthInvestmentHolder(), WealthProductHolder()) // 注册holder
                .withKotlinClassLinker { i, _ -> when (i) {
                    2 -> WealthAnalysisHolder::class
                    3 -> WealthPatternHolder::class
                    4 -> WealthCongenitalHolder::class
                    5 -> WealthItemHolderF::class
                    6 -> WealthInvestmentHolder::class
                    7 -> WealthProductHolder::class
                    else -> WealthItemHolderDefault::class
                } } // 按位置选择holder
            // These item types each have one holder chosen by class alone.
            mAdapter.register(RecordModel::class.java, UserRecordHolder())
            mAdapter.register(FateWealthLockBean::class.java, WealthLockHolder())

            vRvContent.adapter = mAdapter
            vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10F))
        }
    }
}
