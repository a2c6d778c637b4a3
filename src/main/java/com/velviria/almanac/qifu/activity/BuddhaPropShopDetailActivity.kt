/*
 * Shows the detail page for an offering item passed in as JSON, lets a logged-in user pick a
 * product in a pay dialog and pay for it, and returns the item's name and popup text once payment
 * succeeds. start puts the serialized item in the intent; initViews parses it back, fills the
 * image list, observes the view model's countdown text and then starts the countdown. On success
 * payResult sets RESULT_OK with two string extras, which dispatchResult reads back only when the
 * page was opened through an ActivityLauncher.
 */
package com.velviria.almanac.qifu.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.ext.showToastString
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.expansion.setClickableText
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaPropDetailAdapter
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropDetail
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopDetailBinding
import com.velviria.almanac.qifu.dialog.BuddhaPropPayDialog
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.util.StatTracker
import com.velviria.almanac.qifu.viewmodel.BuddhaPropShopDetailVM
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.ToastUtils
import user.UserManager

class BuddhaPropShopDetailActivity : BindingBaseUI<LjPlugQfActivityPropShopDetailBinding>() {

    companion object {

        /**
         *
         * @param data BuddhaPropData 供奉的对象数据
         * @param launcher ActivityLauncher? 传递进来不为空，是，推荐使用这个。
         * @param activity Activity? 不使用launcher，传递activity
         * @param onResult Function2</* name: */String?, /* detail: */String?, Unit>? result 结果，成功后
         */
        fun start(
            activity: Activity?,
            launcher: ActivityLauncher?,
            data: BuddhaPropData?,
            onResult: ((/* name: */String?,
                        /* detail: */String?) -> Unit)?
        ) {
            val intent = Intent(activity, BuddhaPropShopDetailActivity::class.java)
            data?.apply {
                // With null data no extra is added, so initViews shows an error toast and closes
                // the page at once.
                intent.putExtra("extra_key_bean", toJsonString())
            }
            if (launcher != null) {
                // Only this path passes the result to onResult; the callback runs for every
                // result, and dispatchResult filters it.
                launcher.launch(intent) {
                    dispatchResult(onResult, it)
                }
            } else {
                activity?.apply {
                    // Here the result goes to the caller's own activity-result handling under
                    // request code 800 and onResult is never called; if activity is also null,
                    // nothing is started.
                    startActivityForResult(intent, 800)
                }
            }
        }

        private fun dispatchResult(
            onResult: ((/* name: */String?, /* detail: */String?) -> Unit)?,
            result: ActivityResult
        ) {
            // A cancelled or any other non-OK result skips the callback; on OK either extra may
            // still be null.
            if (result.resultCode == RESULT_OK) {
                onResult?.apply {
                    invoke(
                        result.data?.getStringExtra("extra_key_qft_prop_name"),
                        result.data?.getStringExtra("extra_key_qft_prop_detail")
                    )
                }
            }
        }
    }

    private val mViewModel: BuddhaPropShopDetailVM by viewModels()

    /**
     * Set once in initViews from the intent JSON and read by the click handlers, the observer and
     * startCount afterwards.
     */
    private var mPropData: BuddhaPropData? = null

    override fun initViews() {
        val beanStr = intent.getStringExtra("extra_key_bean")
        // An empty string is treated the same as a missing extra.
        if (beanStr.isNullOrEmpty()) {
            showToast(R.string.lingji_data_error)
            finish()
            return
        }
        mPropData = GsonUtils.fromJson(beanStr, BuddhaPropData::class.java)
        // The statistics event and the bar title are both skipped when the item has no name.
        mPropData?.name?.apply {
            StatTracker.trackGoodsDetailView(this)
            viewBinding.vBaseTopView.setBarTitle(this)
        }

        val detailAdapter = BuddhaPropDetailAdapter()
        // The parsed detail supplies the images here, the time prefix in the observer and the
        // popup text handed to payResult.
        val detail = QifuHelper.parseGongPingDetail(mPropData?.detail_content)
        detail?.gm_detail_img?.apply {
            detailAdapter.upData(this, false)
        }
        viewBinding.vACTVPay.text = getString2(R.string.lj_service_buy_now)
        viewBinding.vRvDetail.adapter = detailAdapter
        setClickListenerBlock(viewBinding.vACTVPay) {
            // A user who is not logged in gets the login flow instead of the pay dialog.
            if (!UserManager.getInstance().isLogin) {
                ToastUtils.show(this@BuddhaPropShopDetailActivity, R.string.lingji_please_login)
                UserManager.getInstance().loginHelper.login(this)
            } else {
                mPropData?.apply propData@{
                    // The dialog reports the chosen position, which is looked up in products.list;
                    // a null lookup means no payment and no loading indicator.
                    BuddhaPropPayDialog(this@BuddhaPropShopDetailActivity, this) { pos ->
                        products?.list?.getListItem(pos)?.apply {
                            showLoading()
                            // Missing ids fall back to 0 or an empty string, and the type string
                            // is parsed to an int, e.g. "12" gives 12 and a non-numeric type gives
                            // 0.
                            QifuHelper.payOffering(
                                this@BuddhaPropShopDetailActivity,
                                this@propData.id ?: 0,
                                this@propData.type?.toIntOrNull() ?: 0,
                                this.id ?: "",
                                this.self_point ?: "",
                                this.pay_point ?: "",
                                this.attribute?.offering_num ?: "",
                                this.name,
                                this.amount?.toFloatOrNull()
                            ) { result, msg ->
                                payResult(this@propData, detail, result, msg)
                            }
                        }
                    }.showNow()
                }

            }
        }
        // The pay bar is shown only for status 1 with a non-empty countdown, with the countdown
        // part drawn in red inside the sentence; any other case hides it.
        mViewModel.mCountTimeStr.observe(this, Observer {
            if (mPropData?.status == 1) {
                if (it.isNullOrEmpty()) {
                    viewBinding.vCLPay.visibility = View.GONE
                } else {
                    viewBinding.vATvTime.setClickableText(
                        "${detail?.time_content} $it ${getString2(R.string.lj_service_houxiajia)}",
                        it,
                        Color.parseColor("#FE2600")
                    )
                    viewBinding.vCLPay.visibility = View.VISIBLE

                }
            } else {
                viewBinding.vCLPay.visibility = View.GONE
            }
        })
        // Called after the observer is registered on the countdown text.
        mViewModel.startCount(mPropData)
        viewBinding.vBaseTopView.setLeftIconClick {
            finish()
        }
        viewBinding.vBaseTopView.setRightMenuClick {
            // The right menu opens the usage page only for type "12"; for other types it does
            // nothing.
            if (mPropData?.type == "12") {
                BuddhaUseExplainActivity.start(this@BuddhaPropShopDetailActivity,
                    mPropData?.id?.toString())
            }
        }
        // The elvis binds before the equality, so a null type compares as an empty string and
        // clears the menu text.
        if (mPropData?.type ?: "" == "12") {
            viewBinding.vBaseTopView.setRightMenu(getString(R.string.lj_service_qianwangshiyong))
        } else {
            viewBinding.vBaseTopView.setRightMenu("")
        }
    }

    private fun payResult(
        mPropData: BuddhaPropData,
        detail: BuddhaPropDetail?,
        result: Boolean,
        msg: String?
    ) {
        // Undoes the showLoading made before payOffering, whatever the outcome.
        hideLoading()
        if (result) {
            showToastString(msg)
            val intent = Intent()
            // These keys must match the ones dispatchResult reads.
            intent.putExtra("extra_key_qft_prop_name", mPropData.name)
            intent.putExtra("extra_key_qft_prop_detail", detail?.popup_content)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // On failure the page stays open, so the user can choose again and retry.
            showToastString(msg)
        }
    }
}
