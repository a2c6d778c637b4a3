/*
 * Shows a centered, 310dp-wide success popup whose title is the given title followed by a fixed
 * suffix string, with the detail text below. The OK button closes the popup and then runs the
 * optional callback.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.func.ZeroArgFunction
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R

class BuddhaPropShopPaySuccessDialog(
    context: Context,
    val title :String?,
    val detail : String?,
    val okCallback: ZeroArgFunction<Unit>?=null
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_prop_shop_pay_success
    }

    override fun getPopupWidth(): Int {
       return dp2px(310f)
    }



    override fun onCreate() {
        super.onCreate()
        // A null title leaves only the suffix string.
        findViewById<AppCompatTextView>(R.id.vATvTitle)?.text = (title ?: "")+ getString2(R.string.lj_service_qinggouchenggong)
        findViewById<AppCompatTextView>(R.id.vATvContent)?.text = detail
        findViewById<View>(R.id.vATvOk).setClickListenerBlock {
            // The callback runs after the dismissal. A null okCallback just closes the popup.
            dismissWith {
                okCallback?.invoke()
            }
        }
    }
}
