/*
 * Shows each OnLineIconBean as a name label with its icon loaded from item.icon in the
 * alc_item_dimu layout, and registers no extra view types.
 */
package com.velviria.almanac.almanac.adapter

import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.OnLineIconBean
import image.loadImage
import java.util.HashMap

class DimuRvAdapter : BaseRvAdapter<OnLineIconBean>() {
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

    override fun getDefaultLayout(): Int {
        return R.layout.alc_item_dimu
    }

    override fun onDataUpdate(holder: Bra, position: Int, item: OnLineIconBean) {
        holder.getTextView(R.id.vTvName).text = item.name
        holder.getImageView(R.id.vRimgDimu).loadImage(item.icon)
    }
}
