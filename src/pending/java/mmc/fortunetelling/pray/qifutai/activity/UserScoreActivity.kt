/*
 * Screen where the user buys score tiers. Six tier layouts act as a single choice whose position
 * is kept in scoreIndex, and either the pay button or the coupon card starts payment for that
 * tier. startPay picks product ids from ChargeConfig by scoreIndex and hands PayParams to
 * PayHelper, whose result comes back through onActivityResult and the PayCallback methods.
 * checkResult later submits the stored amount and an order id for the user loaded by initData, and
 * the loading state stays shown until ScoreRequestCallback finishes. User data reloads on each
 * resume and after a successful payment, and the coupon card is requested again after every
 * onSuccess.
 */
package mmc.fortunetelling.pray.qifutai.activity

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

import analytics.AnalyticsUtils

import charge.ChargeConfig
import charge.CouponHelper

import com.google.gson.JsonObject
import com.talvavan.pay.model.CouponModel
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LingjiScoreTaskFragmentHeadviewBinding
import com.velviria.almanac.widget.BaseTopView
import com.velviria.almanac.widget.TopBarListener
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.umeng.analytics.MobclickAgent

import navigation.NavigationHelper

import mmc.fortunetelling.pray.qifutai.util.QifuEventKeys

import oms.mmc.util.ActivityUtils

import user.UserManager as AccountManager

import user.UserInfoHelper

import v2.a_2

class UserScoreActivity : BindingBaseUI<LingjiScoreTaskFragmentHeadviewBinding>(),
        View.OnClickListener, PayHelper.PayCallback {

    /**
     * Score amount of the tier last passed to startPay; checkResult reads it later, so another
     * startPay before then replaces the amount that is submitted.
     */
    private var mScoreAdd: Int = 0
    private var scoreText: TextView? = null
    private var itemLayout1: LinearLayout? = null
    private var itemLayout2: LinearLayout? = null
    private var itemLayout3: LinearLayout? = null
    private var itemLayout4: LinearLayout? = null
    /**
     * Internal rather than private, like scoreIndex, so code outside this class in the module can
     * select this tier directly.
     */
    internal var itemLayout5: LinearLayout? = null
    private var itemLayout6: LinearLayout? = null
    /**
     * Selected tier, 0 to 5 as set in onClick (item1 is 0); startPay uses it as the index into
     * every ChargeConfig array it reads.
     */
    internal var scoreIndex: Int = 0
    /**
     * Set by initData's response; checkResult needs it to be non-null before it submits anything.
     */
    private var mUserInfo: TalvavanUserInFo? = null


    /**
     * Asks UserInfoHelper for the current user; the callback stores the user in mUserInfo and
     * shows the score after the lingji_user_score label. The callback does nothing once the
     * activity is finished, so late responses never touch views that are being torn down.
     */
    internal fun initData() {

        UserInfoHelper().requestUserInfo(this, object : UserInfoHelper.UserInfoCallback {

            override fun onModifyFail() {

            }

            override fun onReceivedUserInFo(fo: TalvavanUserInFo?) {
                if (ActivityUtils.isActivityFinished(this@UserScoreActivity)) {
                    return
                }
                mUserInfo = fo
                scoreText?.text = getString(R.string.lingji_user_score) + fo?.score.toString()
                if (ChargeConfig.isVip()) {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.rl_vip_fubi).visibility = View.GONE
                    // For non-VIP users an analytics event is logged, and tv_lignqu is wired to
                    // open the VIP page through NavigationHelper.
                    val activity = this@UserScoreActivity
                    AnalyticsUtils.onEvent(activity, "V5.7.0_fubi_vip", "显示：福币vip广告栏")
                    findViewById<View>(R.id.tv_lignqu).setOnClickListener {
                        AnalyticsUtils.onEvent(activity, "V5.7.0_fubi_vip", "点击：福币vip广告栏")
                        NavigationHelper.openVip(activity)
                    }
                }
            }
        })

    }

    /**
     * Hides the coupon card, then shows it again only when a coupon is found. The chosen coupon is
     * the first key, in PayHelper.getCouponKeys() order, for which CouponHelper.getCoupon returns
     * non-null. Example: with keys A, B and C where only B and C have coupons, B is shown. A null
     * list or no match leaves the card hidden.
     */
    private fun requestCoupon() {
        val layout = findViewById<ConstraintLayout>(R.id.cl_coupon)
        val activity = this
        CouponHelper.requestCoupons { result, list ->
            layout.visibility = View.GONE
            if (list != null) {
                var couponModel: CouponModel?
                val size = PayHelper.getCouponKeys().size
                var bestCoupon: CouponModel? = null
                for (element in 0 until size) {
                    couponModel = CouponHelper.getCoupon(PayHelper.getCouponKeys()[element])
                    if (couponModel != null) {
                        bestCoupon = couponModel
                        break
                    }


                }


                if (bestCoupon != null) {
                    layout.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_coupon_content).text = CouponHelper.getCouponContent(bestCoupon)
                    findViewById<TextView>(R.id.tv_coupon_title).text = bestCoupon.name
                    // The remaining-day count is converted to text and put into the
                    // lingji_format_day string.
                    findViewById<TextView>(R.id.tv_coupon_day).text = getString(R.string.lingji_format_day, CouponHelper.getRemainingDays(bestCoupon).toString())
                    findViewById<ImageView>(R.id.iv_coupon_close).setOnClickListener(CloseCouponListener(layout))
                    // The use button gets a UseCouponListener built on this activity, which
                    // selects itemLayout5 with index 4 and then calls startPay.
                    findViewById<ImageView>(R.id.iv_use).setOnClickListener(UseCouponListener(activity))
                }
            }


        }

    }

    /**
     * Resets all six tiers to the normal background, then highlights the given layout. It must run
     * after initViews has filled the item fields, because each one is dereferenced with !! and a
     * null throws.
     */
    internal fun setSelectItem(layout: ViewGroup?) {
        unSelectAll()
        layout!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_s)
    }

    /**
     * Builds the purchase for the selected tier. Example: with scoreIndex 2, mScoreAdd becomes
     * scoreAmounts[2] and that value is sent as the _amount parameter. The product id is
     * vipProductIds[2] for a logged-in VIP and productIds[2] otherwise, and priceProductIds[2] is
     * set as the price product.
     */
    internal fun startPay() {

        MobclickAgent.onEvent(this, QifuEventKeys.SCORE_CHARGE_EVENT, QifuEventKeys.SCORE_CHARGE_LABEL + ChargeConfig.scoreAmounts[scoreIndex])
        mScoreAdd = ChargeConfig.scoreAmounts[scoreIndex]
        val products = PayParams.Products()
        // VIP product ids apply only when a user is logged in and ChargeConfig.isVip() holds; a
        // VIP flag without a user falls back to the normal ids.
        if (AccountManager.getInstance().getUserInfo() != null && ChargeConfig.isVip()) {
            products.id = ChargeConfig.vipProductIds[scoreIndex]
        } else {
            products.id = ChargeConfig.productIds[scoreIndex]
        }
        val par = JsonObject()
        par.addProperty("_amount", ChargeConfig.scoreAmounts[scoreIndex].toString())
        products.parameters = par
        val params: PayParams = PayParams.genPayParams(this, "10242", "fubi", "user", RecordModel(), listOf(products))
        params.priceProductId = ChargeConfig.priceProductIds[scoreIndex]
        // User ids are attached only for a logged-in user; otherwise the params are sent without
        // them.
        if (AccountManager.getInstance().getUserInfo() != null) {
            val fo = AccountManager.getInstance().getUserInfo()
            params.userId = (fo?.id)
            params.lingjiUserId = AccountManager.getInstance().getUserInfo().userCenterId
        }
        // The payment result arrives in onActivityResult, which forwards it to
        // PayHelper.handleActivityResult with this activity as the callback.
        PayHelper.startPay(this, params)

    }


    private fun unSelectAll() {
        itemLayout1!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout2!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout3!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout4!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout5!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
        itemLayout6!!.setBackgroundResource(R.drawable.lingji_charge_item_bg_n)
    }

    /**
     * Without a loaded mUserInfo, nothing is submitted and a failure toast is shown. Otherwise the
     * loading state is shown, and after 2000 ms the chain starting at a_2.y runs. It uses the base
     * URL plus /score/ and the userId, the amount from mScoreAdd, the order id, and a
     * ScoreRequestCallback that later hides the loading state.
     */
    fun checkResult(orderId: String?) {
        if (mUserInfo != null) {
            showDialog(true)

            val activity = this
            //延迟2秒后提交充值积分
            Handler().postDelayed({ a_2.y<String>(ApiClient.getBaseUrl() + "/score/" + mUserInfo!!.userId)
                    .params("amount", mScoreAdd)
                    .params("order_id", orderId)
                    .execute(ScoreRequestCallback(activity)) }, 2000)
        } else {
            Toast.makeText(this, "充值失败，请联系客服", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A back click on the top bar calls onBackPressed. The six tiers and the pay button all use
     * this activity as their click listener. Item1 is highlighted to match scoreIndex's initial
     * value of 0 before the coupon request starts. The casts throw if a view id is missing or the
     * view has another type.
     */
    override fun initViews() {

        val viewById = findViewById<BaseTopView>(R.id.vBaseTopView)
        viewById?.setTopViewListener(object : TopBarListener {
            override fun onTitleClick() {
                super.onTitleClick()
            }

            override fun onRightClick() {
            }

            override fun onBackClick() {
                onBackPressed()
            }

        })
        scoreText = findViewById<View>(R.id.lingji_user_score_tv) as TextView
        itemLayout1 = findViewById<View>(R.id.lingji_score_charge_item1) as LinearLayout
        itemLayout2 = findViewById<View>(R.id.lingji_score_charge_item2) as LinearLayout
        itemLayout3 = findViewById<View>(R.id.lingji_score_charge_item3) as LinearLayout
        itemLayout4 = findViewById<View>(R.id.lingji_score_charge_item4) as LinearLayout
        itemLayout5 = findViewById<View>(R.id.lingji_score_charge_item5) as LinearLayout
        itemLayout6 = findViewById<View>(R.id.lingji_score_charge_item6) as LinearLayout
        itemLayout1!!.setOnClickListener(this)
        itemLayout2!!.setOnClickListener(this)
        itemLayout3!!.setOnClickListener(this)
        itemLayout4!!.setOnClickListener(this)
        itemLayout5!!.setOnClickListener(this)
        itemLayout6!!.setOnClickListener(this)
        setSelectItem(itemLayout1)
        (findViewById<View>(R.id.lingji_go_pay_btn) as Button).setOnClickListener(this)
        requestCoupon()
    }


    override fun onResume() {
        super.onResume()

        // Reloading here refreshes mUserInfo and the shown score every time the screen returns to
        // the foreground.
        initData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayHelper.handleActivityResult(requestCode, resultCode, data, this)
    }

    /**
     * Maps each tier id to its highlight and to an index from 0 to 5; the pay button pays for
     * whichever tier is currently selected.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.lingji_score_charge_item1) {
            setSelectItem(itemLayout1)
            scoreIndex = 0
        } else if (view.id == R.id.lingji_score_charge_item2) {
            setSelectItem(itemLayout2)
            scoreIndex = 1
        } else if (view.id == R.id.lingji_score_charge_item3) {
            setSelectItem(itemLayout3)
            scoreIndex = 2
        } else if (view.id == R.id.lingji_score_charge_item4) {
            setSelectItem(itemLayout4)
            scoreIndex = 3
        } else if (view.id == R.id.lingji_score_charge_item5) {
            setSelectItem(itemLayout5)
            scoreIndex = 4
        } else if (view.id == R.id.lingji_score_charge_item6) {
            setSelectItem(itemLayout6)
            scoreIndex = 5
        } else if (view.id == R.id.lingji_go_pay_btn) {
            startPay()
        }

    }

    /**
     * A null or blank msg skips the reload and the toast, but the coupon card is requested again
     * in every case.
     */
    override fun onSuccess(msg: String?) {
        if (msg != null && !msg.isBlank()) {
            initData()
            Toast.makeText(this, getString(R.string.lingji_add_score_success), Toast.LENGTH_LONG).show()
        }
        requestCoupon()
    }

    override fun onFail() {

    }


    /**
     * checkResult passes true before submitting the score, and ScoreRequestCallback passes false
     * when the request finishes.
     */
    fun showDialog(isShow: Boolean) {
        if (isShow) {
            showLoading()
        } else {
            hideLoading()
        }
    }

}
