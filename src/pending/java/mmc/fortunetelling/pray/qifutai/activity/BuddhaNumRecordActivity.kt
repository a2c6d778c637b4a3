package mmc.fortunetelling.pray.qifutai.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBinding
import fg.f_2
import hg.h_2
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaNumRecordVM
import refresh.RefreshHelper

class BuddhaNumRecordActivity : BindingBaseUI<LjPlugQfActivityBuddhaNumRecordBinding>() {
    private val mViewModel by viewModels<BuddhaNumRecordVM>()
    /**
     * Nothing is bound here; all setup happens in initViews.
     */
    override fun initBinding(binding: LjPlugQfActivityBuddhaNumRecordBinding) {
    }

    private fun refreshData(isFresh: Boolean) {
        // The refresh or load-more animation is finished whatever the status, so it never stays
        // spinning.
        mViewModel.requestData(isFresh) { status, data, msg ->
            RefreshHelper.finish(viewBinding.vSrlRefresh, status)
        }
    }

    override fun initViews() {
        viewBinding.vSrlRefresh.setEnableRefresh(true)
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : h_2 {
            override fun onLoadMore(refreshLayout: f_2) {
                // false asks for the next page, while true in onRefresh reloads from the start.
                refreshData(false)
            }

            override fun onRefresh(refreshLayout: f_2) {
                refreshData(true)
            }
        })
        mViewModel.requestFDNum()

        refreshData(true)
    }
}
