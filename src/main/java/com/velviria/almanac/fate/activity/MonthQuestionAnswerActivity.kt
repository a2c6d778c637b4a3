/*
 * Shows the answer to one question for a given month. Intent extras supply the question id
 * ("keyId"), its title ("keyTitle") and a date ("keyDate"), and the view model loads answers for
 * that id and date. The list renders RecordModel rows with UserRecordHolder and TenQuestionAnswer
 * rows with QuestionAnalysisHolder. currentDate is shared state: initView writes the extra's time
 * into it, and both initData and pull-to-refresh read it, so the requested month is whatever
 * currentDate holds when they run.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import android.ext.getIntentValue
import app.util3.KvStore
import com.drakeet.multitype.ItemViewDelegate
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.bean.TenQuestionAnswer
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBinding
import com.velviria.almanac.fate.holder.tenQuestion.QuestionAnalysisHolder
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

/**
 * 问答页面
 * */
class MonthQuestionAnswerActivity : BaseActivity<FateActivityQuestionAnswerBinding>() {

    private val mViewModel by viewModels<FateQuestionAnswerViewModel>()
    private val mAdapter = RAdapter()

    /**
     * Starts as the time of construction and is replaced in initView by "keyDate"; without that
     * extra it is set to the time initView ran.
     */
    private var currentDate = Calendar.getInstance()

    override fun configDataBinding() = DataBindingConfig(mViewModel)

    override fun bindView() = FateActivityQuestionAnswerBinding.inflate(layoutInflater)

    override fun initData(viewBinding: FateActivityQuestionAnswerBinding) {
        val keyId = getIntentValue("keyId", 0)
        val date = currentDate
        mViewModel.requestMonthQuestion(keyId, date)

        val question: String =
            this.getIntentValue("keyTitle", "")
        // The title defaults to an empty string when "keyTitle" is missing.
        mViewModel.setQuestion(question)
    }

    override fun initListener(viewBinding: FateActivityQuestionAnswerBinding) {
        // Only pull-down refresh is offered; the answer list is not paged.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            val key = getIntentValue("keyId", 0)
            mViewModel.requestMonthQuestion(key, currentDate)
            // finishRefresh is called as soon as the request call returns, not when new data
            // arrives.
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityQuestionAnswerBinding) {
        val date: Long = this.getIntentValue("keyDate", System.currentTimeMillis())
        currentDate.timeInMillis = date
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        // The cast lets QuestionAnalysisHolder be registered under TenQuestionAnswer's item type.
        mAdapter.register(TenQuestionAnswer::class.java, QuestionAnalysisHolder() as ItemViewDelegate<TenQuestionAnswer, *>)
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }
}
