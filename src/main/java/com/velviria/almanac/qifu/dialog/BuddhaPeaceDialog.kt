/*
 * Shows a full-screen peace popup whose width and height both match the parent. showNow sets
 * back-press and outside-touch dismissal to false, so vBtnFinish is the only close action wired
 * here. Tapping it dismisses the popup and then invokes finishCallback.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import app.func.ZeroArgFunction
import app.popup.PopupConfig

/**
 *
 * desc   : 合家平安弹窗
 */
class BuddhaPeaceDialog(
    context: Context,
    val finishCallback: ZeroArgFunction<Unit>,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_peace
    }

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopupHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun onCreate() {
        super.onCreate()
        // Because the callback is passed to dismissWith, the caller resumes after the popup has
        // closed.
        findViewById<View>(R.id.vBtnFinish).setClickListenerBlock {
            dismissWith {
                finishCallback.invoke()
            }
        }
    }

    override fun showNow() {
        super.showNow()
        PopupConfig.PopupBuilder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .applyPopupInfo(this)
            .show()
    }
}
