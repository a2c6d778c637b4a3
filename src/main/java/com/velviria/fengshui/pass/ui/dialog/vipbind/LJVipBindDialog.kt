/*
 * Shows a centered popup built from the lj_service_dialog_vip_bind layout at a width of
 * dp2px(310F), and sends each tap on its close or confirm control to the caller's clickCallback.
 * It is displayed through a PopupFactory builder, so the caller calls showNow on an instance
 * instead of building the popup itself.
 */
package com.velviria.fengshui.pass.ui.dialog.vipbind

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.setOnClick
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import popup.PopupFactory

class LJVipBindDialog(
    context: Context,
    val isSendLog: Boolean = false,
    private val clickCallback: (Int, CenterPopupView) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.lj_service_dialog_vip_bind

    override fun getPopupWidth(): Int = dp2px(310F)

    /**
     * Both views are looked up here, after the layout is in place; vIvClose reports code 1 and
     * vTvConfirm reports code 2.
     */
    override fun onCreate() {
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
