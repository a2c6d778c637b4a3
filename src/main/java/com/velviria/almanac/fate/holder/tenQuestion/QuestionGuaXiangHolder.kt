/*
 * Binds the ten-question header card and its nested list of gua entries. The layout reads the
 * whole TenQuestionData through its bean variable, while this code sets the title and fills the
 * list from data.answer.guaXiang.guaXiangList. A lock box is shown over the card when
 * RecordModelCache has no calculation.
 */
package com.velviria.almanac.fate.holder.tenQuestion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.fate.bean.TenQuestionGuaXiangX
import com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBinding
import account.RecordModelCache
import app.almanac.adapter.ViewBindingAdapter2

class QuestionGuaXiangHolder : ViewBindingAdapter2<TenQuestionData, FateHolderTenquestionHeadBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderTenquestionHeadBinding {
        return FateHolderTenquestionHeadBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: FateHolderTenquestionHeadBinding, data: TenQuestionData, holder: RecyclerHolder) {
        // Expressions in the layout take their values from this bean.
        binding.bean = data
        binding.tvGuaTitle.text = holder.getString(R.string.fateTodayGua)
        val guaXiangList = data.answer?.guaXiang?.guaXiangList
        // A null list is replaced with an empty one, so the call always gets a non-null mutable
        // copy.
        // A fresh adapter for each bind, so the card shows the current data's list.
        val guaContentAdapter = GuaContentAdapter()
        guaContentAdapter.addItemIfEmpty((guaXiangList ?: ArrayList()).toMutableList())
        binding.vRvGua.adapter = guaContentAdapter
        // This is shown whenever hasCalculation returns false and is reset on each bind.
        binding.vLockBox.isVisible = !RecordModelCache.instance.hasCalculation()
    }



    /**
     * One row per gua entry, each using the fate_item_ten_question_gua layout; addTypeMap
     * registers nothing extra.
     */
    class GuaContentAdapter : BaseRvAdapter<TenQuestionGuaXiangX>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_ten_question_gua
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun onDataUpdate(holder: Bra, position: Int, any: TenQuestionGuaXiangX) {
            // The sign lines are joined with newline separators; a null sign leaves the content
            // text null.
            holder.getTextView(R.id.vTvContent).text = any.sign?.joinLines("\n")
            holder.getTextView(R.id.vTvName).text = any.name
        }
    }

}
