/*
 * Base DialogFragment that keeps the loading dialog for LoadingHelper and applies a shared
 * frameless style and a rounded window to every subclass. onCreate calls initStyle before
 * super.onCreate so the style is in place when the framework later calls onCreateDialog.
 * onCreateDialog passes the framework's Dialog through initDialog, which subclasses may override
 * to change the window setup. show skips a dialog that is already visible.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.LoadingDialog
import com.velviria.almanac.base.R
import com.velviria.almanac.mvp.base.LoadingHelper

/**
 * 通用dialog
 * 1.统一圆角和背景，无边框
 * 2.宽、高取自包裹内容，WRAP_CONTENT
 * 3.默认居中展示
 * 4.默认可取消
 * 5.默认有loading
 */
abstract class BaseAlmanacDialog : DialogFragment(), LoadingHelper {

    private var mLoadingDialog: LoadingDialog? = null

    override fun getLoadingDialog(): LoadingDialog? = mLoadingDialog

    override fun setLoadingDialog(loadingDialog: LoadingDialog?) {
        mLoadingDialog = loadingDialog
    }

    open fun initDialog(dialog: Dialog) {
        dialog.apply {
            //设置无标题
            requestWindowFeature(DialogFragment.STYLE_NO_TITLE)
            // 设置点击外部是否能取消
            setCanceledOnTouchOutside(true)
            // The rounded background replaces the default window background, and the zero padding
            // lets content reach the rounded edges.
            window?.setBackgroundDrawableResource(R.drawable.dialog_round_corner_bg)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Writing the attributes back to the window is what applies the new size and
                // gravity.
                window?.attributes = this
            }
        }
    }

    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initStyle()
        super.onCreate(savedInstanceState)
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    override fun getIContext(): Context = this.requireContext()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initDialog(dialog)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A dialog that is already showing is not shown a second time.
        if (dialog?.isShowing == true) {
            return
        }
        // Any exception from super.show is swallowed, so a show that fails leaves no dialog and
        // reports nothing.
        try {
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }
}
