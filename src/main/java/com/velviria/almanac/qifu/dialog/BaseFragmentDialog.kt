package com.velviria.almanac.qifu.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import listener.DialogCallback

/**
 * The prayer module's dialogs built on a view binding (the form of the fate and almanac modules' BaseFragmentDialog):
 * subclasses give the binding and the init steps; whether the dialog ended in success ([isSuccess]) is told to its
 * [DialogCallback] when it is dismissed or cancelled.
 */
abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {
    private var binding: T? = null
    private var listener: DialogCallback? = null
    private var touchOutside = true

    /** Whether the dialog's action succeeded; told to the listener when the dialog closes. */
    @JvmField
    var isSuccess = false

    val viewBinding: T
        get() = binding ?: throw IllegalStateException("no view")

    fun setSuccess(success: Boolean) {
        isSuccess = success
    }

    /** Whether a tap outside the dialog closes it (yes unless set otherwise before the dialog is made). */
    fun setTouchOutside(cancel: Boolean) {
        touchOutside = cancel
    }

    fun setStatusListener(listener: DialogCallback?) {
        this.listener = listener
    }

    /** Shows the dialog in [manager]; showing it again while it is on screen does nothing. */
    open fun show(manager: FragmentManager) {
        show(manager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (dialog?.isShowing == true || isAdded) return
        try {
            super.show(manager, tag)
            listener?.onShow(manager, tag, true, null)
        } catch (e: Exception) {
            listener?.onShow(manager, tag, false, e)
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(touchOutside)
        // -1 (TRANSPARENT, also Color.WHITE) keeps the window's own background.
        if (getBackground() != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(getBackground())
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(getDialogWidth(), getDialogHeight())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = bindView(inflater)
        this.binding = binding
        initView(binding)
        initListener(binding)
        initData()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(isSuccess, null)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel(isSuccess, null)
    }

    abstract fun bindView(inflater: LayoutInflater): T

    abstract fun initView(binding: T)

    abstract fun initListener(binding: T)

    abstract fun initData()

    /** The window's background drawable, or [TRANSPARENT] to keep the default. */
    open fun getBackground(): Int = TRANSPARENT

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    fun hiddenSoftKeyBoard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        binding?.let { imm.hideSoftInputFromWindow(it.root.windowToken, 0) }
    }

    fun showSoftKeyBoard(view: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        const val TRANSPARENT = -1
    }
}
