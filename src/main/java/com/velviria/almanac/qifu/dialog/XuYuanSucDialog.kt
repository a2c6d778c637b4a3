/*
 * Shows a full-screen dialog with a white background that has two actions. The close action hides
 * the soft keyboard, calls setSuccess(false) and dismisses. The other action opens the GongFeng
 * page with the argument "29", logs a click event and dismisses.
 */
package com.velviria.almanac.qifu.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.qifu.databinding.QifuHuanyuanSucDialogBinding
import analytics2.EventTracker
import router.PageJumper

class XuYuanSucDialog : BaseFragmentDialog<QifuHuanyuanSucDialogBinding>() {
    override fun bindView(inflater: LayoutInflater): QifuHuanyuanSucDialogBinding {
        return QifuHuanyuanSucDialogBinding.inflate(inflater)
    }

    override fun initView(view: QifuHuanyuanSucDialogBinding) {

    }

    override fun initData() {

    }

    override fun initListener(view: QifuHuanyuanSucDialogBinding) {
        view.qifuXuyuanClose.setOnClickListener {
            hiddenSoftKeyBoard()
            setSuccess(false)
            dismiss()
        }
        // Unlike the close action, this path never calls setSuccess before dismissing.
        view.qifuButton01.setOnClickListener {
            PageJumper.gotoGongFengActivity(context, "29")
            EventTracker.onEvent(context, "V535_qifu_xuyuan_gongqing_click")
            dismiss()
        }
    }

    /**
     * Width and height both return MATCH_PARENT, so the dialog covers the whole window.
     */
    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getBackground(): Int {
        return Color.WHITE
    }
}
