/*
 * Lists GroupLampDetailPay options as cards showing a description, a yuan price and a bonus count.
 * mChoosePosition marks the one selected index, default 0. checkPosition updates it and redraws
 * all rows, so only that row's background is highlighted. Unlike the new-year variant, there is no
 * check icon or introduction.
 */
package galmerio.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.GroupLampDetailPay

class GroupLampPayAdapter(
    context: Context,
    list: MutableList<GroupLampDetailPay>,
    var mChoosePosition: Int = 0
) :
    BaseRvRainAdapter<GroupLampDetailPay>(context, list) {

    fun checkPosition(position: Int) {
        mChoosePosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_group_lamp_pay
    }

    override fun convertData(holder: BaseRvViewHolder?, data: GroupLampDetailPay?, position: Int) {
        data?.apply {
            holder?.getTextView(R.id.vTvPayDay)?.text = explain

            holder?.getTextView(R.id.vTvPayPrice)?.text = "¥${price}"

            // give_fude is shown with a plus sign, e.g. "10" becomes "+10".
            holder?.getTextView(R.id.vTvPayFuNum)?.text = "+${give_fude}"

            // Both branches set the background, so a recycled view never keeps a stale highlight.
            if (position == mChoosePosition) {
                holder?.getView<ConstraintLayout>(R.id.vClPayParent)
                    ?.setBackgroundResource(R.drawable.lj_md_shape_lamp_check_pay)
            } else {
                holder?.getView<ConstraintLayout>(R.id.vClPayParent)
                    ?.setBackgroundResource(R.drawable.lj_base_shape_ffe2bf_10dp)
            }

        }
    }
}
