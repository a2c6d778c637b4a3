/*
 * Shows a fixed-width centered popup with a message built from godName and two buttons. Cancel
 * closes the popup. Send hands the popup to the caller's callback and does not close it, so
 * closing after send is left to the callback. showNow wraps the popup in a MenuDialogBuilder and
 * displays it.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R

import s2.MenuDialogs

class BuddhaByeDialog(context: Context, val godName: String?, val clickCallback: ((CenterPopupView) -> Unit)) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
       return R.layout.lj_plug_dialog_buddha_bye
    }

    override fun getPopupWidth(): Int {
       return ExtUtils.dp2px(310f)
    }


    override fun onCreate() {
        super.onCreate()
        val vBtnSend: Button? = findViewById(R.id.vBtnSend)
        val vBtnCancel: Button? = findViewById(R.id.vBtnCancel)
        val vTvContent: TextView? = findViewById(R.id.vTvContent)
        vTvContent?.text = ExtUtils.getString(R.string.qifu_back_text1, godName)

        ExtUtils.onClick(vBtnCancel) {
            dismiss()
        }


        ExtUtils.onClick(vBtnSend) {
            // The popup itself is passed so the callback can dismiss it or act on it.
            clickCallback.invoke(this)
        }

    }

    override fun showNow() {
        MenuDialogs.MenuDialogBuilder(context)
            .asCustom(this)
            .show()
    }


}
