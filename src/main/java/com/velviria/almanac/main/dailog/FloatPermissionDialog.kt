/*
 * Shows a centered, untitled dialog 80% of the screen wide that prompts the user to grant the
 * floating-window permission. The grant step is handed to the caller: the animated swipe hint and
 * the confirm button both call onFloatDialogListener, and the close icon only dismisses. The
 * listener is a plain property set after createInstance, so it is not carried into a copy the
 * system re-creates.
 */
package com.velviria.almanac.main.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogFloatPermissionBinding
import app.util3.ScreenUtils2
import image.loadSvga

/**
 * 悬浮窗权限弹窗
 */
class FloatPermissionDialog : BaseBindingDialog<MainDialogFloatPermissionBinding>() {

    /**
     * If this is null, taps on the grant controls do nothing.
     */
    var onFloatDialogListener: FloatDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(
            requireActivity(),
            R.style.AlmanacBaseDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            // For example, a 1080 px wide screen gives a width of 864 px.
            width = (ScreenUtils2.getScreenWidth() * 0.8f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // Assigning the attributes back to the window is what applies the new width, height
            // and gravity.
            dialog.window!!.attributes = this
        }
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initViews(binding: MainDialogFloatPermissionBinding) {
        binding.ivClose.setOnClick { dismiss() }
        binding.scGrant.loadSvga("base_finger_swipe.svga")
        // Neither grant control dismisses the dialog, so closing it after confirmation is left to
        // the listener.
        binding.scGrant.setOnClick { onFloatDialogListener?.onConfirm() }
        binding.btnConfirm.setOnClick { onFloatDialogListener?.onConfirm() }

        // The scale animation starts once, when the views are set up.
        val operatatingAnim = AnimationUtils.loadAnimation(context, R.anim.base_scale_anim)
        binding.btnConfirm.startAnimation(operatatingAnim)
    }

    companion object {
        fun createInstance(
        ): FloatPermissionDialog {
            return FloatPermissionDialog()
        }
    }

    interface FloatDialogListener {
        fun onConfirm()
    }
}
