/*
 * Shows a detail screen driven by FateTodayDescViewModel, which DataBindingConfig binds to the
 * layout. The "keyId" and "keyTitle" extras are passed to the view model, and the id is sent again
 * on each pull-to-refresh. The list renders TenQuestionBean and String items through separate
 * holders.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.ext.getExtra
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.almanac.fate.databinding.FateActivityTodayDescBinding
import com.velviria.almanac.fate.holder.today.OtherReportHolder
import com.velviria.almanac.fate.holder.tenQuestion.TenQuestionHeadHolder
import com.velviria.almanac.fate.viewModel.FateTodayDescViewModel
import com.velviria.almanac.fate.widget.OtherReportView
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class TodayDescActivity : BaseActivity<FateActivityTodayDescBinding>() {

    /**
     * Created lazily and scoped to this activity, so it outlives configuration changes.
     */
    private val mViewModel by viewModels<FateTodayDescViewModel>()

    private val mAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun bindView(): FateActivityTodayDescBinding {
        return FateActivityTodayDescBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: FateActivityTodayDescBinding) {
        // Missing extras fall back to the given defaults instead of failing.
        mViewModel.requestYinYuan(getExtra("keyId", 0))
        mViewModel.setQuestion(getExtra("keyTitle", ""))
    }

    override fun initListener(viewBinding: FateActivityTodayDescBinding) {
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            mViewModel.requestYinYuan(getExtra("keyId", 0))
            // The refresh spinner closes at once, without waiting for the request to finish.
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityTodayDescBinding) {
        // Each data class maps to one holder: TenQuestionBean rows use the head holder and plain
        // String rows use the report holder in DAY mode.
        mAdapter.register(TenQuestionBean::class.java, TenQuestionHeadHolder())
        mAdapter.register(String::class.java, OtherReportHolder(OtherReportView.OtherReportType.DAY))
        viewBinding.vRvContent.adapter = mAdapter
    }
}
