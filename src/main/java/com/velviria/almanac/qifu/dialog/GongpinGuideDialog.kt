/*
 * Shows a guide dialog built like GongfengSucDialog but with its own binding and no add-user
 * button. It has a close button that hides the keyboard and dismisses, plus two navigation
 * buttons: LingFuNavigator with 57 and PageJumper with "47". Both navigation buttons leave the
 * dialog open. The view and data hooks are empty.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialog2Binding
import oms.mmc.fortune.utils.LingFuNavigator
import router.PageJumper

/**
 * 献供引导彈框
 */
class GongpinGuideDialog : BaseFragmentDialog<QifuGongfengSucDialog2Binding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTouchOutside(false)
        super.onCreate(savedInstanceState)
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengSucDialog2Binding {
        return QifuGongfengSucDialog2Binding.inflate(inflater)
    }

    override fun initListener(view: QifuGongfengSucDialog2Binding) {
        view.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        // Neither navigation click calls dismiss, so the guide is still showing when control comes
        // back.
        view.qifuButtonFy.setOnClickListener {
            LingFuNavigator.navigate(context,57)
        }
        view.qifuButtonDeng.setOnClickListener {
            PageJumper.jump(context,"47")
        }
    }

    override fun initData() {

    }

    override fun initView(view: QifuGongfengSucDialog2Binding) {
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackground() = -1
}
