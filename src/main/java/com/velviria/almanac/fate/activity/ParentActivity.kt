/*
 * Shows the parents reading for the current record. FateParentViewModel.readData is the single
 * load path, triggered on start, on pull-to-refresh, when RecordModelCache's record LiveData
 * emits, and when either of two local broadcasts arrives. The list mixes ParentData sections, a
 * RecordModel row and a FateParentLockBean lock row. A local receiver is registered in initView
 * and kept in mBro so that onDestroy can unregister it.
 */
package com.velviria.almanac.fate.activity

import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import android.content.BroadcastReceiver
import androidx.activity.viewModels
import account.RecordModelCache
import app.fate.holder2.ParentLockHolder
import app.fate.holder2.ParentSummaryHolder
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateActivityParentBinding
import com.velviria.almanac.fate.holder.parent.ParentChildHolder
import com.velviria.almanac.fate.holder.parent.ParentFatherHolder
import com.velviria.almanac.fate.holder.parent.ParentMotherHolder
import com.velviria.almanac.fate.viewModel.FateParentViewModel
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class ParentActivity : BaseActivity<FateActivityParentBinding>() {

    private val mViewModel by viewModels<FateParentViewModel>()
    /**
     * Null until initView registers the receiver.
     */
    private var mBro: BroadcastReceiver? = null
    private val mAdapter = RAdapter()

    override fun configDataBinding() = DataBindingConfig(mViewModel)
    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(mBro)
    }

    override fun bindView() = FateActivityParentBinding.inflate(layoutInflater)

    override fun initData(viewBinding: FateActivityParentBinding) {
        mViewModel.readData()
    }

    override fun initListener(viewBinding: FateActivityParentBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            mViewModel.readData()
            // The refresh indicator is stopped right after readData returns, not when the reloaded
            // data arrives.
            viewBinding.vSmartRefresh.finishRefresh()
        }

    }

    override fun initView(viewBinding: FateActivityParentBinding) {
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Both actions lead to the same reload, so a fate success event and a default-user change
        // each re-read the data.
        mBro = registerLocalReceiver(needAction = listOf("com.velviria.almanac.fate.success",
            "com.velviria.user_lib.defaultUserChange")) { _, _ -> mViewModel.readData() }

        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        // Observation is bound to this activity's lifecycle. If the LiveData already holds a
        // value, it is delivered when the activity starts, which causes another readData after the
        // one in initData.
        RecordModelCache.recordLiveData.observe(this) {
            mViewModel.readData()
        }

        viewBinding.vSmartRefresh.setEnableLoadMore(false)

        // ParentData items are linked to holders by adapter position, not by content. Positions 0
        // and 1 use the summary holder, 2 the father, 3 the mother and 4 the child. Positions
        // count every row: if a RecordModel row sits at 0, the ParentData rows at 1–4 get summary,
        // father, mother and child.
        mAdapter.register(ParentData::class)
            .to(ParentSummaryHolder(), ParentFatherHolder(), ParentMotherHolder(), ParentChildHolder())
            .withKotlinClassLinker { position, item ->
                when (position) {
                    0, 1 -> return@withKotlinClassLinker ParentSummaryHolder::class
                    2 -> return@withKotlinClassLinker ParentFatherHolder::class
                    3 -> return@withKotlinClassLinker ParentMotherHolder::class
                    4 -> return@withKotlinClassLinker ParentChildHolder::class
                }
                // Any position above 4 falls back to the summary holder.
                return@withKotlinClassLinker ParentSummaryHolder::class
            }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        mAdapter.register(FateParentLockBean::class.java, ParentLockHolder())

        viewBinding.vRvContent.adapter = mAdapter
        // Adds a 10 dp decoration between list rows.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

}
