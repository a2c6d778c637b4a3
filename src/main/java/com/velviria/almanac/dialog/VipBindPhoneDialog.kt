/*
 * Dialog asking the user to bind a phone number. It is built full width with 30dp side padding,
 * and touching outside does not close it. The close button only dismisses it. The confirm button
 * hands the host activity to the user provider's phone-binding flow and then dismisses. showNow
 * uses the class name as the fragment tag, so a second call while one is attached does nothing.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util3.DensityUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogVipBindPhoneBinding
import com.velviria.almanac.expansion.setOnClick
import user.UserManager

/**
 * 绑定手机号弹窗
 */
class VipBindPhoneDialog : DialogFragment() {

    private var viewBinding: BaseDialogVipBindPhoneBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.window?.decorView?.setPadding(DensityUtils.dp2px(30), 0, DensityUtils.dp2px(30), 0)
        dialog.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = BaseDialogVipBindPhoneBinding.inflate(inflater, container, false)
        // The binding is non-null here because it was assigned on the line before.
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.run {
            vIvClose.setOnClick {
                dismiss()
            }
            vTvConfirm.setOnClick {
                UserManager.getInstance().getUserProvider().goBindPhone(activity)
                dismiss()
            }
        }
    }

    fun showNow(manager: FragmentManager) {
        val tag = VipBindPhoneDialog::class.java.simpleName
        // showNow commits at once, so a call made right after one that showed the dialog already
        // finds the fragment under this tag and returns.
        if (manager.findFragmentByTag(tag) != null) {
            return
        }
        super.showNow(manager, tag)
    }
}
