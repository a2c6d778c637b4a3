/*
 * Shows a full-screen popup that can only be left through its finish button. That button dismisses
 * the popup and then calls finishCallback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import popup.PopupManager.MenuDialogBuilder

class BuddhaPeaceDialog(
    context: Context,
    val finishCallback: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_peace
    }

    /**
     * Both width and height are MATCH_PARENT, so the popup covers the whole screen.
     */
    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopupHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreate() {
        super.onCreate()
        ExtUtils.setClickListener(findViewById(R.id.vBtnFinish)) {
            dismissWith {
               finishCallback()
            }
        }
    }

    /**
     * Outside taps and the back key are both disabled, so vBtnFinish is the only way out and
     * finishCallback always runs on close.
     */
    override fun showNow() {
        super.showNow()
        val builder = MenuDialogBuilder(context)
        builder.dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }
}
