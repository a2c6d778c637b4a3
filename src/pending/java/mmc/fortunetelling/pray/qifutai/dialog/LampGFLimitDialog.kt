/*
 * Shows an image with a go button once the lamp purchase limit is reached; the button closes the
 * dialog, then runs goCallback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.velviria.almanac.base.ext.onClick

import com.velviria.almanac.qifu.R

import mmc.qifumainview.view.BuySuccessDialog

import imageloader.ImageDisplayLoader

/**
 * 长明灯购买满之后的弹窗
 */
class LampGFLimitDialog(private val activity: Activity, private val imageUrl: String?, val goCallback: () -> Unit) : BuySuccessDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lj_plug_qf_dialog_lamp_limit)
        // Taps outside are ignored, but the back key still closes the dialog, and then goCallback
        // does not run.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        ImageDisplayLoader.getInstance().displayImage(activity, imageUrl, findViewById(R.id.vIvImage), 0)
        findViewById<View>(R.id.vTvGo).onClick {
            dismiss()
            goCallback.invoke()
        }
    }
}
