/*
 * Shows the monthly fortune as a list in which each item's class picks its row holder in one
 * RAdapter. Holders are registered and attached in initView. The month data is requested later in
 * setData, using the "keyType" argument.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.viewModels

import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.databinding.FateFragmentMonthBinding
import com.velviria.almanac.fate.holder.month.MonthQuestionHolder
import com.velviria.almanac.fate.holder.month.MonthScoreHolder
import com.velviria.almanac.fate.holder.today.OtherReportHolder
import com.velviria.almanac.fate.viewModel.FateMonthViewModel
import com.velviria.almanac.fate.widget.OtherReportView

import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * @Description 月运势
 */
class MonthFateFragment : BaseFragment<FateFragmentMonthBinding>() {
    private val mViewModel: FateMonthViewModel by viewModels()

    /**
     * 内容适配器
     */
    private var mContentListAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun initView() {
        mContentListAdapter.register(JingSuanMonthBean::class.java, MonthScoreHolder())
        // Generic types are erased at runtime, so every List item, whatever its element type, goes
        // to MonthQuestionHolder.
        mContentListAdapter.register(List::class.java, MonthQuestionHolder())
        mContentListAdapter.register(String::class.java, OtherReportHolder(OtherReportView.OtherReportType.MONTH))
        viewBinding.vRvContent.adapter = mContentListAdapter
    }

    override fun setData() {
        super.setData()
        // A missing argument bundle or key defaults to type 1 here, not the 0 used by the today
        // tab.
        mViewModel.requestMonthData(arguments?.getInt("keyType", 1) ?: 1)
    }

    override fun isNeedLazy() = true

    override fun bindView() = FateFragmentMonthBinding.inflate(layoutInflater)
}
