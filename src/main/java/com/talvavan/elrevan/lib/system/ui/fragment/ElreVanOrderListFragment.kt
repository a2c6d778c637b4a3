/*
 * Shows a list of pay orders that supports pull-to-refresh and load-more. The base list fragment
 * gets its data source from bindViewModel and its list behaviour from moreConfig. Each
 * ZwPayOrderModel item is rendered by a PayOrderHolder. onCreateView inflates this fragment's own
 * layout and runs the base setup on it.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.talvavan.elrevan.lib.system.dataViewModel.ElreVanOrderListViewModel
import com.talvavan.elrevan.lib.system.holder.PayOrderHolder
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel

import fastlist.FastListConfig as ListConfigBuilder

import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/**
 * Order list with pull-to-refresh and load-more, filled by ElreVanOrderListViewModel.
 */
class ElreVanOrderListFragment : BaseFastListFragment() {

    /**
     * viewModels() ties this view model to the fragment's lifecycle and creates it lazily on first
     * access, which here is bindViewModel.
     */
    private val viewModel: ElreVanOrderListViewModel by viewModels()

    override fun bindViewModel(): BaseFastViewModel? {
        return viewModel
    }

    override fun moreConfig(config: ListConfigBuilder) {
        // The base settings are applied first, so the two flags below override anything it set for
        // refresh and load-more.
        super.moreConfig(config)
        config.setEnableRefresh(true) // 是否开启下拉刷新
        config.setEnableLoadMore(true) // 是否开启上拉加载
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_elrevan_order_list, container, false)
        // onInitView runs on the inflated root before it is returned, so the list is set up before
        // onViewCreated.
        onInitView(rootView)
        return rootView
    }

    override fun onItemRegister(adapter: RAdapter) {
        // Only ZwPayOrderModel is registered; the holder receives the hosting activity as
        // _mActivity.
        adapter.register(ZwPayOrderModel::class.java,  PayOrderHolder(_mActivity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
