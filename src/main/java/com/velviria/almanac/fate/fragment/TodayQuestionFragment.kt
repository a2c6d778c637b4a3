/*
 * Shows the question list for one date: the factory keeps the date in the arguments, and initViews
 * turns it back into a Calendar for the adapter. It then asks the view model for questions and
 * fills the adapter each time the question list emits.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.adapter.TodayQuestionAdapter
import com.velviria.almanac.fate.databinding.FateFragmentTodayQuestionBinding
import com.velviria.almanac.fate.viewModel.FateQuestionViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

/**
 * 今日问卦
 */
class TodayQuestionFragment : BaseBindingFragment<FateFragmentTodayQuestionBinding>() {

    companion object {

        /**
         * 返回一个[TodayQuestionFragment]对象
         *
         * @param date 记录日期
         */
        fun newInstance(date: Long): TodayQuestionFragment {
            return TodayQuestionFragment().apply {
                // The "DATE" key must match the key read in initViews, or the fragment falls back
                // to another date.
                arguments = Bundle().apply { putLong("DATE", date) }
            }
        }
    }

    private val viewModel: FateQuestionViewModel by viewModels()

    override fun initViews() {

        // Without arguments the current time is used; with arguments but no "DATE" entry,
        // Bundle.getLong returns 0.
        val date = arguments?.getLong("DATE") ?: System.currentTimeMillis()
        val current: Calendar = Calendar.getInstance()
        current.timeInMillis = date

        val adapter = TodayQuestionAdapter()
        adapter.currentDate = current

        //请求问题列表
        viewModel.requestQuestion()

        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(12f).footerLine(true)
        )

        // Each emission replaces the adapter's whole list with the new one.
        viewModel.questionList.observe(this) {
            adapter.resetNotify(it)
        }
    }

}
