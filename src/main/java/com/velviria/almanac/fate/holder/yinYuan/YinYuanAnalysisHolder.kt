/*
 * Renders a marriage-analysis card: the whole BaZiYinYuanData is bound to the layout as bean, and
 * the nested yinYuan.yinYuan.dec entries fill an inner list of title-and-paragraph rows through
 * one adapter kept for the holder's lifetime.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.BaZiYinYuanDecXXXX
import com.velviria.almanac.fate.databinding.FateHolderYinyuanAnalysisBinding

/**
 * Description  姻缘分析
 *
 */
class YinYuanAnalysisHolder :
    BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanAnalysisBinding>() {

    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanAnalysisBinding {
        return FateHolderYinyuanAnalysisBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanAnalysisBinding
    ) {
        viewBinding.bean = item

        // Any link in this chain may be null, and then null itself is passed to addItemIfEmpty
        // rather than an empty list.
        contentAdapter.addItemIfEmpty(item.yinYuan?.yinYuan?.dec?.toMutableList())
        viewBinding.vRvContentList.adapter = contentAdapter

    }

    class ContentAdapter : BaseRvAdapter<BaZiYinYuanDecXXXX>() {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_kaiyun
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BaZiYinYuanDecXXXX) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // The dec paragraphs go through joinLines with a blank line between them; when dec is
            // null the text is set to null, which a TextView shows as empty.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinLines("\n\n")
        }

    }

}
