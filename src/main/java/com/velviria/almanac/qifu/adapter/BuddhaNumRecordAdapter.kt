/*
 * Binds record rows by copying each Item's three strings unchanged into the time, content and
 * number text views of one row layout; no formatting happens here.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R

class BuddhaNumRecordAdapter : BaseXRvRainAdapter<BuddhaNumRecordAdapter.Item>() {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_plug_qf_adapter_buddha_num_record
    }

    override fun convertData(holder: BaseRvViewHolder?, entity: Item, position: Int) {
        holder?.getTextView(R.id.vATvTime)?.text = entity.dateStr

        holder?.getTextView(R.id.vATvContent)?.text = entity.content

        holder?.getTextView(R.id.vATvNum)?.text = entity.numStr
    }

    /**
     * Every field defaults to null, so callers must turn dates and counts into display strings
     * before building an Item.
     */
    data class Item(
        val dateStr: String? = null,
        val content: String? = null,
        val numStr: String? = null
    )

}
