/*
 * Renders the after-marriage-life card the same way as the analysis card, but from
 * hunYinYunShi.hunHouShengHuo.dec: the data object goes to the layout as bean, and the entries
 * fill an inner list through a holder-lifetime adapter that uses the fate_item_kaiyun row layout.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.BaZiYinYuanDecXX
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterLiveBinding

/**
 * Description  婚后生活
 *
 */
class YinYuanMarriageAfterLiveHolder :
    BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanMarriageAfterLiveBinding>() {

    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanMarriageAfterLiveBinding {
        return FateHolderYinyuanMarriageAfterLiveBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageAfterLiveBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageAfterLiveBinding
    ) {
        viewBinding.bean = item

        // Unlike the analysis card, a missing section falls back to an empty list, so
        // addItemIfEmpty always receives a non-null list.
        val contentList = item.hunYinYunShi?.hunHouShengHuo?.dec ?: arrayListOf()

        contentAdapter.addItemIfEmpty(contentList.toMutableList())
        viewBinding.vRvContentList.adapter = contentAdapter

    }


    class ContentAdapter : BaseRvAdapter<BaZiYinYuanDecXX>() {

        /**
         * Left empty, so this adapter registers no extra view types.
         */
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_kaiyun
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BaZiYinYuanDecXX) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // Paragraphs are joined with a blank line between them; a null dec leaves the content
            // text empty.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinLines("\n\n")
        }

    }

}
