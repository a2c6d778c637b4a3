/*
 * Shows a ten-question reading as one header row, with a nested list that gives each entry's name
 * and its sign lines. The holder binds the whole bean to the layout for data binding. It then
 * pushes the entry list into one reused inner adapter and makes a tap anywhere on the row open the
 * today-fate screen.
 */
package com.velviria.almanac.fate.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinToText
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.ext.launcher
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.TodayFateActivity
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.almanac.fate.bean.TenQuestionGuaXiangX
import com.velviria.almanac.fate.databinding.FateHolderGuaHeadBinding

class GuaHolder : BaseItemHolder<TenQuestionBean, FateHolderGuaHeadBinding>() {
    private val guaAdapter = GuaContentAdapter()

    private fun openTodayFate(view: View) {
        view.context.launcher(TodayFateActivity::class.java).start()
    }

    override fun createBinding(parent: ViewGroup): FateHolderGuaHeadBinding {
        return FateHolderGuaHeadBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderGuaHeadBinding>,
        item: TenQuestionBean,
        viewBinding: FateHolderGuaHeadBinding
    ) {

        viewBinding.bean = item
        // A null at any step of this chain yields an empty list, and toMutableList gives the
        // adapter a new list rather than the bean's own.
        guaAdapter.setDataList((item.data?.answer?.guaXiang?.guaXiangList ?: ArrayList()).toMutableList())
        viewBinding.vRvGua.adapter = guaAdapter
        // The click listener is set again on each bind, so it always belongs to the row's current
        // view.
        holder.itemView.setOnClickListener {
            openTodayFate(it)
        }
    }

    class GuaContentAdapter : BaseRvAdapter<TenQuestionGuaXiangX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}
        override fun getDefaultLayout(): Int = R.layout.fate_item_ten_question_gua

        override fun onDataUpdate(holder: Bra, location: Int, any: TenQuestionGuaXiangX) {
            // Sign lines are joined one per line, and a null sign list sets the text to null,
            // which shows as empty.
            holder.getTextView(R.id.vTvContent).text = any.sign?.joinToText("\n")
            holder.getTextView(R.id.vTvName).text = any.name
        }
    }
}
