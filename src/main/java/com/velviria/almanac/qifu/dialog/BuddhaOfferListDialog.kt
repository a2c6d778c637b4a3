/*
 * Shows the offering-list prompt with one button. Its label depends on showType: 1 and 2 pick
 * between two guide strings, and any other value keeps the layout's label. Tapping the button
 * dismisses the popup and then invokes finishCallback. showNow shows the popup, then hands it to
 * PopupBuilder with back-press and outside-touch dismissal set to true.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.widget.Button
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import app.func.ZeroArgFunction
import app.popup.PopupConfig

/**
 * 供奉的列表
 */
class BuddhaOfferListDialog(
    context: Context,
    val showType: Int,
    val finishCallback: ZeroArgFunction<Unit>,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_list
    }

    override fun getPopupWidth(): Int {
        return dp2px(310f)
    }


    override fun onCreate() {
        super.onCreate()
        val btn = findViewById<Button>(R.id.qifu_gongfeng_dailog_btn)

        when (showType) {
            1 -> {
                btn?.text = getString2(R.string.qifu_gongping_guidedialog_text5)
            }
            2 -> {
                btn?.text = getString2(R.string.qifu_gongping_guidedialog_text6)
            }
        }
        // Only this button runs finishCallback; closing the popup by back press or an outside
        // touch does not invoke it.
        btn.setClickListenerBlock {
            dismissWith {
                finishCallback.invoke()
            }
        }
    }

    override fun showNow() {
        super.showNow()
        PopupConfig.PopupBuilder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .applyPopupInfo(this)
            .show()
    }
}
