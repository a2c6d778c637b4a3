/*
 * Shows a fixed-width centered popup whose message is a string resource formatted with godName,
 * plus two buttons. Cancel closes the popup, while send only hands the popup to the caller's
 * callback.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R

class BuddhaByeDialog(
        context: Context,
        val godName: String?,
        val clickCallback: (CenterPopupView) -> Unit
) :  CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.lj_plug_dialog_buddha_bye

    override fun getPopupWidth(): Int {
        // 310 dp converted to pixels for the current screen density, so the width stays the same
        // in dp across devices.
        return 310f.dp2px()
    }

    override fun onCreate() {
        super.onCreate()
        val vBtnCancel = findViewById<Button>(R.id.vBtnCancel)
        val vBtnSend = findViewById<Button>(R.id.vBtnSend)
        val vTvContent = findViewById<TextView>(R.id.vTvContent)
        vTvContent?.text = getStringFormatted(R.string.qifu_back_text1, godName)
        vBtnCancel.setClickListenerBlock {
            dismiss()
        }
        // Send does not dismiss the popup; the callback receives this popup and must call dismiss
        // itself if the popup should close.
        vBtnSend.setClickListenerBlock {
            clickCallback(this)
        }
    }

    override fun showNow() {
        // Showing goes through the PopupConfig builder applied to this view, not through showNow's
        // inherited behaviour.
        PopupConfig.PopupBuilder(context).applyPopupInfo(this).show()
    }
}
