/*
 * Gates DaPaiActivity behind a one-off purchase. onResume skips the gate and forwards straight
 * away when VipManager reports VIP or tools access. Otherwise the unlock button buys one fixed
 * product through PayManager. On success, the callback only shows a loading dialog and, after 3000
 * ms, calls VipManager.initPayService. The jump to DaPaiActivity then comes from the toolsAccess
 * observer registered in initViews, so the purchase and the navigation are linked only through
 * VipManager's shared state.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import android.os.Handler
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiUnlockBinding
import analytics2.AnalyticsEvents
import account.VipManager
import payment.PayCallback
import payment.PayManager
import user.UserManager
import service.ServiceLocator

class DaPaiUnlockActivity : BindingBaseUI<SlgActivityDapaiUnlockBinding>() {

    private fun payUnlock() {
        // 点击购买
        AnalyticsEvents.onEvent(this, "V573_caiwei_buy_click")

        val products = PayParams.Products()
        val parameters = JsonObject()
        products.id = "102420485"
        products.parameters = parameters
        // The user id is set only when UserManager has a current user, so a purchase without a
        // user leaves it at whatever genPayParams set.
        val payParams = PayParams.genPayParams(this, "10242", "tools", "user", RecordModel(), listOf(products))
        if (UserManager.getInstance().user != null) {
            payParams.userId = UserManager.getInstance().user.userId
        }

        PayManager.getInstance().pay(this, payParams, object : PayCallback {
            // A cancelled payment does nothing, leaving the screen as it was.
            override fun onCancel() {
            }

            override fun onSuccess(productId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                showLoadingDialog()
                // The dialog stays up for the full 3000 ms whatever the outcome, and
                // initPayService runs only after the dialog is dismissed.
                Handler().postDelayed(Runnable {
                    dismissLoadingDialog()
                    VipManager.initPayService(this@DaPaiUnlockActivity)
                }, 3000)
            }

            override fun onFail(errorMessage: String?) {
                // The raw error message from PayManager is shown as a toast, and the screen stays
                // open so the user can try again.
                showToast(this@DaPaiUnlockActivity, errorMessage)
            }
        })
    }

    override fun initBinding(binding: SlgActivityDapaiUnlockBinding) {

    }

    override fun initViews() {
        // 查看购买界面
        AnalyticsEvents.onEvent(this, "V573_caiwei_buy_show")

        viewBinding.ivBack.setOnClickListener { finish() }

        viewBinding. ivVipUse.setOnClickListener {
            ServiceLocator.getInstance().almanacService()?.openVipIntro(this, 0)
        }

        viewBinding. ivUnlock.setOnClickListener {
            payUnlock()
        }

        // Only a true value acts, and false values are ignored, so a user who already had access
        // when this observer first receives its value is forwarded both here and in onResume.
        VipManager.toolsAccess.observe(this) {
            if (it) {
                showToast(this, "解锁成功")
                startActivity(Intent(this, DaPaiActivity::class.java))
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // 检测会员状态
        if (VipManager.isVip() || VipManager.hasToolsAccess()) {
            // The check runs on every resume, so returning to this screen after gaining access
            // elsewhere also forwards the user and finishes this screen.
            startActivity(Intent(this, DaPaiActivity::class.java))
            finish()
        }
    }
}
