/*
 * Base class for dialog fragments built on a view binding, where subclasses supply the binding and
 * the setup hooks, and the lifecycle calls them in a fixed order. onCreate applies initStyle,
 * onCreateDialog passes the new dialog to initDialog, and onCreateView creates and stores the
 * binding before calling initView, initListener and initData. initDialog reads the overridable
 * background, padding, size and position getters to set up the window. show, dismiss and onCancel
 * swallow any exception that their framework calls throw.
 */
package com.velviria.almanac.fate.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.fate.R
import listener.StatusListener
import oms.mmc.util.ActivityUtil

/**
 * Base dialog built on a view binding; subclasses supply the binding and the init hooks.
 */
abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {
    /**
     * Assigned only in onCreateView; reading viewBinding or calling hiddenSoftKeyBoard before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: T
    private var listener: StatusListener? = null
    val viewBinding
        get() = binding


    fun show(manager: FragmentManager? = null) {
        if (null != manager) {
            // tag is this fragment's own tag, which stays null until it has been added with one.
            show(manager, tag)
        } else {
            // With no manager given, this falls back to the hosting activity's
            // supportFragmentManager; if no activity is attached, nothing is shown.
            activity?.apply {
                show(supportFragmentManager, tag)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early while this dialog is already visible, so repeated calls do not show it
        // twice; any exception from super.show is swallowed, leaving the dialog unshown.
        if (dialog?.isShowing == true) return
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * get status listener
     * @return [StatusListener]
     */
    fun getStatusListener(): StatusListener? {
        return this.listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initStyle runs before super.onCreate so the style is set before the dialog is created.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AlcBaseDialog)
        initDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored first so the hooks and viewBinding can use it; initData runs last,
        // after views and listeners are set up.
        binding = bindView(inflater)
        val view = binding.root
        initView(binding)
        initListener(binding)
        initData()
        return view
    }

    /**
     * init data
     */
    abstract fun initData()

    /**
     * init listeners
     */
    abstract fun initListener(viewBinding: T)

    /**
     * init views
     */
    abstract fun initView(viewBinding: T)

    /**
     * set views by dialog
     */
    open fun initDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // TRANSPARENT is a sentinel that keeps the default window background; any other value is
        // used as a drawable resource id.
        if (getBackground() != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(getBackground())
        }

        dialog.window?.decorView?.setPadding(
            ActivityUtil.dipToPx(context, getPaddingLeft()),
            ActivityUtil.dipToPx(context, getPaddingTop()),
            ActivityUtil.dipToPx(context, getPaddingRight()),
            ActivityUtil.dipToPx(context, getPaddingBottom()))

        // WRAP_CONTENT and MATCH_PARENT pass through unchanged; any other value is treated as dp
        // and converted with ActivityUtil.dipToPx.
        var height = if (getDialogHeight() != ViewGroup.LayoutParams.WRAP_CONTENT &&
            getDialogHeight() != ViewGroup.LayoutParams.MATCH_PARENT) {
            ActivityUtil.dipToPx(context, getDialogHeight())
        } else {
            getDialogHeight()
        }

        var width = if (getDialogWidth() != ViewGroup.LayoutParams.WRAP_CONTENT &&
            getDialogWidth() != ViewGroup.LayoutParams.MATCH_PARENT) {
            ActivityUtil.dipToPx(context, getDialogWidth())
        } else {
            getDialogWidth()
        }
        dialog.window?.setLayout(width, height)

        // A dim amount of 0 leaves the content behind the dialog undimmed; setAttributes then
        // reapplies the modified attributes to the window.
        dialog.window?.attributes?.dimAmount = 0f
        dialog.window?.attributes?.gravity = getPosition()
        dialog.window?.setAttributes(dialog.window?.attributes)
    }


    /**
     * dialog的风格和动画
     */
    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.mainDialogStyle)
    }

    /**
     * hidden keyboard.
     * 隐藏Dialog显示的键盘
     */
    fun hiddenSoftKeyBoard() {
        if (null != activity) {
            // Uses the root view's window token, so the binding must already be initialized.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
            }
        }
    }

    /**
     * Bind view. correspond [initView] and [initListener].
     */
    abstract fun bindView(inflater: LayoutInflater): T

    /**
     * dialog显示位置，默认居中
     */
    open fun getPosition(): Int {
        // Applied as the window gravity in initDialog.
        return Gravity.CENTER
    }

    /**
     * Dialog的背景
     */
    open fun getBackground(): Int {
        // Override to return TRANSPARENT when no background should be set.
        return R.drawable.fate_shape_dialog_round_corner_bg
    }

    /**
     * Dialog内容的Padding
     * @return contentPadding
     */
    open fun getPaddingLeft(): Int {
        return 0
    }

    open fun getPaddingRight(): Int {
        return 0
    }

    open fun getPaddingTop(): Int {
        return 0
    }

    open fun getPaddingBottom(): Int {
        return 0
    }

    /**
     *  default wrap_content
     */
    open fun getDialogHeight(): Int {
        // Return a dp value, WRAP_CONTENT or MATCH_PARENT; initDialog converts only the dp case.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * default match_parent
     */
    open fun getDialogWidth(): Int {
        // Same rules as getDialogHeight: a dp value is converted, while the two layout constants
        // are used as they are.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCancel(dialog: DialogInterface) {
        try {
            // Any exception from the framework's cancel handling is swallowed.
            super.onCancel(dialog)
        } catch (e: Exception) {
            //do nothing
        }
    }

    fun setStatusListener(listener: StatusListener?) {
    }

    companion object {
        /**
         * Only compared against getBackground in initDialog; it has the same value as
         * MATCH_PARENT, but no size is ever compared with it.
         */
        const val TRANSPARENT = -0x1
        const val CORNER = 0xB
    }
}
