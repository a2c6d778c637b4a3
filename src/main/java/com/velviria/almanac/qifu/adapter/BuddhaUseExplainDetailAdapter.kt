/*
 * Shows explanation entries as rows, copying each entity's title and content unchanged into two
 * text views; the row position plays no part.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaUseExplainData

/**
 * 描述：说明详情
 *
 */
class BuddhaUseExplainDetailAdapter : BaseXRvRainAdapter<BuddhaUseExplainData>() {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_plug_qf_adapter_buddha_use_explain_detail
    }

    override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaUseExplainData, position: Int) {
        holder?.getTextView(R.id.vATvTitle)?.text = entity.title

        holder?.getTextView(R.id.vATvContent)?.text = entity.content
    }
}
