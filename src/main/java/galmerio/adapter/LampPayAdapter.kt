/*
 * Shows LampDetailPay options as selectable cards whose price text depends on the user's VIP
 * status. For a logged-in VIP it looks up a store price through the VIP discount key built from
 * vip_pay_point_id. Everyone else gets the original price through the package key built from
 * pay_point_id. Either way, it falls back to the item's own price field when the lookup returns
 * empty. mChoosePosition is the single highlighted index, and checkPosition updates it and redraws
 * all rows.
 */
package galmerio.adapter

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import user.UserManager
import app.lamp.PayProducts
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import galmerio.model.LampDetailPay

class LampPayAdapter(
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
        return R.layout.lj_md_adapter_lamp_pay
    }

    override fun convertData(holder: BaseRvViewHolder?, data: LampDetailPay?, position: Int) {
        data?.apply {
            holder?.getTextView(R.id.vTvPayDay)?.text = explain


            // All three checks must hold; a logged-out user or a null userInfo takes the regular
            // price path.
            if(UserManager.getInstance().isLogin() && UserManager.getInstance().userInfo != null &&  UserManager.getInstance().userInfo.isVip){

                var key = PayProducts.getVipDiscountKey(vip_pay_point_id)

                val payKey_prices = PayProducts.getVipPrice(context, key)
                // An empty lookup result falls back to "$" plus the item's vip_price.
                if(TextUtils.isEmpty(payKey_prices)){
                    holder?.getTextView(R.id.vTvPayPrice)?.text = "$" + vip_price
                }else{
                    holder?.getTextView(R.id.vTvPayPrice)?.text = payKey_prices
                }


            }else{
                var key = PayProducts.getPackageName(pay_point_id)
                val payKey_prices = PayProducts.getOriginalPrice(context, key)
                // An empty lookup result falls back to "$" plus the item's price.
                if(TextUtils.isEmpty(payKey_prices)){
                    holder?.getTextView(R.id.vTvPayPrice)?.text = "$" + price
                }else{

                    holder?.getTextView(R.id.vTvPayPrice)?.text = payKey_prices
                }
            }


            // give_fude is parsed as an integer; null, non-numeric or zero hides both the label
            // and the count, e.g. "20" shows "+20" while "abc" or "0" hides them.
            holder?.getTextView(R.id.tvFuDe)?.isVisible = ((give_fude?.toIntOrNull() ?: 0) > 0)
            holder?.getTextView(R.id.vTvPayFuNum)?.isVisible =((give_fude?.toIntOrNull() ?: 0) > 0)
            // The text is set even when the count is hidden.
            holder?.getTextView(R.id.vTvPayFuNum)?.text ="+${give_fude}"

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
