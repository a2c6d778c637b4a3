/*
 * Shows a dialog after an offering, with a close button and three follow-up actions. The fy button
 * calls LingFuNavigator with 57 and the deng button calls PageJumper with "47". Neither of these
 * dismisses the dialog. The add-user button hands off to QifuUserDialog. initData and initView are
 * empty, so the dialog's content comes entirely from the layout.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialogBinding
import oms.mmc.fortune.utils.LingFuNavigator
import router.PageJumper

/**
 * 供奉成功彈框
 */
class GongfengSucDialog : BaseFragmentDialog<QifuGongfengSucDialogBinding>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        setTouchOutside(false)
        super.onCreate(savedInstanceState)
    }


    override fun bindView(inflater: LayoutInflater): QifuGongfengSucDialogBinding {
        return QifuGongfengSucDialogBinding.inflate(inflater)
    }

    override fun initListener(view: QifuGongfengSucDialogBinding) {
        view.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        view.qifuButtonFy.setOnClickListener {
            LingFuNavigator.navigate(context,57)
        }
        view.qifuButtonDeng.setOnClickListener {
            PageJumper.jump(context,"47")
        }
        view.qifuButtonAdduser.setOnClickListener {
            // A new QifuUserDialog is created on every click, so repeated taps before dismissal
            // could each create one.
            val dialogFragment = QifuUserDialog()
            val fragmentManager = activity?.supportFragmentManager
            // The new dialog is shown first and this one is dismissed only afterwards. With no
            // activity, neither happens and this dialog stays open.
            fragmentManager?.let {
                dialogFragment.show(it)
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun initView(view: QifuGongfengSucDialogBinding) {

    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackground() = -1
}
