/*
 * Binds each BaisuiBean to the alc_item_baisui layout, filling age, birthday, gangzhi and animal
 * text, and hides the divider below the last row.
 */
package com.velviria.almanac.almanac.adapter

import android.view.View
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.adapter.BaseRvAdapter
import java.util.HashMap

class BaisuiRvAdapter :
    BaseRvAdapter<BaisuiBean>() {
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }


    override fun getDefaultLayout(): Int {
        return R.layout.alc_item_baisui
    }

    override fun onDataUpdate(holder: Bra, index: Int, item: BaisuiBean) {
        holder.getTextView(R.id.vTvAge).text = item.age.toString()
        holder.getTextView(R.id.vTvBirthday).text = item.birthday.toString()
        holder.getTextView(R.id.vTvGangzhi).text = item.gangzhi
        holder.getTextView(R.id.vTvAnimal).text = item.animal
        // The else branch resets the divider to visible because a recycled view may still be
        // hidden from an earlier last row; with five items, only index 4 hides it.
        if (index == mList.size - 1) {
            holder.getView<View>(R.id.vVLine).visibility=View.GONE
        } else {
            holder.getView<View>(R.id.vVLine).visibility=View.VISIBLE
        }
    }

}
