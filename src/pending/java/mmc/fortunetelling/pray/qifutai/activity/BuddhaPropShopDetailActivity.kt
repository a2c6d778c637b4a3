/*
 * Shows the detail page of one prop: it rebuilds the prop from JSON in the intent, lists its
 * detail images, shows a sale countdown, and lets a logged-in user pick a product and buy it. The
 * companion start method opens the page and, on RESULT_OK, passes the prop name and popup text to
 * the caller's callback. A successful purchase sets that result under the same extra keys and then
 * finishes the page. The view model's countdown text decides whether the pay bar is visible.
 */
package mmc.fortunetelling.pray.qifutai.activity

import user.UserManager as AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.base.ext.onSingleClick
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.expansion.setHighlightText
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopDetailBinding
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.TopBarListener
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropDetailAdapter
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropImg
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropPayDialog
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropService
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropTracker
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaPropShopDetailVM
import oms.mmc.actresult.launcher.ActivityResultStarter

class BuddhaPropShopDetailActivity : BindingBaseUI<LjPlugQfActivityPropShopDetailBinding>() {
    companion object {
        fun start(
            activity: Activity?,
            launcher: ActivityResultStarter?,
            data: BuddhaPropData?,
            callback: ((String?, String?) -> Unit)?
        ) {
            // The prop travels as JSON under "extra_key_bean", the key initViews reads back; with
            // null data no extra is put, so the page sees no prop.
            val intent = Intent(activity, BuddhaPropShopDetailActivity::class.java)
            data?.let {
                intent.putExtra("extra_key_bean", GsonUtils.toJson(it))
            }
            // Only the launcher path routes the result through dispatchResult; the fallback uses
            // request code 800 and never invokes the callback, so that caller must read the result
            // in its own onActivityResult.
            if (launcher != null) {
                launcher.launch(intent) { resultCode, resultIntent ->
                    dispatchResult(callback, resultCode, resultIntent)
                }
            } else {
                activity?.startActivityForResult(intent, 800)
            }
        }

        private fun dispatchResult(
            callback: ((String?, String?) -> Unit)?,
            resultCode: Int,
            intent: Intent?
        ) {
            // Any other result code, such as leaving with back, skips the callback; either string
            // may still be null if the extra is absent.
            if (resultCode == Activity.RESULT_OK) {
                callback?.invoke(
                    intent?.getStringExtra("extra_key_qft_prop_name"),
                    intent?.getStringExtra("extra_key_qft_prop_detail")
                )
            }
        }
    }

    private val mViewModel by viewModels<BuddhaPropShopDetailVM>()
    private var mPropData: BuddhaPropData? = null

    override fun initViews() {
        mPropData = BuddhaPropData::class.java.let {
            GsonUtils.fromJson(intent.getStringExtra("extra_key_bean"), it)
        }
        // Tracking and the title run only when the prop has a name.
        mPropData?.name?.let { name ->
            BuddhaPropTracker.trackPropDetail(name)
            viewBinding.vBaseTopView.setTitleText(name, true)
        }
        val adapter: BaseXRvRainAdapter<BuddhaPropImg> = BuddhaPropDetailAdapter()
        // The detail is parsed once and reused for the image list, the countdown prefix
        // (time_content) and the popup text returned on success.
        val detail = BuddhaPropService.parsePropDetail(mPropData?.detail_content)
        detail?.gm_detail_img?.let {
            adapter.upData(it, false)
        }
        viewBinding.vACTVPay.text = getResString(R.string.lj_service_buy_now)
        viewBinding.vRvDetail.adapter = adapter
        viewBinding.vACTVPay.onSingleClick {
            // A user who is not logged in gets a toast and the login flow, and no pay dialog
            // opens.
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.show(this, R.string.lingji_please_login)
                AccountManager.getInstance().getLoginHandler().goLogin(this)
            } else {
                mPropData?.let { propData ->
                    val dialog = BuddhaPropPayDialog(this, propData) {
                        // The dialog reports the chosen index, which is converted with toInt() to
                        // pick from the product list; when no product results, no loading is shown
                        // and no request is sent.
                        val product = propData.products?.list.safeGet(it.toInt())
                        if (product != null) {
                            showLoading()
                            // Missing ids and points fall back to 0 or an empty string, and an
                            // amount that is not a number is passed as null.
                            BuddhaPropService.buyProp(
                                this,
                                propData.id ?: 0,
                                propData.type?.toIntOrNull() ?: 0,
                                product.id ?: "",
                                product.self_point ?: "",
                                product.pay_point ?: "",
                                product.attribute?.offering_num ?: "",
                                product.name,
                                product.amount?.toDoubleOrNull()
                            ) { b, s ->
                                hideLoading()
                                // On success the name and popup text go back under the keys
                                // dispatchResult reads; on failure the message is shown and the
                                // page stays open.
                                if (b) {
                                    showToast(s)
                                    val intent = Intent()
                                    intent.putExtra("extra_key_qft_prop_name", propData.name)
                                    intent.putExtra(
                                        "extra_key_qft_prop_detail",
                                        detail?.popup_content
                                    )
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                } else {
                                    showToast(s)
                                }
                            }
                        }
                    }
                    dialog.showNow()
                }
            }
        }
        // Shows the remaining time before the prop goes off sale
        mViewModel.mCountTimeStr.observe(this, Observer {
            // The pay bar shows only when status is 1 and the countdown text is non-empty; for
            // example, with status 1 and "02:10:05" the line becomes "<time_content> 02:10:05
            // <off-sale suffix>" with only "02:10:05" in red.
            if (mPropData?.status != 1) {
                viewBinding.vCLPay.visibility = View.GONE
            } else {
                if (it.isNullOrEmpty()) {
                    viewBinding.vCLPay.visibility = View.GONE
                } else {
                    setHighlightText(
                        viewBinding.vATvTime,
                        "${detail?.time_content} $it ${getResString(R.string.lj_service_houxiajia)}",
                        it, Color.parseColor("#FE2600")
                    )
                    viewBinding.vCLPay.visibility = View.VISIBLE
                }
            }
        })
        // The countdown starts from the parsed prop, which may be null when no prop was passed.
        mViewModel.startCount(mPropData)
        viewBinding.vBaseTopView.setTopViewListener(object : TopBarListener {
            override fun onRightClick() {
                // The right action works only for type "12", the same case in which the right text
                // is set below; other types get empty text.
                if (mPropData?.type == "12") {
                    BuddhaUseExplainActivity.start(this@BuddhaPropShopDetailActivity, mPropData?.id?.toString())
                }
            }

            override fun onBackClick() {
                finish()
            }

        })
        if (mPropData?.type == "12") {
            viewBinding.vBaseTopView.setRightText(getString(R.string.lj_service_qianwangshiyong), true)
        } else {
            viewBinding.vBaseTopView.setRightText("", true)
        }
    }
}
