/*
 * Shows a card of questions for one day, where each row opens an answer screen for that question
 * and date. A header link sits above them, and its target depends on the mode. bindView builds a
 * QuestionItem and hands its date to the row adapter before the questions, so every row launches
 * with that date; it also wires the header link to onSeeMoreClick. Mode 0 opens the Bazi fortune
 * screen with no extras, and any other mode opens the fortune report for the item's date.
 */
package com.velviria.almanac.fate.holder.today

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.databinding.FateAdapterDayQuestionBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionBinding
import almanac.bindings.tenquestion.FateDisplayUtils
import launcher.launchSpec
import app.almanac.adapter.ViewBindingAdapter2
import java.util.Calendar

/**
 * 今日问题 holder
 *
 * @param type Int 显示模式，0：查看八字运势，其他：查看运势报告
 *
 * Binds a QuestionItem, or, in the day tabs, the day's Today for today (type 0) or tomorrow (type 1).
 */
class FateQuestionHolder<T : Any>(type: Int = 0) : ViewBindingAdapter2<T, FateHolderQuestionBinding>() {
    /**
     * Fixed at construction; it decides both the header link text and which screen the link opens.
     */
    private val mode: Int = type

    /**
     * 问题列表 item
     */
    class QuestionItem(
        var today: Today?,
        val date: Calendar
    )

    override fun bindView(binding: FateHolderQuestionBinding, data: T, holder: RecyclerHolder) {
        /**
         * Data that is not a QuestionItem must be a Today or the cast throws; it is paired with
         * the day that dayOfType gives for the mode.
         */
        val item = data as? QuestionItem ?: QuestionItem(data as Today, dayOfType(mode))
        val today = item.today

        binding.tvTitle.text = holder.context.getString(R.string.fate_today_ask)
        binding.tvSee.text = holder.context.getString(if (mode == 0) R.string.fate_see_all_yunshi else R.string.fate_see_more)
        // 点击查看更多
        binding.tvSee.setOnClick {
            // Passes the holder, so onSeeMoreClick reads mode from it and takes the date from the
            // item.
            onSeeMoreClick(this, holder, item, it)
        }
        (binding.rvQuestion.adapter as FateQuestionHolder<*>.QuestionAdapter).currentDate = item.date
        (binding.rvQuestion.adapter as FateQuestionHolder<*>.QuestionAdapter).resetNotify(today?.questions)
    }

    /**
     * 点击查看更多时
     */
    private fun onSeeMoreClick(owner: FateQuestionHolder<*>, itemHolder: RecyclerHolder, item: QuestionItem, v: View) {
        if (owner.mode == 0) {
            // 八字运势
            val intent = Intent(itemHolder.context, BaziYunShiActivity::class.java)
            itemHolder.context.startActivity(intent)
        } else {
            // 运势报告
            val intent = Intent(itemHolder.context, YunShiReportActivity::class.java)
            // The report screen receives the date as epoch milliseconds under the key "DATE".
            intent.putExtra("DATE", item.date.timeInMillis)
            itemHolder.context.startActivity(intent)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderQuestionBinding {
        return FateHolderQuestionBinding.inflate(inflater, parent, false).apply {
            // Each inflated binding gets its own QuestionAdapter, so currentDate is kept
            // separately for each card.
            rvQuestion.adapter = QuestionAdapter()
            rvQuestion.addItemDecoration(LinearDecoration().setSizeDp(12f))
        }
    }

    /**
     * 具体问题的 adapter
     */
    inner class QuestionAdapter : BaseBindingAdapter<Question, FateAdapterDayQuestionBinding>() {
        /** 当前选择的日期 */
        var currentDate: Calendar = Calendar.getInstance()

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterDayQuestionBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterDayQuestionBinding, data: Question) {

            binding.tvTag.text = data.tag
            binding.tvTag.setBackgroundResource(FateDisplayUtils.getCategoryBgRes(data.tagCode))
            binding.tvTag.setTextColor(FateDisplayUtils.getCategoryColor(data.tagCode))
            binding.tvQuestion.text = "#" + data.question
            // The answer text is set on every row, but only rows 0 and 1 with a non-blank example
            // show it and the see-more label; for example, a third row stays collapsed even when
            // it has an example.
            binding.tvAnswer.text = data.example
            // 示例有可能为空
            binding.tvAnswer.visibility = if (holder.layoutPosition <= 1 && !data.example.isNullOrBlank()) View.VISIBLE else View.GONE
            // 有示例才显示查看更多
            binding.tvSee.visibility = if (holder.layoutPosition <= 1 && !data.example.isNullOrBlank()) View.VISIBLE else View.GONE

            // Passes the question id, currentDate in milliseconds and the question text (empty
            // when null); if launchSpec returns null, the chain stops and no screen starts.
            binding.root.setOnClickListener {
                holder.context.launchSpec(DayQuestionAnswerActivity::class.java)
                    ?.put("keyId", data.id)
                    ?.put("keyDate", currentDate.timeInMillis)
                    ?.put("keyTitle", data.question ?: "")
                    ?.start()
            }
        }
    }
}
