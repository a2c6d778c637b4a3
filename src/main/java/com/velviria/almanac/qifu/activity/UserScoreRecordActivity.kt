/*
 * Shows the user's score records as a paged list, filtered by the record type chosen in a bottom
 * popup. UserScoreRecordVM holds the chosen type in mShowType and loads the pages. Pull-to-refresh
 * and load-more both call refreshData, which asks the view model for data and hands the returned
 * state to RefreshStateHelper to update the refresh layout. On start it calls requestNum, then
 * loads the first page.
 */
package com.velviria.almanac.qifu.activity

import androidx.activity.viewModels
import app.popup.PopupConfig
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter
import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBinding
import com.velviria.almanac.qifu.util.RefreshStateHelper
import com.velviria.almanac.qifu.viewmodel.UserScoreRecordVM
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class UserScoreRecordActivity : BindingBaseUI<LjCoreActivityUserScoreRecordBinding>() {
    private val mViewModel: UserScoreRecordVM by viewModels()
    override fun needTopPadding() = true
    /**
     * Gives the view model a reference to this activity and gives the binding the view model and a
     * fresh record adapter.
     */
    override fun initBinding(binding: LjCoreActivityUserScoreRecordBinding) {
        mViewModel.activity = this
        viewBinding.vm = mViewModel
        viewBinding.mAdapter = BuddhaNumRecordAdapter()
    }

    override fun initViews() {

        // Opens a list of three record types, with the current mShowType checked. The picked
        // position is stored as the new mShowType, and its label replaces the button text.
        viewBinding.vATvChooseRecord.setClickListenerBlock {
            PopupConfig.PopupBuilder(this)
                .bottomListChecked(
                    null,
                    arrayOf(
                        getString2(R.string.lj_service_suoyoujilv),
                        getString2(R.string.lj_service_chongzhijilv),
                        getString2(R.string.lj_service_xiaohaojilv),
                    ),
                    null,
                    mViewModel.mShowType,
                ) { po, item ->
                    mViewModel.mShowType = po
                    viewBinding.vATvChooseRecord.text = item
                    // Starts a refresh after 500 ms; this runs onRefresh, so the list reloads with
                    // the new type.
                    viewBinding.vSrlRefresh.autoRefresh(500)
                }
                .showNow()
        }

        viewBinding.vSrlRefresh.setEnableRefresh(true)
        viewBinding.vSrlRefresh.setEnableLoadMore(true)
        // Both gestures use the same loader, and the flag tells the view model whether to reload
        // or fetch the next page.
        viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(isRefresh = false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(isRefresh = true)
            }
        })

        viewBinding.vBaseTopView.setLeftIconClick { onBackPressed() }
        mViewModel.requestNum()
        refreshData(isRefresh = true)
    }

    /**
     * Only the state argument of the callback is used; RefreshStateHelper applies it to the
     * refresh layout.
     */
    private fun refreshData(isRefresh: Boolean) {

        mViewModel.requestData(isRefresh) { state, _, _ ->
            RefreshStateHelper.applyRefreshState(
                viewBinding.vSrlRefresh,
                state
            )
        }
    }

}
