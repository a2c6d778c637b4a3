/*
 * Full-screen wish-card dialog. The user types a wish and the confirm button sends it through
 * XuYuanApi. A successful reply sets the inherited isSuccess flag to true and dismisses, while the
 * close button sets it to false. On setup it shows a date text from SolarTermCalc and focuses the
 * input, asking for the soft keyboard one second later.
 */
package com.velviria.almanac.qifu.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.util.XuYuanApi
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuXuyuancardDialogBinding
import com.velviria.user_lib.entity.WishData

import com.lzy.okgo.model.Response
import solarterm.SolarTermCalc
import callback.ResponseCallback

import java.util.Calendar

class XuYuanDialog : BaseFragmentDialog<QifuXuyuancardDialogBinding>() {

    override fun getBackground(): Int {
        return -1
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView(binding: QifuXuyuancardDialogBinding) {
    }

    override fun initData() {
    }

    /**
     * Only delegates to the base show.
     */
    override fun show(manager: FragmentManager) {
        super.show(manager)
    }

    override fun bindView(inflater: LayoutInflater): QifuXuyuancardDialogBinding {
        return QifuXuyuancardDialogBinding.inflate(inflater)
    }

    override fun initListener(binding: QifuXuyuancardDialogBinding) {
        /**
         * 关闭
         */
        binding.qifuXuyuanClose.setOnClickListener {
            hiddenSoftKeyBoard()
            // Marks this dismissal as not a submitted wish, as opposed to the success path in
            // addWish.
            isSuccess = false
            dismiss()
        }
        /**
         * 确定
         */
        binding.qifuSureXuyuanBtn.setOnClickListener {
            hiddenSoftKeyBoard()
            addWish(binding.qifuXuyuanEt1.text.toString())
        }
        binding.qifuXuyuanTv2.text = getString(
            R.string.qifu_xuyuan_text13,
            SolarTermCalc.getDateText(Calendar.getInstance().timeInMillis / 1000)
        )
        //自动弹出键盘
        binding.qifuXuyuanEt1.isFocusable = true
        binding.qifuXuyuanEt1.isFocusableInTouchMode = true;
        binding.qifuXuyuanEt1.requestFocus()
        // The keyboard is requested 1000 ms after setup rather than immediately; the runnable
        // reads viewBinding when it fires.
        binding.qifuXuyuanEt1.postDelayed(Runnable {
            showSoftKeyBoard(viewBinding.qifuXuyuanEt1)
        }, 1000)
    }

    // 添加愿望
    private fun addWish(content: String?) {
        // Null or empty text shows a toast and sends nothing; whitespace-only text is sent.
        if (content == null || content.isEmpty()) {
            ToastUtils.show(activity, getString(R.string.qifu_gongfeng_text7))
            return
        }
        XuYuanApi.instance.addWish(content, object : ResponseCallback<WishData>() {

            override fun onSuccess(response: Response<WishData>) {
                isSuccess = true
                dismiss()
            }


            // On error the dialog stays open with isSuccess unchanged, and nothing beyond the base
            // handling runs.
            override fun onError(response: Response<WishData>) {
                super.onError(response)
            }

        })
    }
}
