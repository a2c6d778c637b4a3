/*
 * Shows a full-width dialog that cannot be cancelled, and starts its PictureScrollView once the
 * view has been laid out with a nonzero height. When the scroll ends, a confirm button fades in.
 * onCreateDialog fixes the window size and cancel rules. initViews waits for layout, configures
 * and starts the scroll, and wires the button only in onScrollEnd. The caller sets
 * onFinishClickListener, which runs before the dialog dismisses itself.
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
import com.velviria.almanac.torranix.databinding.SlgDialogBeginFangshengBinding
import com.velviria.almanac.torranix.view.PictureScrollView

/**
 * 放生开始弹窗，滚动结束后显示确认按钮
 */
class BeginFangShengDialog : BaseBindingDialog<SlgDialogBeginFangshengBinding>() {

    /**
     * Invoked with the clicked button just before dismissal; when null, a tap only dismisses.
     */
    var onFinishClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.apply {
            setPadding(0, 0, 0, 0)
        }
        // Writing the edited attributes back through the window is what applies the new width,
        // height and gravity.
        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        // Outside taps and back are both disabled, so the button revealed after the scroll is the
        // only way to close.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun initViews(binding: SlgDialogBeginFangshengBinding) {
        binding.psContent1.apply {
            // The scroll is set up in a global layout callback because the view has no height
            // until it has been laid out.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Zero-height layout passes are skipped and the listener stays registered
                    // until a pass reports a real height.
                    if (height > 0) {
                        binding.psContent1.apply {
                            isShowReel = false
                            // Duration 12000 and starting progress 100 here, against 3000 and 0 in
                            // FangShengFinishDialog.
                            duration = 12000
                            setProgress(100f)
                            startScroll()
                            setObserver(object : PictureScrollView.PictureScrollListener {
                                override fun onScroll(progress: Float) {
                                }

                                override fun onScrollEnd() {
                                    binding.btnOk.visibility = View.VISIBLE
                                    val anim = AnimationUtils.loadAnimation(this@BeginFangShengDialog.context, R.anim.slg_btn_fade_anim)
                                    binding.btnOk.startAnimation(anim)
                                    // The click handler is attached only here, so the button has
                                    // no action before the scroll ends.
                                    binding.btnOk.setOnClick {
                                        onFinishClickListener?.onClick(it)
                                        dismiss()
                                    }
                                }

                            })
                        }
                        // Unregistering makes the setup run once; otherwise every later layout
                        // pass would restart the scroll and attach a new observer.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

}
