/*
 * Shows a ten-question result as a header card. The card's layout binding receives the result
 * data, and the guaXiang entries inside it go into a nested list through a nested adapter. That
 * adapter draws every entry with one fixed row layout, putting the name and the joined sign lines
 * into two text views.
 */
package com.velviria.almanac.fate.holder.tenQuestion

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.almanac.fate.bean.TenQuestionGuaXiangX
import com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBinding

import java.util.HashMap

class TenQuestionHeadHolder : BaseItemHolder<TenQuestionBean, FateHolderTenquestionHeadBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderTenquestionHeadBinding =
        FateHolderTenquestionHeadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderTenquestionHeadBinding>,
        item: TenQuestionBean,
        viewBinding: FateHolderTenquestionHeadBinding
    ) {
        // The layout binding gets the data object itself, which may be null.
        viewBinding.bean = item.data
        val data = item.data
        // Any null link in this chain gives an empty list, so the nested list just shows no rows.
        val list = data?.answer?.guaXiang?.guaXiangList ?: mutableListOf()
        // Passes a copy, so the adapter never holds the bean's own list.
        // A fresh adapter for each bind, so the card shows the current item's list.
        val guaContentAdapter = GuaContentAdapter()
        guaContentAdapter.addItemIfEmpty(list.toMutableList())
        viewBinding.vRvGua.adapter = guaContentAdapter
    }

    class GuaContentAdapter : BaseRvAdapter<TenQuestionGuaXiangX>() {
        override fun getDefaultLayout(): Int =
            R.layout.fate_item_ten_question_gua

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(
            holder: Bra,
            position: Int,
            any: TenQuestionGuaXiangX
        ) {
            // Sign lines are joined one per line, so ["a", "b"] shows as two lines; a null sign
            // sets null text.
            holder.getTextView(R.id.vTvContent).text = any.sign?.joinToString(separator = "\n")
            holder.getTextView(R.id.vTvName).text = any.name
        }
    }
}
