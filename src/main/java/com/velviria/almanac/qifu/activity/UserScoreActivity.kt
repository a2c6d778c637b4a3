/*
 * Lets a signed-in user pick one of six score top-up packages, pay for it through PayHelper, and
 * then see the new balance. initViews wires the six package rows and the pay button, highlights
 * the first row and loads the coupon panel. Each row click sets scoreIndex, and startPay uses
 * scoreIndex to read price, product id and key from VipManager. The pay result comes back through
 * onActivityResult into PayHelper, which reports to the PayCallback methods here. initData reloads
 * the user's info and runs on every onResume; checkResult is a separate path that credits an order
 * to the server after a delay.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import account.CouponManager
import account.VipManager
import app.login.LoginHelper
import app.nav.ModuleRouter
import app.promo.UmengHelper
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LingjiScoreTaskFragmentHeadviewBinding
import com.velviria.almanac.qifu.util.StatEventNames
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.umeng.analytics.MobclickAgent
import com.lzy.okgo.model.Response as HttpResponse
import oms.mmc.util.ActivityUtil
import oms.mmc.util.SafeClickListener
import user.UserManager
import http.HttpClient
import com.lzy.okgo.callback.StringCallback

/**
 * Acts as the click listener for all six package rows and the pay button, and as the callback for
 * PayHelper results.
 */
class UserScoreActivity : BindingBaseUI<LingjiScoreTaskFragmentHeadviewBinding>(),
    View.OnClickListener , PayHelper.PayCallback {
    private lateinit var itemLayout1: LinearLayout
    private lateinit var itemLayout2: LinearLayout
    private lateinit var itemLayout3: LinearLayout
    private lateinit var itemLayout4: LinearLayout
    /**
     * The package row that the coupon panel's use button selects before it pays.
     */
    lateinit var itemLayout5: LinearLayout
    private lateinit var itemLayout6: LinearLayout

    /**
     * Set by initData once the user fetch returns, and null until then; checkResult needs it for
     * the user id in the request path.
     */
    private var mUserInfo: TalvavanUserInFo? = null

    /**
     * Index from 0 to 5 into the VipManager price, id and key lists. It must match the highlighted
     * row, which onClick and the coupon button keep in step.
     */
    var scoreIndex = 0 //选择

    private var scoreText: TextView? = null

    /**
     * Set by startPay from productPrices[scoreIndex], and sent by checkResult as the amount to
     * credit.
     */
    private var mScoreAdd: Int = 0

    /**
     * Takes s as the order id. After a 2000 ms delay it sends PUT /score/{userId} with amount and
     * order_id. Loading shows before the delay and hides in onFinish. Without user info, it shows
     * the failure toast and sends nothing.
     */
    fun checkResult(s: String?) {
        if (mUserInfo != null) {
            showDialog(true)
            Handler().postDelayed({
                HttpClient
                    .put<String>(ApiClient.getV3BaseUrl() + "/score/" + mUserInfo!!.userId)
                    .params("amount", mScoreAdd)
                    .params("order_id", s)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: HttpResponse<String>) {
                            // The response can arrive after the screen has closed, so the UI is
                            // not touched then.
                            if (isFinishing) return
                            // Fetches the user again so the label shows the credited score.
                            initData()
                            Toast.makeText(
                                this@UserScoreActivity,
                                getString(R.string.lingji_add_score_success),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onError(response: HttpResponse<String?>) {
                            super.onError(response)
                            if (isFinishing) return
                            Toast.makeText(this@UserScoreActivity, "充值失败，请联系客服", Toast.LENGTH_SHORT)
                                .show()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            if (isFinishing) return
                            showDialog(false)
                        }
                    })
            }, 2000)
        } else {
            Toast.makeText(this@UserScoreActivity, "充值失败，请联系客服", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fetches the user asynchronously and fills the score label and VIP entry. A failed fetch is
     * ignored, so the label keeps its previous text.
     */
    fun initData() {
        LoginHelper().fetchUserInfo(this, object : LoginHelper.UserInfoCallback {
            override fun onModifyFail() {
            }

            override fun onReceivedUserInFo(fo: TalvavanUserInFo?) {
                //先检查上下文环境再刷新
                if (ActivityUtil.isActivityFinished(this@UserScoreActivity)) {
                    return
                }

                mUserInfo = fo

                // When fo is null, the safe call yields null, and toString appends the text "null"
                // to the label.
                scoreText?.setText(getString(R.string.lingji_user_score) + fo?.score.toString())

                //如果用户是VIP 隐藏福币替换VIP数据入口
                if (VipManager.isVip()) {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.GONE
                    // For non-VIP users, each call logs the display event and replaces the click
                    // listener on tv_lignqu. That listener logs a click event and opens the VIP
                    // intro.
                    UmengHelper.onEventWithLabel(this@UserScoreActivity,"V5.7.0_fubi_vip","显示：福币vip广告栏")
                    findViewById<View>(R.id.tv_lignqu).setOnClickListener {
                        UmengHelper.onEventWithLabel(this@UserScoreActivity,"V5.7.0_fubi_vip","点击：福币vip广告栏")
                        ModuleRouter.openVipIntro(this@UserScoreActivity)
                    }
                }
            }
        })
    }

    /**
     * The six row fields must be assigned before setSelectItem, because unSelectAll touches all
     * six lateinit fields. requestCoupon comes last because its use button selects itemLayout5.
     */
    override fun initViews() {
        viewBinding.vBaseTopView.setLeftIconClick { onBackPressed() }
        scoreText = findViewById(R.id.lingji_user_score_tv)

        itemLayout1 = findViewById(R.id.lingji_score_charge_item1)
        itemLayout2 = findViewById(R.id.lingji_score_charge_item2)
        itemLayout3 = findViewById(R.id.lingji_score_charge_item3)
        itemLayout4 = findViewById(R.id.lingji_score_charge_item4)
        itemLayout5 = findViewById(R.id.lingji_score_charge_item5)
        itemLayout6 = findViewById(R.id.lingji_score_charge_item6)

        itemLayout1.setOnClickListener(this)
        itemLayout2.setOnClickListener(this)
        itemLayout3.setOnClickListener(this)
        itemLayout4.setOnClickListener(this)
        itemLayout5.setOnClickListener(this)
        itemLayout6.setOnClickListener(this)

        // Highlights the first row to match the initial scoreIndex of 0.
        setSelectItem(itemLayout1)

        findViewById<Button>(R.id.lingji_go_pay_btn).setOnClickListener(this)
        requestCoupon()
    }

    /**
     * Hides the coupon panel, then walks PayHelper's product codes in order. The first code with a
     * coupon fills and shows the panel. If data is null or no code matches, the panel stays
     * hidden.
     */
    private fun requestCoupon() {

        val clCoupon = findViewById<ConstraintLayout>(R.id.cl_coupon)
        CouponManager.instance.fetchCoupons { _, data ->
            clCoupon.visibility = View.GONE
            // show the first product that has a coupon
            if (data != null) run data@ {
                for (index in 0 until PayHelper.getProductCodes().size) {
                    val couponModel =
                        CouponManager.instance.findCouponByKey(PayHelper.getProductCodes()[index])
                    couponModel?.run model@{
                        clCoupon.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_coupon_content).text =
                            CouponManager.instance.formatCouponValue(this@model)
                        findViewById<TextView>(R.id.tv_coupon_title).text = this.name
                        findViewById<TextView>(R.id.tv_coupon_day).text =
                            getString(
                                R.string.lingji_format_day,
                                CouponManager.instance.getExpiredText(this@model)
                                    .toString()
                            )
                        findViewById<ImageView>(R.id.iv_coupon_close)
                            .setOnClickListener(object : SafeClickListener() {
                                override fun onSingleClick(v: View) {
                                    clCoupon.visibility = View.GONE
                                }
                            })
                        findViewById<ImageView>(R.id.iv_use).setOnClickListener(object :
                            SafeClickListener() {
                            override fun onSingleClick(v: View) {
                                setSelectItem(itemLayout5)
                                // Index 4 is the index onClick gives itemLayout5, so price and
                                // product ids line up with the highlighted row.
                                scoreIndex = 4
                                startPay()
                            }
                        })
                        // Leaves the run block labelled data, which ends the loop after the first
                        // matching coupon.
                        return@data
                    }
                }
            }
        }
    }

    /**
     * Passes every result to PayHelper with this activity as its PayCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayHelper.handlePayResult(requestCode, resultCode, data, this)
    }

    /**
     * Row clicks only change the selection; only the pay button starts a payment.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.lingji_score_charge_item1) {
            setSelectItem(itemLayout1)
            scoreIndex = 0
        } else if (v.id == R.id.lingji_score_charge_item2) {
            setSelectItem(itemLayout2)
            scoreIndex = 1
        } else if (v.id == R.id.lingji_score_charge_item3) {
            setSelectItem(itemLayout3)
            scoreIndex = 2
        } else if (v.id == R.id.lingji_score_charge_item4) {
            setSelectItem(itemLayout4)
            scoreIndex = 3
        } else if (v.id == R.id.lingji_score_charge_item5) {
            setSelectItem(itemLayout5)
            scoreIndex = 4
        } else if (v.id == R.id.lingji_score_charge_item6) {
            setSelectItem(itemLayout6)
            scoreIndex = 5
        } else if (v.id == R.id.lingji_go_pay_btn) {
            startPay()
        }
    }

    /**
     * Clears all six rows, then highlights the given view.
     */
    fun setSelectItem(view: ViewGroup) {
        unSelectAll()
        view.setBackgroundResource(R.drawable.lingji_charge_item_bg_s)
    }

    /**
     * Every VipManager lookup uses scoreIndex, so each list needs an entry at indices 0 to 5, or
     * the lookup throws.
     */
    fun startPay() {
        MobclickAgent.onEvent(
            this, StatEventNames.scoreCharge,
            StatEventNames.clickBuyFu + +VipManager.productPrices[scoreIndex]
        )
        mScoreAdd = VipManager.productPrices[scoreIndex]
        val product = PayParams.Products()
        // Uses the subscription product id only when a user is logged in and is VIP; otherwise it
        // uses the plain product id.
        if (UserManager.getInstance().getUserInfo() != null &&
            VipManager.isVip()
        ) {
            product.setId(VipManager.subscriptionProductIds[scoreIndex])
        } else {
            product.setId(VipManager.productIds[scoreIndex])
        }
        // Sends the price as a string parameter; for example, a price of 30 gives "_amount": "30".
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "_amount",
            VipManager.productPrices[scoreIndex].toString()
        )
        product.setParameters(jsonObject)
        val payParams = PayParams.genPayParams(
            this,
            "10242",
            "fubi",
            "user",
            RecordModel(),
            listOf(product)
        )
        payParams.setPriceProductId(VipManager.productKeys.get(scoreIndex))
        // User ids are set only for a logged-in user; otherwise the params carry none.
        if (UserManager.getInstance().getUserInfo() != null) {
            payParams.setUserId(UserManager.getInstance().getUserInfo()?.getUserId())
            payParams.setLingjiUserId(UserManager.getInstance().getUserInfo()!!.getUserCenterId())
        }
        PayHelper.startPay(this, payParams)
    }

    private fun unSelectAll() {
        itemLayout1.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout2.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout3.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout4.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout5.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout6.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
    }

    /**
     * A failed payment leaves the screen unchanged and shows no message.
     */
    override fun onFail() {

    }

    /**
     * initViews never calls initData, so this also does the first load, and it refreshes the score
     * on each return to the screen.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * A blank result skips the refresh and the toast, but the coupon panel is fetched again in
     * every case.
     */
    override fun onSuccess(s: String) {
        if (s != null) {
            if (!s.isBlank()) {
                initData()
                Toast.makeText(
                    this@UserScoreActivity,
                    getString(R.string.lingji_add_score_success),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        requestCoupon()
    }

    /**
     * Maps the flag onto the base class's loading indicator.
     */
    fun showDialog(isShow: Boolean) {
        if (isShow) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
