/*
 * A price picker builds one radio button per pay option in one row and a matching member-price
 * text in a second row. setupPayInfo fills payList and both rows in the same order, so a child's
 * position in priceGroup is also its index in payList. The RadioGroup listener turns the checked
 * button id into that position. getCurrentSelectedPayInfo reads payList at that position, so it
 * only returns an option after setupPayInfo has run.
 */
package galmerio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velviria.almanac.qifu.R
import galmerio.LampManager
import galmerio.model.LampDetailPay

/**
 * 价格单个选择
 */
class MdDetailPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val priceGroup: RadioGroup
    private val vipPriceGroup: LinearLayout
    /**
     * Index-aligned with the children of priceGroup and vipPriceGroup.
     */
    private val payList = ArrayList<LampDetailPay>()

    /**
     * Starts at 0, the first option, until a default or a user choice changes it.
     */
    private var selectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.qfmd_view_detail_price, this)
        orientation = LinearLayout.VERTICAL
        priceGroup = findViewById(R.id.PriceDetail_rgPrice)
        vipPriceGroup = findViewById(R.id.PriceDetail_rgVipPrice)

        priceGroup.setOnCheckedChangeListener { group, checkedId ->
            updateSelectedIndex(group, checkedId)
        }
    }

    /**
     * Finds the checked child's position by a linear search. If no child has checkedId, for
     * example -1 after a clear, selectedIndex keeps its old value.
     */
    private fun updateSelectedIndex(group: RadioGroup, checkedId: Int) {
        for (i in 0 until group.childCount) {
            if (group.getChildAt(i).id == checkedId) {
                selectedIndex = i
                break
            }
        }
    }

    fun getCurrentSelectedIndex() = selectedIndex

    /** Hides the members' price row. */
    fun hideVipPrice() {
        vipPriceGroup.visibility = GONE
    }

    fun getCurrentSelectedPayInfo(): LampDetailPay? {
        // Returns null before setupPayInfo has run, or when the index is past the end of the list.
        return if (selectedIndex >= 0 && selectedIndex < payList.size) {
            payList[selectedIndex]
        } else {
            null
        }
    }

    fun setupPayInfo(payModels: List<LampDetailPay>) {
        val inflater = LayoutInflater.from(context)
        val lampManager = LampManager.getInstance()
        // This flag decides whether the normal price appears on each button. The member price text
        // is always filled in.
        val isShowBanner = lampManager.isShowBanner

        payList.clear()
        payList.addAll(payModels)

        priceGroup.removeAllViews()
        vipPriceGroup.removeAllViews()
        // Width 0 with weight 1 splits each row evenly. The same params object is used for every
        // child of both rows.
        val params = RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)


        // selectedIndex is not reset here. If no option is marked default, the index from an
        // earlier call or choice is kept.
        payModels.forEachIndexed { index, lampDetailPay ->
            val rb = inflater.inflate(R.layout.qfmd_view_detail_price_normal_rb, null) as RadioButton
            val tv = inflater.inflate(R.layout.qfmd_view_detail_price_vip_price, null) as TextView

            if (isShowBanner) {
                // For example, explain "一年" with price 99 gives the label "一年 ¥ 99".
                rb.text = lampDetailPay.explain + " ¥ " + lampDetailPay.price
            } else {
                rb.text = lampDetailPay.explain + " "
            }
            tv.text = "¥ " + lampDetailPay.vip_price
            priceGroup.addView(rb, params)
            vipPriceGroup.addView(tv, params)
            // default_pay is compared as the string "true". If several options match, the last one
            // wins.
            if (lampDetailPay.default_pay == "true") {
                selectedIndex = index
            }
        }
        // Checking the button fires the listener, which sets selectedIndex to the same position
        // again. With an empty list getChildAt returns null and nothing is checked.
        priceGroup.getChildAt(selectedIndex)?.let { priceGroup.check(it.id) }
    }
}
