/*
 * Shows LampDetailPay options as selectable cards with a description, an optional flag badge, a
 * yuan price and an introduction. mChoosePosition is the one selected index, default 0.
 * checkPosition changes it and redraws every row, so convertData gives only that row the checked
 * icon and highlighted background.
 */
package galmerio.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.LampDetailPay

class LampNewYearPayAdapter(
    context: Context,
    list: MutableList<LampDetailPay>,
    var mChoosePosition: Int = 0
) :
    BaseRvRainAdapter<LampDetailPay>(context, list) {


    fun checkPosition(position: Int) {
        mChoosePosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_lamp_pay_newyear
    }

    override fun convertData(holder: BaseRvViewHolder?, data: LampDetailPay?, position: Int) {
        data?.apply {
            // The flag label is hidden when flag is null or blank and shown otherwise. It is set
            // on every bind, so recycled rows do not keep an earlier visibility.
            holder?.getTextView(R.id.vTvPayFuNum)?.isVisible = !flag.isNullOrBlank()

            holder?.getTextView(R.id.vTvPayDay)?.text = explain

            holder?.getTextView(R.id.vTvPayFuNum)?.text = flag


            // The price is prefixed with the yuan sign, e.g. 19.9 shows as "¥19.9".
            holder?.getTextView(R.id.vTvPayPrice)?.text = "¥${price}"

            holder?.getTextView(R.id.vTvPayIntro)?.text = introduction

            // Both branches set the icon and background, so rows reused after scrolling always
            // reflect the current selection.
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
