/*
 * Shows a centered confirmation popup built from the lj_service_dialog_vip_bind_success layout at
 * a width of dp2px(310F), with text built from the current user's phone number. Taps on vIvClose
 * and vTvConfirm go to clickCallback as codes 1 and 2, together with the popup itself. showNow
 * presents the popup through a PopupFactory builder with hasStatusBar and hasNavigationBar set to
 * false.
 */
package com.velviria.fengshui.pass.ui.dialog.vipbind

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getString as formatString
import com.velviria.almanac.base.ext.setOnClick
import user.UserManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import popup.PopupFactory

class LJVipBindSuccessDialog(
    context: Context,
    val isSendLog: Boolean = false,
    private val clickCallback: (Int, CenterPopupView) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.lj_service_dialog_vip_bind_success

    override fun getPopupWidth(): Int = dp2px(310F)

    override fun onCreate() {
        // The phone number is read from UserManager once, when onCreate runs, so the text does not
        // change if the number changes while the popup is open. The safe call means that a layout
        // without vTvPhone just skips this step.
        findViewById<TextView>(R.id.vTvPhone)?.text = formatString(
            R.string.lj_service_vip_bind_success_format,
            UserManager.getInstance().phone
        )
        findViewById<View>(R.id.vIvClose).setOnClick {
            clickCallback(1, this)
        }
        findViewById<View>(R.id.vTvConfirm).setOnClick {
            clickCallback(2, this)
        }
    }

    override fun showNow() {
        PopupFactory.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .asCustom(this)
            .show()
    }
}
