/*
 * Binds a section of weekly question groups, each with its own inner list of questions. The binder
 * takes a raw List<*> and acts only when the first element is a MonthQuestion. It then passes the
 * list to one ParentListAdapter kept by this binder instance. For each week row, that adapter
 * builds a new ParentChildListAdapter holding the week's questions. A click on a question opens
 * the month description screen with the question's id. Question rows show the tag, text and
 * number, with the lock box hidden.
 */
package com.velviria.almanac.fate.holder.month

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.MonthFateDescActivity
import com.velviria.almanac.fate.bean.MonthQuestion
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.fate.databinding.FateHolderMonthQuestionBinding
import java.util.HashMap
import android.ext.buildLaunchSpec
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import oms.mmc.fast.multitype.RViewHolder

class MonthQuestionHolder : BaseRainBinder<List<*>, FateHolderMonthQuestionBinding>() {

    override fun getLayoutRes() = R.layout.fate_holder_month_question
    /**
     * There is one adapter per binder instance, and every row this binder binds attaches this same
     * adapter.
     */
    private var parentAdapter = ParentListAdapter()

    override fun bindItem(binding: FateHolderMonthQuestionBinding?, item: List<*>, holder: RViewHolder) {
        // Only the first element's type is checked; the cast takes the rest as MonthQuestion too.
        // An empty list or another element type leaves the RecyclerView's adapter as it was.
        if (item.isNotEmpty() && item[0] is MonthQuestion) {
            parentAdapter.addItemIfEmpty(item as MutableList<MonthQuestion>)
            holder.getView<RecyclerView>(R.id.vRvParentContent).adapter = parentAdapter
        }
    }

    class ParentListAdapter : BaseRvAdapter<MonthQuestion>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_month_question

        override fun onDataUpdate(holder: Bra, position: Int, any: MonthQuestion) {
            // A new inner adapter is made on every bind, so a recycled week row keeps neither the
            // questions nor the click handler of the week it showed before.
            val parentChildListAdapter = ParentChildListAdapter()
            holder.getTextView(R.id.vTvTitle).text = any.week
            // A null questions list passes null to addItemIfEmpty.
            parentChildListAdapter.addItemIfEmpty(any.questions?.toMutableList())
            holder.getView<RecyclerView>(R.id.vRvQuestionList).adapter = parentChildListAdapter


            parentChildListAdapter.setAdapterItemClick { clickPosition, clickItem, itemView ->
                mContext?.let {
                    it.buildLaunchSpec(MonthFateDescActivity::class.java)?.addParam("intentId", clickItem.id)?.navigate()
                }
            }
        }
    }

    class ParentChildListAdapter : BaseRvAdapter<Question>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_month_question_item

        override fun onDataUpdate(holder: Bra, position: Int, any: Question) {
            holder.getTextView(R.id.vTvTag).text = any.tag
            holder.getTextView(R.id.vTvTitle).text = any.question
            // For example, a num of 3 shows as "3".
            holder.getTextView(R.id.vTvNumber).text = any.num.toString()

            // The lock box is hidden and the content box shown on every bind, whatever the
            // question's data.
            holder.getView<ConstraintLayout>(R.id.vClLockBox).visibility = View.GONE
            holder.getConstraintLayout(R.id.vLlContentBox).visibility = View.VISIBLE
        }
    }

}
