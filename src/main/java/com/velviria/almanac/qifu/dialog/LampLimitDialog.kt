/*
 * Shows a remote image in a dialog that ignores outside taps but can still be cancelled with back.
 * Its go button closes the dialog and then runs goCallback.
 */
package com.velviria.almanac.qifu.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.ImageLoadUtils

class LampLimitDialog(private val activity: Activity, private val imageUrl:String?, private val goCallback: () -> Unit) : BaseDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.lj_plug_qf_dialog_lamp_limit)

        setCanceledOnTouchOutside(false)
        setCancelable(true)
        ImageLoadUtils.loadImageInto(imageUrl, findViewById<ImageView>(R.id.vIvImage))
        // dismiss runs before the callback, so the callback runs with the dialog already closed.
        findViewById<View>(R.id.vTvGo).setClickListenerBlock { dismiss(); goCallback.invoke() }
    }
}
