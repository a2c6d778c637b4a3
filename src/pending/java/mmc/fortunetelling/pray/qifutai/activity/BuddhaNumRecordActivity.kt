/*
 * Shows a paged record list in a smart-refresh layout. Pull-to-refresh and load-more both go
 * through refreshData, with isFresh true for a refresh and false for the next page. Only the
 * callback's status decides how RefreshHelper ends the layout's animation, and data and msg go
 * unused here. initViews turns on both gestures, requests the FD number once, then loads the first
 * page.
 */
package mmc.fortunetelling.pray.qifutai.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaNumRecordVM
import refresh.RefreshHelper

class BuddhaNumRecordActivity : BindingBaseUI<LjPlugQfActivityBuddhaNumRecordBinding>() {
    private val mViewModel by viewModels<BuddhaNumRecordVM>()
    override fun initBinding(binding: LjPlugQfActivityBuddhaNumRecordBinding) {
    }

    private fun refreshData(isFresh: Boolean) {
        mViewModel.requestData(isFresh) { status, data, msg ->
            RefreshHelper.finish(viewBinding.vSrlRefresh, status)
        }
    }

    override fun initViews() {
        viewBinding.vSrlRefresh.setEnableRefresh(true)
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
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
}
