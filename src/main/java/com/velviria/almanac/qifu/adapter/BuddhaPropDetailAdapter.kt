/*
 * Shows a prop's images as SVGA animations, one per row, loading each entity's image_url into the
 * row's SvgaFixImageView at the view's laid-out width.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropImg
import com.velviria.almanac.util.ImageLoadUtils

/**
 * 描述：道具详情列表
 *
 */
class BuddhaPropDetailAdapter : BaseXRvRainAdapter<BuddhaPropImg>() {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_plug_qf_adapter_buddha_prop_detail
    }

    override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaPropImg, position: Int) {
        val propSVGImageView = holder?.getView(R.id.vSIV) as SvgaFixImageView?

        if (holder == null || propSVGImageView == null) return

        // 等待imageview大小确定后，再用其宽度去加载svg
        propSVGImageView.post {
            propSVGImageView.setClearsAfterDetached(false)
            // The entity's width and height strings are parsed with toFloatOrNull, so a missing or
            // non-numeric value is passed as null instead of throwing. The target width is read
            // inside post, after layout, so it is not zero.
            ImageLoadUtils.loadSvgImage(
                holder.context,
                entity.image_url,
                propSVGImageView,
                0,
                null,
                propSVGImageView.width.toFloat(),
                entity.width?.toFloatOrNull(),
                entity.height?.toFloatOrNull(),
                true
            )
        }
    }
}
