/*
 * Shows a full-width dialog anchored to the bottom of the screen with an animated GIF hint. The
 * close icon calls onClickCancelListener and then dismisses the dialog. The other button creates a
 * shortcut through ShortcutCreator and dismisses without calling the listener.
 */
package com.velviria.almanac.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.device.ShortcutCreator
import com.bumptech.glide.Glide
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcDialogWidgetShortcutBinding

class WidgetShortcutDialog : BaseBindingDialog<AlcDialogWidgetShortcutBinding>() {

    companion object {
        fun newInstance(): WidgetShortcutDialog {
            return WidgetShortcutDialog()
        }
    }

    var onClickCancelListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        if (lp != null) {
            // Full width and wrapped height with bottom gravity make the dialog sit as a panel
            // along the bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            dialog.window!!.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlcDialogWidgetShortcutBinding) {
        // asGif makes Glide decode the drawable as an animated GIF rather than as a still image.
        Glide.with(requireContext()).asGif().load(R.drawable.widget_img_shortcut_tips).into(binding.ivOp)
        binding.ivClose.setOnClickListener {
            onClickCancelListener?.onClick(it)
            dismiss()
        }
        // This path creates the shortcut and closes the dialog; onClickCancelListener is not
        // invoked here.
        binding.btnSee.setOnClickListener {
            ShortcutCreator(context).create()
            dismiss()
        }
    }


}
