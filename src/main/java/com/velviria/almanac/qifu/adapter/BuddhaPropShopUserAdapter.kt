/*
 * Lists the props a user holds. Each row shows the prop icon loaded from propData.url and a label
 * made of the prop's name and owned count.
 */
package com.velviria.almanac.qifu.adapter

import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.util.ImageLoadUtils

/**
 * 描述：道具商店使用者信息列表
 *
 */
class BuddhaPropShopUserAdapter : BaseXRvRainAdapter<BuddhaPropNormalBean>() {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_plug_qf_adapter_buddha_prop_shop_user
    }

    override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaPropNormalBean, position: Int) {
        // Name "X" with hasCount 2 gives "Xx2", with no space or separator around the "x".
        holder?.getTextView(R.id.vACTVTitle)?.text = "${entity.propData.name}x${entity.hasCount}"

        ImageLoadUtils.loadImageInto(entity.propData.url, holder?.getImageView(R.id.vACIVIcon), 0)
    }
}
