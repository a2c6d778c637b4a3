/*
 * Lists question groups, each row holding a tag header and a nested list of its questions. Each
 * group view creates its own SubQuestionAdapter once, and binding only swaps that adapter's data.
 * A tap on a question opens the month answer screen when RecordModelCache reports a calculation,
 * and otherwise shows a tip and opens the VIP screen.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import account.RecordModelCache
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateAdapterMonthQuestionBinding
import com.velviria.almanac.fate.databinding.FateAdapterSubQuestionBinding
import com.velviria.almanac.util.res.ToastUtils
import android.ext.buildLaunchSpec
import almanac.bindings.tenquestion.FateDisplayUtils
import java.util.Calendar

class MonthQuestionAdapter : BaseBindingAdapter<MonthQuestionAdapter.MonthQuestionGroup, FateAdapterMonthQuestionBinding>() {

    /**
     * Read when a question is tapped, not at bind time, so assigning a new Calendar changes later
     * launches without rebinding rows.
     */
    var currentDate = Calendar.getInstance()

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The inner adapter and its 12dp decoration are set once per created view, so rebinding a
        // recycled row does not add decorations again.
        return FateAdapterMonthQuestionBinding.inflate(parent.getLayoutInflater(), parent, false).also {
            it.rvList.adapter = SubQuestionAdapter()
            it.rvList.addItemDecoration(LinearDecoration().setSizeDp(12f))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterMonthQuestionBinding,
        data: MonthQuestionGroup
    ) {
        binding.tvTag.text = data.tag
        binding.ivIcon.setImageResource(FateDisplayUtils.getCategoryIconRes(data.tagCode))
        // tagCode picks the header background as well as the icon; the cast on the following line
        // relies on onCreateViewBinding having installed a SubQuestionAdapter.
        binding.llTop.setBackgroundResource(FateDisplayUtils.getTopBackgroundRes(data.tagCode))
        (binding.rvList.adapter as SubQuestionAdapter).resetNotify(data.questions)
    }

    /**
     * Declared inner so its click handlers read the outer adapter's currentDate.
     */
    inner class SubQuestionAdapter : BaseBindingAdapter<Question, FateAdapterSubQuestionBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterSubQuestionBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterSubQuestionBinding,
            data: Question
        ) {
            binding.tvTitle.text = "#${data.question}"
            binding.root.setOnClickListener {
                if (RecordModelCache.instance.hasCalculation()) {
                    // keyId carries the question id, keyDate the date in milliseconds, and
                    // keyTitle the question text, or an empty string when it is null.
                    holder.context.buildLaunchSpec(
                        MonthQuestionAnswerActivity::class.java
                    )
                        .putExtra("keyId", data.id)
                        .putExtra("keyDate", currentDate.timeInMillis)
                        .putExtra("keyTitle", data.question ?: "")
                        .start()
                } else {
                    ToastUtils.show(holder.context, holder.getString(R.string.fate_buy_tips))
                    BaziVIPActivity.start(holder.context)
                }
            }
        }
    }

    /**
     * tag is the header text, tagCode selects its icon and background, and questions fills the
     * nested list.
     */
    data class MonthQuestionGroup(val tag: String?, val tagCode: String?, val questions: List<Question>?)
}
