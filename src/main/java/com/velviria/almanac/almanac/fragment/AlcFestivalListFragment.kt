/*
 * Shows a list of festivals for the category picked by the integer "type" argument, filled page by
 * page through FestivalPresenter into FestivalRvAdapter. The first request runs in loadLazyData,
 * and each later page comes from the load-more footer. Every page comes back through
 * requestFestivalSuccess, which appends it to the adapter. Tapping a row asks the presenter to
 * flip that festival's subscription, and requestCancelOrSubscribeSuccess then updates the same row
 * by position.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.FestivalRvAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentFestivalListBinding
import com.velviria.almanac.almanac.presenter.FestivalPresenter
import com.velviria.almanac.base.bean.NewFeast
import com.scwang.smart.refresh.footer.ClassicsFooter
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import v4.FestivalView

/**
 * @功能简述 显示节日的内容
 */
class AlcFestivalListFragment : BaseSuperFragment(), FestivalView {

    /**
     * Set only in onCreateView, so any method that touches the views before inflation throws, as
     * lateinit requires.
     */
    private lateinit var mainBinding: AlcFragmentFestivalListBinding
    private val mPresenter by lazy {
        FestivalPresenter()
    }

    private val mAdapter = FestivalRvAdapter()

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_festival_list
    }

    override fun getPresenterList(): MutableList<Any>? {
        return mutableListOf(mPresenter)
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(context)
        mainBinding.vRvList.adapter = mAdapter
        mainBinding.vRvList.layoutManager = layoutManager
    }


    override fun initListener() {
        mAdapter.setClickCallback { any, i ->
            val argument = requireArguments()
            // The row position is converted to Int and forwarded; requestCancelOrSubscribeSuccess
            // later indexes mAdapter.list with the position it receives.
            mPresenter.subscriptionOrCancelSubscription(mPresenter.getFestivalType(argument.getInt("type")), (any as NewFeast), i.toInt(), argument.getInt("type"))
        }
        mainBinding.vSrlRefresh.setOnLoadMoreListener {
            // Same as itemCount != 0: with 0 items, 0 - 1 = -1, so the footer is simply closed and
            // no request is sent.
            if (mAdapter.itemCount - 1 != -1) {
                // 列表已有数据时才加载更多
                val argument = requireArguments()
                mPresenter.requestTraditionFestival(argument.getInt("type"))
            } else {
                mainBinding.vSrlRefresh.finishLoadMore()
            }
        }
    }

    override fun initView() {
        mAdapter.activity = activity
        mainBinding.vSrlRefresh.setEnableRefresh(false)
        mainBinding.vSrlRefresh.setEnableLoadMore(true)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
    }


    override fun loadLazyData() {
        super.loadLazyData()
        arguments?.also {
            showLoading()

            // The adapter gets the festival type before the request so rows are bound with it when
            // they arrive.
            mAdapter.setType(mPresenter.getFestivalType(it.getInt("type")))
            mPresenter.requestTraditionFestival(it.getInt("type"))
        }
    }

    override fun requestCancelOrSubscribeSuccess(isSubscribe: Boolean, position: Int) {
        // The position must still be valid in the adapter's list, and the item must be a NewFeast,
        // or this cast or index throws.
        val item = mAdapter.list[position] as NewFeast
        item.isSubscribed = isSubscribe
        mAdapter.updateItem(item, position)
    }

    override fun requestFestivalSuccess(type: Int, list: List<NewFeast>) {
        hideLoading()
        mainBinding.vSrlRefresh.finishLoadMore()
        mAdapter.addItemList(list)
        // Checked after appending, so the empty text shows only when no page so far has brought
        // any item.
        if (mAdapter.itemCount == 0) {
            mainBinding.tvEmpty.visibility = View.VISIBLE
        } else {
            mainBinding.tvEmpty.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentFestivalListBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
}
