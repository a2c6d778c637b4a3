/*
 * Shows a nested list of questions inside one multitype item. bindItem copies Today.questions into
 * the binder's own list once, hands that list to a TenQuestionAdapter on the inner RecyclerView,
 * and routes row taps to DayQuestionAnswerActivity. The adapter fills each row's title, tag and
 * number, and tints the tag background according to tagCode.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.bean.Today
import java.util.HashMap
import android.ext.buildLaunchSpec
import oms.mmc.fast.multitype.BaseItemBinder
import oms.mmc.fast.multitype.RViewHolder

class TodayFateTenQuestionHolder : BaseItemBinder<Today>() {

    /**
     * The adapter and the list belong to the binder instance, so every Today bound through this
     * binder shares them.
     */
    private val questionAdapter = TenQuestionAdapter()
    private val questions: MutableList<Question> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fate_holder_ten_question
    }

    /**
     * 1. 初始化：将问题列表复制到Holder中的问题列表
     * 2. 通知Adapter对象，更新列表
     */
    override fun bindItem(holder: RViewHolder, item: Today) {
        // Copying happens only while the list is empty. The first Today with non-null questions
        // fills it, and later binds keep those questions even if the new item differs. A null
        // questions list leaves it empty, so the next bind tries again.
        if (questions.isEmpty()) {
            // 复制给Holder的列表中
            item.questions?.let {
                questions.addAll(it)
                questionAdapter.addItemList(questions)
            }
        }
        holder.getView<RecyclerView>(R.id.vRvTenQuestionList).adapter = questionAdapter

        // The click callback is set again on every bind and passes the tapped Question to
        // openAnswerPage.
        questionAdapter.setAdapterItemClick { position, clickItem, itemView -> openAnswerPage(position, clickItem, itemView) }
    }

    private fun openAnswerPage(position: Int, clickItem: Question, itemView: View) {
        // If the context is null, the safe calls skip the launch. Otherwise the question's id goes
        // under keyId and its text under keyTitle, which is empty when the text is null.
        itemView.context?.buildLaunchSpec(DayQuestionAnswerActivity::class.java)
                ?.putExtra("keyId", clickItem.id)
                ?.putExtra("keyTitle", clickItem.question ?: "")
                ?.start()
    }

    class TenQuestionAdapter : BaseRvAdapter<Question>() {
        /**
         * Left empty, so every row uses the layout from getDefaultLayout.
         */
        override fun addTypeMap(typeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout() = R.layout.fate_item_ten_question

        override fun onDataUpdate(holder: Bra, position: Int, any: Question) {
            holder.getTextView(R.id.vTvTitle).text = any.question
            holder.getTextView(R.id.vTvTag).text = any.tag
            holder.getTextView(R.id.vTvNumber).text = any.num.toString()
            // 设置背景色
            val backgroundDrawable = holder.getTextView(R.id.vTvTag).background as GradientDrawable
            backgroundDrawable.mutate()
            // Six tagCode values map to fixed colors; any other value leaves the drawable's
            // current color unchanged.
            when (any.tagCode) {
                "emotion" -> {
                    backgroundDrawable.setColor(Color.parseColor("#EE5252"))
                }
                "career" -> {
                    backgroundDrawable.setColor(Color.parseColor("#5471CE"))
                }
                "health" -> {
                    backgroundDrawable.setColor(Color.parseColor("#479D7D"))
                }
                "feeling" -> {
                    backgroundDrawable.setColor(Color.parseColor("#F98D45"))
                }
                "travel" -> {
                    backgroundDrawable.setColor(Color.parseColor("#0DA4DE"))
                }
                "wealth" -> {
                    backgroundDrawable.setColor(Color.parseColor("#F9B145"))
                }
            }
            holder.getTextView(R.id.vTvTag).background = backgroundDrawable
        }
    }
}
