/*
 * Shows a paged list of release records together with per-animal totals, loaded through
 * FangShengViewModel.loadRecords. The refresh layout's callbacks set currentPage and isRefresh,
 * and only then request a page. The recordBean observer reads isRefresh to decide whether the
 * response replaces both lists or is appended to the record list. Because pull-to-refresh is
 * switched off in initViews, the layout itself only drives load-more.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.CountAnimalAdapter
import com.velviria.almanac.torranix.adapter.FangShengRecordAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityFangshengRecordBinding
import com.velviria.almanac.torranix.vm.FangShengViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * @Description 放生记录
 */
class FangShengRecordActivity : BindingBaseUI<SlgActivityFangshengRecordBinding>(),
    OnRefreshLoadMoreListener {

    private val viewModel by viewModels<FangShengViewModel>()

    /**
     * Page number passed to loadRecords. It starts at 1, grows by one on each load-more and goes
     * back to 1 on refresh.
     */
    private var currentPage = 1
    /**
     * Tells the recordBean observer whether to replace or append. It starts true so that the first
     * page replaces the lists.
     */
    private var isRefresh = true
    private val countAdapter by lazy { CountAnimalAdapter() }
    private val recordAdapter by lazy { FangShengRecordAdapter() }

    override fun initBinding(binding: SlgActivityFangshengRecordBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V574_fsc_record_show")
        viewBinding.actionBar.setLeftIconClick {
            this@FangShengRecordActivity.onBackPressed()
        }
        viewBinding.actionBar.setBarTitle(getString(R.string.slg_fangsheng_record))

        viewBinding.rvTotal.adapter = countAdapter
        viewBinding.rvRecords.isNestedScrollingEnabled = false
        viewBinding.rvRecords.addItemDecoration(LinearDecoration().setSizeDp(12f))
        viewBinding.rvRecords.adapter = recordAdapter

        viewBinding.smartRefreshView.setEnableScrollContentWhenLoaded(true)
        viewBinding.smartRefreshView.setEnableFooterFollowWhenNoMoreData(true)
        viewBinding.smartRefreshView.setEnableFooterTranslationContent(true)
        viewBinding.smartRefreshView.setEnableLoadMore(true);//开启加载
        viewBinding.smartRefreshView.setEnableRefresh(false);//关闭刷新
        viewBinding.smartRefreshView.setOnRefreshLoadMoreListener(this)

        showLoadingDialog()
        // The observers are attached after this request. LiveData hands its latest value to an
        // observer once it is active, so the first page still reaches it.
        viewModel.loadRecords(currentPage);

        viewModel.recordBean.observe(this, Observer {
            dismissLoadingDialog()
            // A null or empty page stops further load-more. For example, if page 3 comes back
            // empty, paging ends, even though currentPage is already 3.
            viewBinding.smartRefreshView.setNoMoreData(it?.data.isNullOrEmpty()) //是否全部加载完毕
            viewBinding.smartRefreshView.closeHeaderOrFooter()

            // On the first page or a refresh, the record list and the totals are both replaced,
            // and the empty message and the list visibility are recomputed. Later pages never
            // change them.
            if (isRefresh) {
                recordAdapter.resetNotify(it?.data)
                countAdapter.resetNotify(it?.animals_count)
                viewBinding.tvEmpty.visibility = if (it?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                viewBinding.rvRecords.visibility = if (!it?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
            } else {
                // A load-more page only appends records, and its animals_count is ignored.
                recordAdapter.addListNotifyBinding(it?.data)
            }
        })

        viewModel.pullState.observe(this, Observer {
            // Closes the dialog once the pull leaves LOADING, whether or not recordBean emits.
            if(it.loadingState != LoadingState.LOADING) dismissLoadingDialog()
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The flag and page are changed before the request, so the observer appends the result.
        // For example, after the first page, currentPage goes from 1 to 2.
        isRefresh = false
        currentPage++
        viewModel.loadRecords(currentPage);
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Makes the next response replace the lists, starting again from page 1.
        isRefresh = true
        currentPage = 1
        viewModel.loadRecords(currentPage);
    }
}
