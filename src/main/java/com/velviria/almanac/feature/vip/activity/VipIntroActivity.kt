/*
 * Shows the membership page and swaps its single frame between a sales fragment and a details
 * fragment, depending on whether VipManager reports the user as a member. onCreate reads the TYPE
 * extra that start() puts in, subscribes to the VIP service so the page is rebuilt on every
 * emission, and asks the view model for pay points. The pay point matching a fixed code is kept as
 * tipsProduct, which the back button uses to offer a trial dialog to non-members. Purchase results
 * come back through onActivityResult, and onResume forwards to MMCV3Pay.
 */
package com.velviria.almanac.feature.vip.activity

import account.VipManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import payment.PayCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.singlepay.MMCV3Pay
import com.talvavan.pay.PayHelper
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.feature.databinding.VipFmMainTabBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.dialog.VipTryDialog
import com.velviria.almanac.feature.vip.fragment.VipDetailFragment
import com.velviria.almanac.feature.vip.fragment.VipSaleFragment
import com.velviria.almanac.feature.vip.vm.VipSubVM
import com.velviria.almanac.util.MissionManager
import user.UserManager

class VipIntroActivity : BindingBaseUI<VipFmMainTabBinding>() {

    private val viewModel: VipSubVM by viewModels()
    private var vipTryDialog: VipTryDialog? = null
    private var from = 0

    private var tipsProduct: VipProduct? = null

    override fun initBinding(binding: VipFmMainTabBinding) {

    }

    /**
     * Any earlier dialog is dismissed first, so repeated back presses never stack dialogs. The new
     * instance is stored so that updateVipPage can close it once membership becomes active.
     */
    private fun showTryVipDialog() {
        vipTryDialog?.dismiss()
        vipTryDialog = VipTryDialog.newInstance(tipsProduct).also { dialog ->
            dialog?.showNow(supportFragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancel and failure are ignored. Only a successful payment refreshes the user and sets up
        // the pay service again with this activity.
        PayHelper.handlePayResult(resultCode, data, object : PayCallback {
            override fun onCancel() {}

            override fun onFail(message: String?) {}

            override fun onSuccess(needTradeNo: String?, purchase: Purchase?, googleDetails: GmProductDetails?) {
                UserManager.getInstance().refresh()
                VipManager.initPayService(this@VipIntroActivity)
            }
        })
    }

    override fun onBackPressed() {
        // Offer the trial product before leaving when the user isn't a member yet
        if (!VipManager.isVip() && tipsProduct != null) {
            showTryVipDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Looks for a fragment already held under its class-name tag and creates one only if none is
     * found. The replace uses the same tag, so the next lookup finds it. commitAllowingStateLoss
     * lets the swap go through without throwing if it runs after state has been saved.
     */
    private fun updateVipPage() {
        val fragment = if (VipManager.isVip()) {
            // This branch runs on every rebuild while the user is a member, so finishMission is
            // called each time.
            if (!MissionManager.finishMission(MissionManager.getMission("hyfl"))) {
                showToast("會員福利 已完成")
            }
            vipTryDialog?.dismiss()
            supportFragmentManager.findFragmentByTag(VipDetailFragment::class.simpleName)
                ?: VipDetailFragment()
        } else {
            supportFragmentManager.findFragmentByTag(VipSaleFragment::class.simpleName)
                ?: VipSaleFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(viewBinding.frameLayout.id, fragment, fragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen(true)
        from = intent.getIntExtra("TYPE", 0)
        // Only TYPE 1 shows a loading dialog; it is dismissed on every VIP-service update.
        if (from == 1) {
            showLoading()
        }
        VipManager.getVipService().observe(this) {
            dismissLoadingDialog()
            updateVipPage()
        }
        // Builds the page at once instead of waiting for the first emission from the VIP service.
        updateVipPage()

        viewModel.getPayPoints(this)
        viewModel.payPoints.observe(this, { payProducts ->
            if (!payProducts.isNullOrEmpty()) {
                // If several products match, the last one wins. If none match, tipsProduct stays
                // null and back press simply leaves.
                for (p in payProducts) {
                    if ("102420416" == p.pay_point) {
                        tipsProduct = p
                    }
                }
            }
        })
    }

    companion object {
        /**
         * A null context does nothing. A context that isn't an Activity has no task to launch
         * into, so FLAG_ACTIVITY_NEW_TASK is added. The type goes into the TYPE extra, and a value
         * of 1 shows loading.
         */
        fun start(context: Context?, type: Int = 0) {
            context ?: return
            val intent = Intent(context, VipIntroActivity::class.java)
            intent.putExtra("TYPE", type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        MMCV3Pay.getInstance().onResume()
    }
}
