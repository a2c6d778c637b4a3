/*
 * Base dialog fragment that inflates a view binding and shapes its window from a set of
 * overridable properties. onCreate applies initStyle before the fragment's own creation runs.
 * onCreateView inflates the binding through bindView and then runs initView, initListener and
 * initData in that order, so all three can use viewBinding. onCreateDialog hands the new dialog to
 * initDialog, which sets title, outside-touch, background, padding, size, gravity and dim. The
 * show, dismiss and cancel paths catch exceptions and report the outcome to statusListener instead
 * of rethrowing.
 */
package com.velviria.almanac.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.fragment.dialog.FragmentDialogListener
import com.velviria.almanac.almanac.R
import app.util3.DensityUtils

abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {
    /**
     * 点击空白区域是否消失
     *
     * true为点击消失 ， false为点击不消失
     */
    var isTouchOutside = true

    /**
     * This is lateinit, so reading it before onCreateView has run, for example through
     * hiddenSoftKeyBoard, throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T
        private set

    /**
     * Passed to statusListener.onDismiss on a normal dismiss. It stays false unless a subclass
     * sets it.
     */
    var isSuccess = false

    /**
     * 显示、消失和取消时的监听回调
     */
    var statusListener: FragmentDialogListener? = null


    /**
     * 获取宽度 默认占满屏幕
     */
    open val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 获取高度 单位dp
     */
    open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 获取显示位置
     */
    open val position: Int get() = Gravity.CENTER

    /**
     * 获取背景
     */
    open val background: Int
        get() = R.drawable.fate_shape_dialog_round_corner_bg

    open val paddingLeft: Int
        get() = 0

    open val paddingRight: Int
        get() = 0

    open val paddingTop: Int
        get() = 0

    open val paddingBottom: Int
        get() = 0

    abstract fun bindView(inflater: LayoutInflater): T

    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.mainDialogStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the style is in place before the dialog is built.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = bindView(inflater)
        val contentView = viewBinding.root
        initView(viewBinding)
        initListener(viewBinding)
        initData()
        return contentView
    }

    abstract fun initView(binding: T)

    abstract fun initListener(binding: T)

    @Suppress("DEPRECATION")
    open fun initDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //去标题
        //点击背景时是否可以取消显示
        dialog.setCanceledOnTouchOutside(isTouchOutside)
        //透明时不设置背景
        if (background != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(background)
        }
        dialog.window?.decorView?.setPadding(
            DensityUtils.dp2px(context, paddingLeft),
            DensityUtils.dp2px(context, paddingTop),
            DensityUtils.dp2px(context, paddingRight),
            DensityUtils.dp2px(context, paddingBottom)
        )
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) pass through unchanged. Any other value is read
        // as dp, so a height of 300 becomes dp2px(context, 300) pixels. The width below follows
        // the same rule.
        val dHeight = if (dialogHeight == WindowManager.LayoutParams.WRAP_CONTENT ||
            dialogHeight == WindowManager.LayoutParams.MATCH_PARENT
        ) {
            dialogHeight
        } else {
            DensityUtils.dp2px(context, dialogHeight)
        }
        val dWidth = if (dialogWidth == WindowManager.LayoutParams.WRAP_CONTENT ||
            dialogWidth == WindowManager.LayoutParams.MATCH_PARENT
        ) {
            dialogWidth
        } else {
            DensityUtils.dp2px(context, dialogWidth)
        }
        dialog.window?.setLayout(dWidth, dHeight)
        val params = dialog.window?.attributes
        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        params?.dimAmount = 0f // 背景不变暗
        params?.gravity = position
        dialog.window?.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        initDialog(dialog)
        return dialog
    }


    abstract fun initData()

    override fun dismiss() {
        try {
            super.dismiss()
            // The listener is told only after super.dismiss returns. If that call throws, the
            // listener gets false together with the exception.
            statusListener?.apply { onDismiss(isSuccess) }
        } catch (e: Exception) {
            statusListener?.apply { onDismiss(false, e) }
        }
    }

    /**
     * 隐藏键盘
     */
    fun hiddenSoftKeyBoard() {
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)
            }
        }
    }

    /**
     * 显示键盘
     */
    fun showSoftKeyBoard(view: View) {
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }
    }

    open fun show(manager: FragmentManager? = null) {
        // Without a manager the host activity's fragment manager is used. When the fragment is not
        // attached, activity is null and nothing is shown. Either way the fragment's own current
        // tag is passed.
        if (manager != null) {
            show(manager, tag)
        } else {
            activity?.supportFragmentManager?.also {
                show(it, tag)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A dialog that is already on screen is not shown again, and the listener gets no onShow
        // call.
        if (dialog?.isShowing == true) return
        try {
            super.show(manager, tag)
            statusListener?.onShow(manager, tag, true)
        } catch (e: Exception) {
            statusListener?.onShow(manager, tag, false, e)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        try {
            super.onCancel(dialog)
            // Reports true only when super.onCancel completes. Otherwise the caught exception goes
            // to the listener with false.
            statusListener?.apply { onCancel(true) }
        } catch (e: Exception) {
            statusListener?.apply { onCancel(false, e) }
        }
    }

    companion object {
        const val TRANSPARENT = -1
        const val CORNER = 11
    }
}
