/*
 * Shows a list of GroupLampDetailPay options as selectable cards with a description, flag text, a
 * yuan price and an introduction. mChoosePosition holds the one selected index, starting at 0
 * unless another is given. checkPosition moves it and redraws every row. convertData then gives
 * the matching row the checked icon and highlighted background.
 */
package galmerio.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.GroupLampDetailPay

class GroupLampNewYearPayAdapter(
    context: Context,
    list: MutableList<GroupLampDetailPay>,
    var mChoosePosition: Int = 0
) :
    BaseRvRainAdapter<GroupLampDetailPay>(context, list) {


    fun checkPosition(position: Int) {
        // Rebinding all rows is what clears the old highlight, since each row's look depends only
        // on this field.
        mChoosePosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_group_lamp_pay_newyear
    }

    override fun convertData(holder: BaseRvViewHolder?, data: GroupLampDetailPay?, position: Int) {
        data?.apply {
            holder?.getTextView(R.id.vTvPayDay)?.text = explain

            holder?.getTextView(R.id.vTvPayFuNum)?.text = flag


            // The price is prefixed with the yuan sign, e.g. 9.9 shows as "¥9.9".
            holder?.getTextView(R.id.vTvPayPrice)?.text = "¥${price}"

            holder?.getTextView(R.id.vTvPayIntro)?.text = introduction

            // Both branches set the icon and background, so a recycled view never keeps a stale
            // selection.
            if (position == mChoosePosition) {
                holder?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check)
                holder?.getView<ConstraintLayout>(R.id.vClPayParent)
                    ?.setBackgroundResource(R.drawable.lj_md_shape_lamp_check_pay)
            } else {
                holder?.getImageView(R.id.vIvPayCheck)?.setImageResource(R.drawable.lj_md_check_normal)
                holder?.getView<ConstraintLayout>(R.id.vClPayParent)
                    ?.setBackgroundResource(R.drawable.lj_base_shape_ffe2bf_10dp)
            }
        }
    }
}
