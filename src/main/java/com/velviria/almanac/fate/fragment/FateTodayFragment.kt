/*
 * Shows today's fortune as one pull-to-refresh list in which each item's class picks its row
 * holder in a single RAdapter. The fragment reads the "keyType" argument, registers the holders,
 * attaches the adapter and asks the view model to load content for that type. Pulling down reloads
 * the same type and closes the refresh header when the load calls back.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.viewModels

import com.velviria.almanac.base.bean.QifuFateBean
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.databinding.FateFragmentTodayBinding
import com.velviria.almanac.fate.holder.today.OtherReportHolder
import com.velviria.almanac.fate.holder.today.QifuHolder
import com.velviria.almanac.fate.holder.today.TodayFateKaiYunHolder
import com.velviria.almanac.fate.holder.today.TodayFateTenQuestionHolder
import com.velviria.almanac.fate.holder.today.TodayMultipleHolder
import com.velviria.almanac.fate.holder.today.TodayScoreHolder
import com.velviria.almanac.fate.viewModel.FateTodayViewModel
import com.velviria.almanac.fate.widget.OtherReportView
import analytics2.AnalyticsEvents

import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * @Description 今日运势
 */
class FateTodayFragment : BaseFragment<FateFragmentTodayBinding>() {
    /**
     * 类型
     */
    private var mType = 0

    /**
     * This is the fragment-scoped view model despite its name: it is handed to data binding and
     * asked to load content.
     */
    private val mDataBinding: FateTodayViewModel by viewModels()

    /**
     * 内容适配器
     */
    private var mContentListAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mDataBinding)
    }

    override fun initView() {
        // A missing argument bundle or key falls back to type 0, and that value is reused on every
        // refresh.
        mType = arguments?.getInt("keyType", 0) ?: 0
        initAdapter()
        mDataBinding.readContent(mType)
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        // This refresh passes mReadDataSuccessListener, so the refresh header is closed once the
        // load reports back.
        viewBinding.vSmartRefresh.setOnRefreshListener {
            mDataBinding.readContent(mType, mReadDataSuccessListener)
        }
        AnalyticsEvents.onEvent(context, "V540_fate_today")
    }

    override fun isNeedLazy() = true

    override fun setData() {
    }

    private fun initAdapter() {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            mDataBinding.readContent(mType)
        }
        mContentListAdapter.register(FortunePluginBean::class)
            .to(
                TodayScoreHolder(),
                TodayMultipleHolder(),
                TodayFateKaiYunHolder()
            )
            .withKotlinClassLinker { i, _ ->
                when (i) {
                    // The linker gets the row position of a FortunePluginBean: position 0 uses
                    // TodayScoreHolder, 2 uses TodayMultipleHolder, and any other position, such
                    // as 1 or 3, uses TodayFateKaiYunHolder.
                    0 -> TodayScoreHolder::class
                    2 -> TodayMultipleHolder::class
                    else -> TodayFateKaiYunHolder::class
                }
            }
        // The remaining types map one class to one holder, so every String row shows the day
        // variant of the other report.
        mContentListAdapter.register(Today::class.java, TodayFateTenQuestionHolder())
        mContentListAdapter.register(String::class.java, OtherReportHolder(OtherReportView.OtherReportType.DAY))
        mContentListAdapter.register(QifuFateBean::class.java, QifuHolder())
        viewBinding.vRvFateTodayContent.adapter = mContentListAdapter
    }

    /**
     * The Boolean result is ignored, so the refresh is finished whether the load succeeded or not.
     */
    private val mReadDataSuccessListener: (Boolean) -> Unit = { _: Boolean ->
        viewBinding.vSmartRefresh.finishRefresh()
    }

    override fun bindView() = FateFragmentTodayBinding.inflate(layoutInflater)
}
