/*
 * Renders a card for a month's questions whose body is an inner list driven by the nested
 * QuestionAdapter. createBinding attaches that adapter once, and each bindView sets the two title
 * texts, wires the "see all" text to open the report screen and refills the inner adapter. The
 * card's date is copied into every QuestionItem, so the report launch and every row's answer
 * launch carry the same time in milliseconds. Each inner row shows a tag styled by its tag code,
 * the question and sometimes its example, and a tap opens the answer screen.
 */
package com.velviria.almanac.fate.holder.month

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import almanac.bindings.tenquestion.FateDisplayUtils
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.bean.MonthQuestion
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateAdapterDayQuestionBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionBinding
import android.ext.buildLaunchSpec
import java.util.Calendar

class FateMonthQuestionHolder : ViewBindingAdapter2<FateMonthQuestionHolder.MonthQuestionItem, FateHolderQuestionBinding>() {

    class MonthQuestionItem(val question: MonthQuestion, val date: Calendar)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderQuestionBinding {
        val binding = FateHolderQuestionBinding.inflate(inflater, parent, false)
        /**
         * The adapter is set only when the binding is created, so bindView can always cast it back
         * to QuestionAdapter; a reused binding keeps this adapter and only its rows change.
         */
        binding.rvQuestion.adapter = QuestionAdapter()
        /**
         * Spacing is added here rather than in bindView, where each rebind would stack another
         * 12dp decoration.
         */
        binding.rvQuestion.addItemDecoration(LinearDecoration().setSizeDp(12f))
        return binding
    }

    override fun bindView(binding: FateHolderQuestionBinding, item: MonthQuestionItem, holder: RecyclerHolder) {
        val monthQuestion = item.question

        binding.tvTitle.text = holder.context.getString(R.string.fate_month_jinanng)
        binding.tvSee.text = holder.context.getString(R.string.fate_see_all_month_yunshi)

        binding.tvSee.setOnClick { openYunShiReport(holder, item, it) }

        val dataList = mutableListOf<QuestionAdapter.QuestionItem>()
        // When questions is null, dataList stays empty and resetNotify empties the inner list, so
        // rows from a previous bind do not remain.
        monthQuestion.questions?.forEach { dataList.add(QuestionAdapter.QuestionItem(it, item.date)) }
        (binding.rvQuestion.adapter as QuestionAdapter).resetNotify(dataList)
    }


    private fun openYunShiReport(holder: RecyclerHolder, item: MonthQuestionItem, view: View) {
        // The report screen gets INDEX 1 and the card's date as epoch milliseconds.
        val intent = Intent(holder.context, YunShiReportActivity::class.java)
        intent.putExtra("INDEX", 1)
        intent.putExtra("DATE", item.date.timeInMillis)
        holder.context.startActivity(intent)
    }

    class QuestionAdapter : BaseBindingAdapter<QuestionAdapter.QuestionItem, FateAdapterDayQuestionBinding>() {

        class QuestionItem(val question: Question, val date: Calendar)

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterDayQuestionBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterDayQuestionBinding, item: QuestionItem) {
            val quest = item.question

            binding.tvTag.text = quest.tag
            binding.tvTag.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(quest.tagCode))
            binding.tvTag.setTextColor(FateDisplayUtils.getCategoryColor(quest.tagCode))
            binding.tvQuestion.text = "#" + quest.question
            binding.tvAnswer.text = quest.example
            // Only the first two rows show the example answer
            binding.tvAnswer.isVisible = (holder.layoutPosition <= 1 && !quest.example.isNullOrBlank())
            // Only rows at layout positions 0 and 1 can show the answer and its "see" text, and
            // only when the example has non-blank text. A row at position 2 hides both even if it
            // has an example.
            binding.tvSee.isVisible = (holder.layoutPosition <= 1 && !quest.example.isNullOrBlank())

            binding.root.setOnClickListener {
                // A null question sends an empty title. The safe call before navigate skips the
                // launch if addParam gives null.
                holder.context.buildLaunchSpec(MonthQuestionAnswerActivity::class.java)
                        .addParam("keyId", quest.id)
                        .addParam("keyDate", item.date.timeInMillis)
                        .addParam("keyTitle", quest.question ?: "")
                        ?.navigate()
            }
        }
    }

}
