/*
 * Shows a centered purchase-success popup whose heading joins the given title with a localized
 * suffix and whose body shows the detail text. The OK button dismisses it and, only after
 * dismissal, runs okCallback if one was given.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import ei.VoidAction

/**
 * 购买成功弹框
 *
 */
class BuddhaPropShopPaySuccessDialog(context: Context,
                                      val title: String?,
                                      val detail: String?,
                                      val okCallback: VoidAction<Unit>? = null) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_prop_shop_pay_success
    }

    /**
     * Fixed 310dp width in pixels.
     */
    override fun getPopupWidth(): Int = dp2px(310f)

    override fun onCreate() {
        super.onCreate()

        val vATvTitle: AppCompatTextView? = findViewById<AppCompatTextView?>(R.id.vATvTitle)
        vATvTitle?.let {
            // A null title becomes empty, so the heading is then just the suffix string.
            vATvTitle.text = "${title.orEmpty()}${resString(R.string.lj_service_qinggouchenggong)}"
        }

        val vATvContent: AppCompatTextView? = findViewById<AppCompatTextView?>(R.id.vATvContent)
        vATvContent?.let {
            vATvContent.text = detail
        }

        val vATvOk: TextView? = findViewById<TextView?>(R.id.vATvOk)
        vATvOk.setOnClick {
            // dismissWith defers the callback until the popup has closed.
            dismissWith {
                okCallback?.invoke()
            }
        }
    }
}
