/*
 * Shows a penalty message from the caller in a dialog that the user dismisses with one button. The
 * base dialog gets its view, width and height from the overridden getters. getDialogView stores
 * the inflated layout in mainBinding, which onActivityCreated then fills and wires. So msg must be
 * set before that callback runs.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velviria.almanac.base.databinding.AlcDialogDrivePunishBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog

/**
 * 限牌
 */
class DrivePunishDialog  : BaseFragmentDialog() {
    var msg: String? = null
    private lateinit var mainBinding: AlcDialogDrivePunishBinding
    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding=AlcDialogDrivePunishBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun getDialogWidth(): Int {
        // Width is three quarters of the screen width, truncated; e.g. 1080 px gives 810.
        return (0.75*requireActivity().resources.displayMetrics.widthPixels).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When msg is null, the layout's own penalty text is kept.
        if (msg != null) {
            mainBinding.penaltyTv.text = msg
        }
        mainBinding.alcDrivePunishKnowTv.setOnClickListener {  dismiss() }
    }
}
