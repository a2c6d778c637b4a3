/*
 * Shows the paginated merit record list in a pull-to-refresh layout, with data binding giving the
 * layout the view model and a record adapter. initViews turns on both refresh and load-more and
 * sends both gestures to refreshData. It then asks the view model for the total through
 * requestFDNum and loads the first page. refreshData tells the view model whether to start over or
 * append, and hands the state it reports to RefreshStateHelper for the refresh layout.
 */
package com.velviria.almanac.qifu.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBinding
import com.velviria.almanac.qifu.util.RefreshStateHelper
import com.velviria.almanac.qifu.viewmodel.BuddhaNumRecordVM
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 功德记录
 *
 */
class BuddhaNumRecordActivity : BindingBaseUI<LjPlugQfActivityBuddhaNumRecordBinding>() {

    private val mViewModel: BuddhaNumRecordVM by viewModels()

    override fun initBinding(binding: LjPlugQfActivityBuddhaNumRecordBinding) {
        binding.vm = mViewModel
        binding.mAdapter = BuddhaNumRecordAdapter()
    }

    override fun initViews() {
        viewBinding.vBaseTopView.setLeftIconClick {
            onBackPressed()
        }

        // 允许刷新
        viewBinding.vSrlRefresh.setEnableRefresh(true)
        // 允许加载
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(true)
            }

        })

        mViewModel.requestFDNum()
        refreshData(true)
    }

    private fun refreshData(isRefresh: Boolean) {
        // The flag is true for pull-to-refresh and the first load, and false for load-more; of the
        // callback's three arguments only state is read here.
        mViewModel.requestData(isRefresh) { state, showMsg, jumpMsg ->
            RefreshStateHelper.applyRefreshState(viewBinding.vSrlRefresh, state)
        }
    }
}
