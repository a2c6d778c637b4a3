/*
 * Loads each LuckListData image into the cover with Glide, with backslashes stripped from the URL,
 * and shows the date part of paid_at.
 */
package com.velviria.almanac.almanac.adapter

import android.app.Activity
import com.bumptech.glide.Glide
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.LuckListData
import java.util.HashMap

class MyLuckPicRvAdapter :
    BaseRvAdapter<LuckListData>() {
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }

    override fun getDefaultLayout(): Int {
        return R.layout.alc_item_my_luck_pic
    }

    override fun onDataUpdate(holder: Bra, index: Int, item: LuckListData) {
        // Binding is skipped unless the context is an Activity, which leaves the row as it was.
        if (mContext == null || mContext !is Activity) {
            return
        }
        "图片" + item.image_url.orEmpty()
            .replace("\\", "")
        Glide.with(mContext!!)
            .load(item.image_url.orEmpty().replace("\\", ""))
            .into(holder.getImageView(R.id.vImgCover))
        // Shows only the text before the first space, so "day time" shows "day"; a value without a
        // space leaves the text unchanged.
        if (item.paid_at != null && item.paid_at!!.indexOf(" ") != -1) {
            holder.getTextView(R.id.vTvTime).text =
                item.paid_at.orEmpty().split(" ")[0]
        }
    }
}
