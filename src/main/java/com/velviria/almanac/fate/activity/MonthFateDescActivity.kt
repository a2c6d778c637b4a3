/*
 * Shows one month's fate description as a list. initAdapter maps JingSuanMonthDescBean to a header
 * holder, MonthDescDec to content boxes and String items to a month-type report holder. initData
 * asks FateMonthDescViewModel for the month whose id arrives in the "intentId" extra, and initView
 * bumps the bazi counter and wires the back icon.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import android.ext.getIntentValue
import app.util3.KvStore
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import com.velviria.almanac.fate.bean.MonthDescDec
import com.velviria.almanac.fate.databinding.FateActivityMonthFateDescBinding
import com.velviria.almanac.fate.holder.month.MonthDescContentBoxHolder
import com.velviria.almanac.fate.holder.month.MonthDescHeadHolder
import com.velviria.almanac.fate.holder.today.OtherReportHolder
import com.velviria.almanac.fate.viewModel.FateMonthDescViewModel
import com.velviria.almanac.fate.widget.OtherReportView
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class MonthFateDescActivity : BaseActivity<FateActivityMonthFateDescBinding>() {

    private val mViewModel by viewModels<FateMonthDescViewModel>()
    private val mContentAdapter = RAdapter()

    override fun configDataBinding() = DataBindingConfig(mViewModel)

    override fun bindView() = FateActivityMonthFateDescBinding.inflate(layoutInflater)

    override fun initAdapter(viewBinding: FateActivityMonthFateDescBinding) {
        mContentAdapter.register(JingSuanMonthDescBean::class.java, MonthDescHeadHolder())
        mContentAdapter.register(MonthDescDec::class.java, MonthDescContentBoxHolder())
        // Any String item in the list is rendered as an other-report entry of type MONTH, not as
        // plain text.
        mContentAdapter.register(String::class.java, OtherReportHolder(OtherReportView.OtherReportType.MONTH))

        viewBinding.vRvContent.adapter = mContentAdapter
    }


    override fun initData(viewBinding: FateActivityMonthFateDescBinding) {
        // With no "intentId" extra the request is made with id 0.
        mViewModel.requestMonthDesc(this.getIntentValue("intentId", 0))
    }

    override fun initListener(viewBinding: FateActivityMonthFateDescBinding) {}

    override fun initView(viewBinding: FateActivityMonthFateDescBinding) {
        // The counter rises by one per opening only while it is below 3, so it climbs 0→1→2→3 over
        // three openings and then stays at 3.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }

        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }

}
