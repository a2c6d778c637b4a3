/*
 * Shows the answer for one day question in a pull-to-refresh list of user records and
 * TenQuestionData items. The question's day number and title come from the "keyId" and "keyTitle"
 * intent extras, and the date comes from "keyDate". The date is kept in the shared `time` Calendar
 * that both the first request and each refresh pass to the view model.
 */
package com.velviria.almanac.fate.activity

import android.ext.getIntentValue
import androidx.activity.viewModels
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBinding
import com.velviria.almanac.fate.holder.tenQuestion.QuestionGuaXiangHolder
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class DayQuestionAnswerActivity : BaseActivity<FateActivityQuestionAnswerBinding>() {
    private val mViewModel: FateQuestionAnswerViewModel by viewModels()
    private val mAdapter = RAdapter()

    /**
     * Starts as the current moment and is replaced in initView by a new Calendar set to the
     * "keyDate" millis. Each request passes whichever instance is held when it runs.
     */
    private var time=Calendar.getInstance()

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun bindView(): FateActivityQuestionAnswerBinding =
        FateActivityQuestionAnswerBinding.inflate(layoutInflater)

    override fun initData(viewBinding: FateActivityQuestionAnswerBinding) {
        // Falls back to 0 when the launching intent has no "keyId" extra.
        val day = getIntentValue("keyId", 0)
        mViewModel.requestDayQuestion(day,time)

        // An absent "keyTitle" extra gives an empty title, which is still passed to setQuestion.
        val question = getIntentValue("keyTitle", "")
        mViewModel.setQuestion(question)

    }

    override fun initListener(viewBinding: FateActivityQuestionAnswerBinding) {
        // Only pull-to-refresh is enabled, so the list is never paged.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // The day is re-read from the intent on each refresh, and `time` by then holds the
            // date set in initView.
            val day = getIntentValue("keyId", 0)
            mViewModel.requestDayQuestion(day,time)
            // The refresh indicator is closed as soon as requestDayQuestion returns, without
            // waiting on any result from the view model.
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityQuestionAnswerBinding) {
        // The counter only grows while it is below 3, so it stops at 3: a stored 2 becomes 3, and
        // a stored 3 stays 3.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Without a "keyDate" extra the date defaults to now.
        val day = getIntentValue("keyDate", System.currentTimeMillis())
       time=Calendar.getInstance().apply {
            timeInMillis = day
        }


        // The adapter picks the holder by each item's class, so the list can hold only these two
        // item types.
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        mAdapter.register(TenQuestionData::class.java, QuestionGuaXiangHolder())


        viewBinding.vRvContent.adapter = mAdapter
        // Gives the layout's data-binding expressions access to the view model.
        viewBinding.vm = mViewModel
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }

    }
}
