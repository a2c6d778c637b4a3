/*
 * Shows a scrollable business-fortune report. The base class obtains the binding from bindView,
 * and the view model is handed to data binding through configDataBinding. initView wires a
 * RecyclerView whose multi-type adapter maps each item class to a holder. Report requests come
 * from initData, from pull-to-refresh and from a local broadcast. The receiver registered in
 * initView is kept in a field so onDestroy can unregister it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import fate.business.holder.BusinessCreateHolder
import fate.business.holder.BusinessIndustryHolder
import fate.business.holder.BusinessJieduHolder
import fate.business.holder.BusinessLockHolder
import fate.business.holder.BusinessPatternHolder
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.fate.databinding.FateActivityBusinessBinding
import com.velviria.almanac.fate.holder.business.BusinessAfterHolder
import com.velviria.almanac.fate.holder.business.BusinessAnalysisHolder
import com.velviria.almanac.fate.holder.business.BusinessCongenitalPowerHolder
import com.velviria.almanac.fate.holder.business.BusinessGoodPeopleHolder
import com.velviria.almanac.fate.viewModel.FateBusinessViewModel
import app.util3.KvStore
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import fate.UserRecordHolder

/**
 * 商业运势
 */
class BusinessActivity : BaseActivity<FateActivityBusinessBinding>() {
    /**
     * Single adapter shared by all registrations in initView; it is the one attached to the list.
     */
    private val mAdapter = RAdapter()

    /**
     * Null until initView registers the receiver; onDestroy passes whatever is stored here to
     * unregisterLocalReceiver.
     */
    private var mBro: BroadcastReceiver? = null
    override fun configDataBinding(): DataBindingConfig {
        // mViewModel is a lazy delegate, so declaring it at the bottom of the class still works
        // when it is first read here.
        return DataBindingConfig(mViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(mBro)
    }

    override fun initListener(viewBinding: FateActivityBusinessBinding) {

    }

    override fun bindView(): FateActivityBusinessBinding {
        return FateActivityBusinessBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: FateActivityBusinessBinding) {
        // First load of the report; later reloads come only from the broadcast receiver and the
        // refresh listener.
        mViewModel.requestBusiness()
    }

    override fun initView(viewBinding: FateActivityBusinessBinding) {
        // Caps the stored count at 3: a stored 0, 1 or 2 is raised by one each time the screen
        // opens, and a stored 3 is left unchanged.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Any local broadcast with this action reloads the report; the action and intent arguments
        // are ignored.
        mBro = registerLocalReceiver(listOf("com.velviria.almanac.fate.success")) { action, intent ->
            mViewModel.requestBusiness()
        }

        viewBinding.vTopBarView.setLeftIconClick {
            onBackPressed()
        }
        // The list only supports pull-to-refresh, not paging.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The callback ends the refresh animation once the request reports back; without it
            // the spinner would keep running.
            mViewModel.requestBusiness {
                viewBinding.vSmartRefresh.finishRefresh()
            }

        }

        // BusinessData is drawn by one of eight holders, chosen by the linker's first argument.
        // Values 1 to 8 each pick one holder, and any other value, such as 0 or 9, falls back to
        // BusinessJieduHolder.
        mAdapter.register(BusinessData::class)
            .to(
                BusinessJieduHolder(), BusinessAnalysisHolder(), BusinessPatternHolder(),
                BusinessCongenitalPowerHolder(), BusinessAfterHolder(), BusinessIndustryHolder(),
                BusinessCreateHolder(), BusinessGoodPeopleHolder()
            )
            .withKotlinClassLinker { i, businessData ->
                when (i) {
                    1 -> BusinessJieduHolder::class
                    2 -> BusinessAnalysisHolder::class
                    3 -> BusinessPatternHolder::class
                    4 -> BusinessCongenitalPowerHolder::class
                    5 -> BusinessAfterHolder::class
                    6 -> BusinessIndustryHolder::class
                    7 -> BusinessCreateHolder::class
                    8 -> BusinessGoodPeopleHolder::class
                    else -> BusinessJieduHolder::class
                }
            }
        //缴费记录
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        //锁
        mAdapter.register(FateBusinessLockBean::class.java, BusinessLockHolder())


        // The adapter is attached only after every item class has been registered.
        viewBinding.vRvContent.adapter = mAdapter
        // Adds 10dp spacing between list items.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

    /**
     * Resolved lazily on first access, which happens in configDataBinding or initData.
     */
    private val mViewModel by viewModels<FateBusinessViewModel>()
}
