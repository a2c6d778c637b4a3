/*
 * Shows the user's subscribed festivals as a list that grows page by page: pull-to-refresh is off
 * and load-more asks the presenter for more. Each successful result is appended to the adapter's
 * list, and the whole list is then re-sorted with TimestampComparator. A local broadcast receiver
 * registered in initView clears the list and requests again, and onDestroy unregisters it.
 * mainBinding is only assigned in onCreateView, so initView and initListener must run after it.
 */
package com.velviria.almanac.almanac.fragment

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.SubscriptionRvAdapter
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.databinding.AlcFragmentSubscriptionFestivalBinding
import com.velviria.almanac.almanac.presenter.SubscriptionPresenter
import com.scwang.smart.refresh.footer.ClassicsFooter

import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver

import java.util.Calendar

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

import v4.SubscriptionView

class AlcMySubscriptionFestivalFragment : BaseSuperFragment(), SubscriptionView {

    private lateinit var mainBinding: AlcFragmentSubscriptionFestivalBinding

    private val mAdapter = SubscriptionRvAdapter()

    private val mPresenter by lazy { SubscriptionPresenter() }

    /**
     * Stays null when initView runs without an attached activity, because registration is skipped;
     * onDestroy then passes null to unregisterLocalReceiver.
     */
    private var mBro: BroadcastReceiver? = null

    override fun getPresenterList(): List<Any> = listOf(mPresenter)

    override fun getLayoutId(): Int = R.layout.alc_fragment_subscription_festival

    override fun initData() {

    }

    override fun initListener() {
        mainBinding.vSrlRefresh.setEnableRefresh(false)
        mainBinding.vSrlRefresh.setEnableLoadMore(true)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
        // Load-more and loadLazyData both request with false, while the broadcast reload passes
        // true.
        mainBinding.vSrlRefresh.setOnLoadMoreListener {
            mPresenter.requestMySubscription(false)
        }
    }

    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(context)
        mainBinding.vRvSubscriptionList.setAdapter(mAdapter)
        mainBinding.vRvSubscriptionList.setLayoutManager(linearLayoutManager)

        // Reload the whole list whenever a subscription changes elsewhere
        mBro = activity?.registerLocalReceiver(listOf("com.velviria.almanac_sub.update")) { _, intent ->
            mPresenter.resetCal()
            // The list is cleared before the new request so that the reloaded results replace the
            // old rows instead of adding to them; notifyDataSetChanged then shows an empty list
            // until requestSubscriptionSuccess fills it.
            mAdapter.list.clear()
            mPresenter.requestMySubscription(true)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun loadLazyData() {
        super.loadLazyData()
        showLoading()
        mPresenter.requestMySubscription(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = AlcFragmentSubscriptionFestivalBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here rather than in onDestroyView, so the receiver stays active for the
        // fragment's whole lifetime.
        activity?.unregisterLocalReceiver(mBro)
    }

    override fun requestSubscriptionSuccess(
        subscription: List<SubscribedFestivalBean>,
        calendar: Calendar,
    ) {
        hideLoading()
        mainBinding.vSrlRefresh.finishLoadMore()
        // New items are appended and then the whole list is sorted, so rows end up in timestamp
        // order across all pages, not in arrival order; for example, held [300] plus a page [100,
        // 200] becomes [100, 200, 300].
        mAdapter.list.addAll(subscription)
        val list: MutableList<SubscribedFestivalBean> = mAdapter.list
        // Lists of zero or one item are already in order, so the sort is skipped for them.
        if (list.size > 1) {
            list.sortWith(TimestampComparator())
        }
        mAdapter.notifyDataSetChanged()
    }
}
