/*
 * Shows an image, a title and a description in a dialog. All three come from public fields that
 * the caller must set before onActivityCreated runs. getDialogView stores the inflated layout in
 * mainBinding, and onActivityCreated copies the fields into it. Width is 85% of the screen width
 * and height wraps the content.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velviria.almanac.weather.databinding.AlcLifeDialogBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog

/**
 * 生活指数
 */
class LifeNumDialog : BaseFragmentDialog() {
    var msg: String? = null
    var title: String? = null
    /**
     * Drawable resource id passed as is to setImageResource; defaults to 0 when the caller sets
     * nothing.
     */
    var img = 0
    private lateinit var mainBinding: AlcLifeDialogBinding

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding= AlcLifeDialogBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun getDialogWidth(): Int {
        return (0.85 * requireActivity().resources.displayMetrics.widthPixels).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainBinding.alcLifeDialogImg.setImageResource(img)
        // Unlike DrivePunishDialog, title and msg are assigned even when null, which leaves those
        // texts empty.
        mainBinding.alcLifeDialogTitleTv.text = title
        mainBinding.alcLifeDialogDescTv.text = msg
    }
}
