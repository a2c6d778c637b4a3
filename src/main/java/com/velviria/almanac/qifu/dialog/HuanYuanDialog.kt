/*
 * Shows a wish card from XuYuanData and lets the user mark the wish fulfilled after confirming.
 * setWishData must run before initView, because mXuYuanData is lateinit and reading it unset
 * throws UninitializedPropertyAccessException. The confirm button opens a cached AlertDialog, and
 * its positive button calls huanYuanWish, which submits wish_id through XuYuanApi. On success the
 * dialog shows a toast, records setSuccess(true) and dismisses. On failure it shows a toast and
 * stays open, so the user can confirm again.
 */
package com.velviria.almanac.qifu.dialog

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.util.XuYuanApi
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuHuanyuancardDialogBinding
import com.velviria.user_lib.entity.QifuBaseData
import com.velviria.user_lib.entity.XuYuanData
import com.lzy.okgo.model.Response
import android.text.TextUtils
import solarterm.SolarTermCalc
import callback.ApiCallback

/**
 * 還願彈框
 */
class HuanYuanDialog : BaseFragmentDialog<QifuHuanyuancardDialogBinding>() {

    /**
     * Filled only by setWishData and never restored from a saved bundle.
     */
    lateinit var mXuYuanData: XuYuanData

    /**
     * Built lazily on the first confirm click and reused for later clicks.
     */
    var mAlertDialog: AlertDialog? = null

    fun setWishData(data: XuYuanData) {
        mXuYuanData = data
    }

    override fun bindView(inflater: LayoutInflater): QifuHuanyuancardDialogBinding {
        return QifuHuanyuancardDialogBinding.inflate(inflater)
    }

    override fun initListener(view: QifuHuanyuancardDialogBinding) {
        view.qifuXuyuanClose.setOnClickListener {
            // Reports false before dismissing, as the counterpart of the true reported after a
            // successful submit.
            setSuccess(false)
            dismiss()
        }
        view.qifuSureHuanyuanBtn.setOnClickListener {
            showSureDialog()
        }
    }

    override fun initData() {

    }

    override fun initView(view: QifuHuanyuancardDialogBinding) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the layout's default
        // text in place.
        if (!TextUtils.isEmpty(mXuYuanData.data.result.content)) {
            view.qifuXuyuanTv1.text = mXuYuanData.data.result.content
        }
        // created_at is a seconds string, and the formatter takes seconds. A missing or
        // non-numeric value leaves the date text as it is.
        mXuYuanData.data.result.created_at?.toLongOrNull()?.let { data ->
            view.qifuXuyuanTv2.text =
                getString(R.string.qifu_xuyuan_text13, SolarTermCalc.formatDateFromSeconds(data))
        }
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackground() = -1

    /**
     * 確認還願
     */
    fun showSureDialog() {
        // The builder runs once; later calls go straight to the isShowing check, which stops a
        // second tap from showing the same dialog twice.
        if (mAlertDialog == null) {
            AlertDialog.Builder(activity).let {
                it.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title))
                it.setMessage("是否確認還願")
                it.setPositiveButton("確認") { _, _ ->
                    huanYuanWish()
                }
                it.setNegativeButton("取消") { _, _ ->
                    mAlertDialog!!.dismiss()
                }
                // The back key cannot close the confirmation dialog, so it ends only through
                // Confirm or Cancel.
                it.setCancelable(false)
                mAlertDialog = it.create()
            }
        }
        mAlertDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * 還願
     */
    private fun huanYuanWish() {
        val wishId = mXuYuanData.data.result.wish_id
        // A null or empty wish_id returns silently with no request and no toast, after the
        // confirmation dialog has already closed.
        if (TextUtils.isEmpty(wishId)) {
            return
        }
        // The callback runs after the request completes; it toasts through the application context
        // and reads string resources through this fragment.
        XuYuanApi.instance.submitWish(wishId, object : ApiCallback<QifuBaseData>() {
            override fun onSuccess(response: Response<QifuBaseData>?) {
                ToastUtils.show(AlmanacApplication.context, getString(R.string.shunli_qifu_xuyuan_text12))
                setSuccess(true)
                dismiss()
            }

            override fun onFailure(response: Response<QifuBaseData>?) {
                // The card is not dismissed here, so its confirm button stays usable for a retry.
                super.onFailure(response)
                ToastUtils.show(AlmanacApplication.context, getString(R.string.qifu_gongfeng_text9))
            }
        })
    }

}
