/*
 * Shows recommended festivals in a list that reloads on pull-to-refresh, with load-more turned
 * off. loadLazyData shows the loading state and starts the first request, and the pull-to-refresh
 * listener repeats the same request. requestSuccess hides the loading state, ends the refresh,
 * replaces the adapter contents, shows the empty label only when no items came back, and scrolls
 * to the first festival whose time is still ahead.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.RecommendAdapter
import com.velviria.almanac.almanac.adapter.RecommendDecoration
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.almanac.databinding.AlcFragmentRecommendBinding
import com.velviria.almanac.almanac.presenter.RecommendPresenter
import com.scwang.smart.refresh.footer.ClassicsFooter

import java.util.Calendar

import app.almanac.display.DateUtils
import app.util3.ScreenUtils2

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

import v4.RecommendView

class AlcRecommendFragment : BaseSuperFragment(), RecommendView {

    private lateinit var mainBinding: AlcFragmentRecommendBinding

    private val mPresenter by lazy { RecommendPresenter() }

    private val mAdapter = RecommendAdapter()

    override fun getPresenterList(): List<Any> = listOf(mPresenter)

    override fun getLayoutId(): Int = R.layout.alc_fragment_recommend

    override fun initData() {

    }

    override fun initListener() {
        mainBinding.vSrlRefresh.setEnableRefresh(true)
        mainBinding.vSrlRefresh.setEnableLoadMore(false)
        mainBinding.vSrlRefresh.setRefreshFooter(ClassicsFooter(context))
        mainBinding.vSrlRefresh.setOnRefreshListener {
            mPresenter.requestRecommend()
        }
    }

    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(context)
        mainBinding.rvList.setLayoutManager(linearLayoutManager)
        mainBinding.rvList.addItemDecoration(RecommendDecoration())
        mainBinding.rvList.setAdapter(mAdapter)
    }

    override fun loadLazyData() {
        super.loadLazyData()
        showLoading()
        mPresenter.requestRecommend()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = AlcFragmentRecommendBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun requestSuccess(dataList: List<RecommendFestival>) {
        hideLoading()
        mainBinding.vSrlRefresh.finishRefresh()
        // The empty label is driven by the list that was just passed in, so a refresh that returns
        // nothing hides every earlier row and shows tvEmpty.
        mAdapter.resetNotify(dataList)
        if (dataList.isEmpty()) {
            mainBinding.tvEmpty.setVisibility(View.VISIBLE)
        } else {
            mainBinding.tvEmpty.setVisibility(View.GONE)
        }
        // Scroll to the first festival that is still ahead
        for ((index, rec) in dataList.withIndex()) {
            val time = rec.time
            // time is a string of seconds; a null or non-numeric value becomes 0, the epoch, which
            // is never after now, so such entries are passed over.
            val timeMill = time?.toLongOrNull() ?: 0
            // Seconds are turned into milliseconds before DateUtils.convertToGmt8 is applied, for
            // example "86400" becomes 86400000.
            val tar = DateUtils.convertToGmt8(timeMill * 1000L)
            val c = Calendar.getInstance()
            c.setTimeInMillis(tar)
            // A new Calendar for the current time is taken for each entry, and the first entry
            // found ahead of it wins; the list order is used as given, and if no entry is ahead no
            // scroll happens.
            if (c.after(Calendar.getInstance())) {
                (mainBinding.rvList.getLayoutManager() as LinearLayoutManager)?.scrollToPositionWithOffset(
                    index,
                    ScreenUtils2.dpToPx(46f)
                )
                // The target row is placed 46dp, converted to pixels, below the top of the list.
                break;
            }
        }
    }
}
