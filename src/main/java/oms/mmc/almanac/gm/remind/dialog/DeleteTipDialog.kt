/*
 * A confirmation dialog fragment shows a message and runs a caller-supplied click listener when
 * its delete button is pressed. newInstance stores the message in the arguments under "Data", and
 * initViews reads it back into the text view. The listener has to be set before the fragment is
 * created, because onCreate closes the dialog when it finds none. The window is centred at 85% of
 * the screen width and cannot be cancelled with back or an outside touch.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.util3.ScreenUtils2
import com.velviria.almanac.fragment.BaseBindingDialog
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.databinding.RemindDialogDeleteBinding

class DeleteTipDialog : BaseBindingDialog<RemindDialogDeleteBinding>() {

    companion object {
        fun newInstance(content: String?): DeleteTipDialog {
            val fragment = DeleteTipDialog()
            val args = Bundle()
            args.putString("Data", content)
            fragment.arguments = args
            return fragment
        }
    }

    var onDeleteClickListener: View.OnClickListener? = null
        /**
         * The setter gets a different JVM name so that it does not clash with the explicit
         * setOnDeleteClickListener function below, which has the same JVM signature.
         */
        @JvmName("onDeleteClickListenerValue") set

    /** The setter form its callers use. */
    fun setOnDeleteClickListener(listener: View.OnClickListener?) {
        onDeleteClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system re-creates (rotation, process restore) has lost its listener, which
        // cannot be saved, so it is closed rather than shown with a delete button that does nothing.
        if (onDeleteClickListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            // On a screen 1080 px wide, this gives 1080 × 0.85 = 918 px.
            width = (ScreenUtils2.getScreenWidth() * 0.85f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.setAttributes(this)
        }
        dialog.setCancelable(false)
        // DialogFragment applies its own isCancelable to the dialog when it is shown, so setting
        // only the Dialog would be overridden.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initViews(binding: RemindDialogDeleteBinding) {
        val content = arguments?.getString("Data")
        binding.apply {
            tvContent.text = content
            btnCancel.setOnClickListener {
                dismiss()
            }

            btnDelete.setOnClickListener {
                // The listener runs before the dismiss; if it is null, the button only closes the
                // dialog.
                onDeleteClickListener?.onClick(it)
                dismiss()
            }
        }
    }
}
