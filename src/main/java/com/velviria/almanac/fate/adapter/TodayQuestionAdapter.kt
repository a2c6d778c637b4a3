/*
 * Lists single questions, each with its tag, category icon and '#'-prefixed title. A tap opens the
 * day answer screen with the question id, title and currentDate's time when RecordModelCache
 * reports a calculation. Otherwise it shows a tip and opens the VIP screen.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import account.RecordModelCache
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateAdapterTodayQuestionBinding
import com.velviria.almanac.util.res.ToastUtils
import android.ext.buildLaunchSpec
import almanac.bindings.tenquestion.FateDisplayUtils
import java.util.Calendar

class TodayQuestionAdapter : BaseBindingAdapter<Question, FateAdapterTodayQuestionBinding>() {

    /**
     * Read at tap time, so assigning a new Calendar affects later launches without rebinding.
     */
    var currentDate = Calendar.getInstance()

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return FateAdapterTodayQuestionBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterTodayQuestionBinding,
        data: Question
    ) {
        binding.tvTag.text = data.tag
        binding.ivIcon.setImageResource(FateDisplayUtils.getCategoryIconRes(data.tagCode))
        binding.tvTitle.text = "#${data.question}"
        binding.root.setOnClickListener {
            if (RecordModelCache.instance.hasCalculation()) {
                // keyDate carries currentDate in milliseconds, and keyTitle falls back to an empty
                // string when the question is null.
                holder.context.buildLaunchSpec(
                    DayQuestionAnswerActivity::class.java
                )
                    .putExtra("keyId", data.id)
                    .putExtra("keyDate", currentDate.timeInMillis)
                    .putExtra("keyTitle", data.question ?: "")
                    ?.start()
            } else {
                // Without a calculation the user sees the fate_buy_tips toast and is sent to
                // BaziVIPActivity instead of the answer screen.
                ToastUtils.show(holder.context, holder.getString(R.string.fate_buy_tips))
                BaziVIPActivity.start(holder.context)
            }
        }
    }
}
