/*
 * Shows one month's questions as a list grouped into sections by tag. newInstance stores a
 * timestamp in the arguments, and initViews turns it into a Calendar. That Calendar goes both to
 * the adapter and to the view model's month request. initViews then observes monthQuestions and
 * rebuilds the whole section list on every emission, replacing the adapter's contents.
 */
package com.velviria.almanac.fate.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.adapter.MonthQuestionAdapter
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateFragmentMonthQuestionBinding
import com.velviria.almanac.fate.viewModel.FateQuestionViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class MonthQuestionFragment : BaseBindingFragment<FateFragmentMonthQuestionBinding>() {

    private val viewModel by viewModels<FateQuestionViewModel>()
    private val adapter by lazy { MonthQuestionAdapter() }

    companion object {
        /**
         * The timestamp goes into the arguments bundle under "DATE", the same key initViews reads
         * back, so it survives fragment recreation.
         */
        fun newInstance(date: Long): MonthQuestionFragment {
            val fragment = MonthQuestionFragment()
            val arg = Bundle()
            arg.putLong("DATE", date)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun initViews() {
        // The current time is used only when arguments is null; a bundle that lacks "DATE" yields
        // 0 from getLong.
        val date = arguments?.getLong("DATE") ?: System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        adapter.currentDate = calendar
        viewModel.requestMonthQuestion(calendar)
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))
        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.monthQuestions.observe(this) {
            // Group questions by tag; anything not emotion or wealth goes to career
            val sections = mutableListOf<MonthQuestionAdapter.MonthQuestionGroup>()
            val emotionData = mutableListOf<Question>()
            val wealthData = mutableListOf<Question>()
            val otherData = mutableListOf<Question>()
            for (question in it) {
                when (question.tagCode) {
                    "emotion" -> emotionData.add(question)
                    "wealth" -> wealthData.add(question)
                    else -> otherData.add(question)
                }
            }
            // Empty groups are skipped, so the sections keep the fixed order emotion, wealth,
            // career but may number zero to three. For example, only wealth questions gives one
            // section.
            if (emotionData.isNotEmpty()) {
                sections.add(MonthQuestionAdapter.MonthQuestionGroup("\u611f\u60c5", "emotion", emotionData))
            }
            if (wealthData.isNotEmpty()) {
                sections.add(MonthQuestionAdapter.MonthQuestionGroup("\u8ca1\u5bcc", "wealth", wealthData))
            }
            if (otherData.isNotEmpty()) {
                sections.add(MonthQuestionAdapter.MonthQuestionGroup("\u4e8b\u696d", "career", otherData))
            }
            adapter.resetNotify(sections)
        }
    }
}
