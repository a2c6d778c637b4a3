/*
 * Shows a full-width completion dialog that cannot be cancelled. Once the PictureScrollView has a
 * nonzero height, it runs from progress 0 with duration 3000, then fades in the confirm button.
 * Unlike the begin dialog, the button's click handler is also set directly at the end of
 * initViews, so the button responds before the scroll finishes whenever it can be reached.
 * onScrollEnd sets the same action again. In both cases onFinishClickListener runs first, then the
 * dialog dismisses itself.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogFinishFangshengBinding
import com.velviria.almanac.torranix.view.PictureScrollView

/**
 * 放生完成弹窗
 */
class FangShengFinishDialog : BaseBindingDialog<SlgDialogFinishFangshengBinding>() {

    /**
     * Called by either button handler before dismissal; when null, a tap only dismisses.
     */
    var onFinishClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.apply {
            setPadding(0, 0, 0, 0)
        }
        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        // Outside taps and back are both disabled, leaving the button as the way to close.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun initViews(binding: SlgDialogFinishFangshengBinding) {
        binding.psContent1.apply {
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Only a layout pass with a real height configures the scroll; earlier
                    // zero-height passes leave the listener waiting.
                    if (height > 0) {
                        binding.psContent1.apply {
                            isShowReel = false
                            duration = 3000
                            // Starts at progress 0 with duration 3000, against 100 and 12000 in
                            // BeginFangShengDialog.
                            setProgress(0f)
                            startScroll()
                            setObserver(object : PictureScrollView.PictureScrollListener {
                                override fun onScroll(progress: Float) {
                                }

                                override fun onScrollEnd() {
                                    binding.btnOk.visibility = View.VISIBLE
                                    val anim = AnimationUtils.loadAnimation(this@FangShengFinishDialog.context, R.anim.slg_btn_fade_anim)
                                    binding.btnOk.startAnimation(anim)
                                    // Sets the same action that initViews already attached to the
                                    // button at the end.
                                    binding.btnOk.setOnClick {
                                        onFinishClickListener?.onClick(it)
                                        dismiss()
                                    }
                                }

                            })
                        }
                        // Unregistering keeps later layout passes from restarting the scroll and
                        // re-adding the observer.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        // Attached before any layout callback runs, so the button already has this action before
        // the scroll starts or ends.
        binding.btnOk.setOnClick {
            onFinishClickListener?.onClick(it)
            dismiss()
        }
    }

}
