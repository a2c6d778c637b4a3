/*
 * Lists saved entries with pull-to-refresh and load-more, and sends every load through the private
 * loadData helper to MySaveGarraTixVm. initBinding gives the layout the view model and an adapter.
 * Tapping an item opens GarraTixDecodeActivity with that item's num and type.
 */
package com.velviria.almanac.feature.garratix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.GarratixUiMySaveBinding
import com.velviria.almanac.feature.garratix.adapter.MyGarraTixAdapter
import com.velviria.almanac.feature.garratix.vm.MySaveGarraTixVm
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 我的观音灵签列表
 */
class MyGarraTixActivity : BindingBaseUI<GarratixUiMySaveBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyGarraTixActivity::class.java))
        }
    }

    private val myGarraTixVm by viewModels<MySaveGarraTixVm>()

    /**
     * loadMore decides whether the full-screen loading state is shown. The first load and retry
     * pass false and show it, while swipe refresh and load-more pass true and leave it hidden.
     * isRefresh is only passed on to the view model.
     */
    private fun loadData(isRefresh: Boolean, loadMore: Boolean) {
        if (!loadMore) viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        myGarraTixVm.loadData(isRefresh, loadMore)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.vTitleBar.setLeftIconClick { finish() }

        viewBinding.stateView.setOnRetryClickListener { loadData(true, false) }

        viewBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false, true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true, true)
            }
        })

        // The first load uses the same arguments as a retry: a refresh with the loading state
        // shown.
        loadData(true, false)
    }

    override fun initBinding(binding: GarratixUiMySaveBinding) {
        binding.vm = myGarraTixVm
        MyGarraTixAdapter().apply {
            setItemClick { item, _ ->
                GarraTixDecodeActivity.start(this@MyGarraTixActivity, item.num, item.type)
            }
            binding.adapter = this
        }
    }

}
