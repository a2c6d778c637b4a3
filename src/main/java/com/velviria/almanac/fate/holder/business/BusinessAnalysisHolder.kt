/*
 * Binds the dec list from item.baZi?.shiYe?.dec to a RecyclerView through the nested
 * ContentAdapter, using an empty list when any link is null. Each row shows a BusinessDec title
 * and its text.
 */
package com.velviria.almanac.fate.holder.business

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessDec
import com.velviria.almanac.fate.databinding.FateHolderBusinessAnalysisBinding

/**
 * 事业
 */
class BusinessAnalysisHolder : BaseItemHolder<BusinessData, FateHolderBusinessAnalysisBinding>() {

    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderBusinessAnalysisBinding {
        return FateHolderBusinessAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessAnalysisBinding>, item: BusinessData, viewBinding: FateHolderBusinessAnalysisBinding) {
        viewBinding.bean = item

        // The adapter is a field, so each bind passes it a copied list and reattaches the same
        // instance.
        contentAdapter.addItemIfEmpty((item.baZi?.shiYe?.dec ?: ArrayList()).toMutableList())
        viewBinding.vRvContentList.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<BusinessDec>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_kaiyun
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessDec) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // When dec is null, the safe call yields null, and the TextView then shows empty text.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinLines("\n\n")
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }
    }
}
