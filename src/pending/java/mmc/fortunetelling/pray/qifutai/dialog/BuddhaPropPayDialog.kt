/*
 * Builds a bottom sheet of purchase options for one item and reports the chosen row index on
 * confirm. Rows come from the product list when it exists, otherwise from the package counts.
 * Tapping a row stores it as the adapter's selected position, and confirm passes that position to
 * clickCallback after the sheet closes.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropPayAdapter
import com.velviria.almanac.qifu.dao.BuddhaPropData
import s2.MenuDialog

/**
 * 祈福服务购买弹框
 */
class BuddhaPropPayDialog(
    context: Context,
    val buddhaPropData: BuddhaPropData,
    val clickCallback: (index: Int) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_prop_pay
    }

    override fun getPopupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreate() {
        super.onCreate()
        val vRvPay = findViewById<RecyclerView>(R.id.vRvPay)

        val adapter = BuddhaPropPayAdapter()

        val list = arrayListOf<BuddhaPropPayAdapter.PayItem>()
        // The elvis fallback runs only when products or its list is null, so an empty product list
        // yields no rows and skips packages. Each product row shows its count, e.g. offering_num 3
        // gives x3, with an empty third field.
        buddhaPropData.products?.list?.forEachIndexed { _, buddhaPropProduct ->
            list.add(
                BuddhaPropPayAdapter.PayItem(
                    buddhaPropData.url,
                    "x${buddhaPropProduct.attribute?.offering_num}",
                    ""
                )
            )
        } ?: run {
            // Package rows add a price text: nums 5 and score 100 give x5 and 100 followed by the
            // localized score word.
            buddhaPropData.packages_nums?.forEachIndexed { _, buddhaPropPackageNum ->
                list.add(
                    BuddhaPropPayAdapter.PayItem(
                        buddhaPropData.url,
                        "x${buddhaPropPackageNum.nums}",
                        "${buddhaPropPackageNum.score}${resString(R.string.lingji_user_score)}"
                    )
                )
            }
        }

        adapter.upData(list)
        adapter.setAdapterItemOnClickListener { _, position ->
            adapter.mSelectPosition = position
            // Full rebind so the previously selected row also redraws as unselected.
            adapter.notifyDataSetChanged()
        }

        vRvPay.adapter = adapter

        findViewById<View>(R.id.vACTVConfirm).setOnClick {
            // The index follows the row order built above, so it points into whichever list
            // supplied the rows.
            dismissWith {
                // 确认支付
                clickCallback.invoke(adapter.mSelectPosition)
            }
        }

        findViewById<View>(R.id.vACIVClose).setOnClick {
            // 关闭
            dismiss()
        }
    }

    override fun showNow() {
        // Shown through a MenuDialog builder flagged not cancelable, unlike the intro popup.
        MenuDialog.Builder(context)
            .setCancelable(false)
            .setPopup(this)
            .show()
    }
}
