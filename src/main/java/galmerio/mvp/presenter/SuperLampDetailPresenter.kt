/*
 * Presenter for the lamp detail screen, driving its view through mView and using mActivity for
 * dialogs, animations and navigation. Purchase is a two-step flow: payLamp builds pay parameters
 * and stores the lamp in mCurrentPayLampData before handing off to the pay callback.
 * onActivityResult later reads that stored lamp to submit the order and then refresh, route and
 * close the screen. requestLampDetail loads lamp data and reports success or error through
 * requestLampDetailFinish. The remaining methods start looping view animations or open dialogs and
 * wish pages.
 */
package galmerio.mvp.presenter

import account.VipManager
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import com.google.gson.JsonObject
import com.talvavan.pay.PayUtils
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.getResDrawable
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.ExtUtils.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.ImageLoadUtils
import app.lamp.mvp.LampDetailView
import de.greenrobot.event.EventBus
import errors.ErrorParser
import com.lzy.okgo.model.Response as HttpResponse
import image.BitmapCallback
import app.lamp.LampApi
import app.lamp.PayProducts
import app.lamp.StatHelper
import galmerio.LampManager
import galmerio.activity.GongYiWishActivity
import galmerio.activity.LampWishActivity
import galmerio.activity.SuperLampDetailActivity
import galmerio.event.MDPayEvent
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.PayLampData
import galmerio.view.CouponRewardHelper
import galmerio.view.DeclarationDialog
import galmerio.view.LampEffectDialog
import galmerio.view.LampEventDialog
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import oms.mmc.util.SafeClickListener
import user.UserManager
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The generic view type is LampDetailView, so every mView call targets that interface and is
 * skipped when mView is null.
 */
class SuperLampDetailPresenter : BaseSuperPresenter<LampDetailView>() {

    /**
     * Set only in payLamp and read after the pay result returns; without it the success branch in
     * onActivityResult returns before submitting the lamp.
     */
    private var mCurrentPayLampData: PayLampData? = null

    /**
     * Guards startDownCountTime; it is only ever set to true here, so the countdown starts at most
     * once per presenter.
     */
    private var mIsStartDownCount = false

    /**
     * 计算倒计时
     */
    fun startDownCountTime(endTime: Long) {
        // Repeat calls return at once, so two loops never refresh the same view together.
        if (mIsStartDownCount) {
            return
        }
        mIsStartDownCount = true
        doUILaunch {
            // Refreshes once a minute for 60 passes, about an hour in all, passing the pass index
            // i together with the fixed endTime.
            for (i in 0 until 60) {
                mView?.refreshDownCountTime(i, endTime)
                delay(60 * 1000L)
            }
        }
    }

    /**
     * Same one-shot guard as mIsStartDownCount, but for the god countdown.
     */
    private var mIsStartGodCount = false
    /**
     * 计算倒计时
     */
    fun startGodCountTime(endTime: Long) {
        if (mIsStartGodCount) {
            return
        }
        mIsStartGodCount = true
        doUILaunch {
            for (i in 0 until 60) {
                mView?.refreshGodCountTime(i, endTime)
                delay(60 * 1000L)
            }
        }
    }

    fun startCandleAnim(playImageView: ImageView) {
        // Six frames of 120 ms each make one 720 ms cycle, and isOneShot = false repeats it until
        // stopped.
        val anim = AnimationDrawable()
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_1), 120)
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_2), 120)
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_3), 120)
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_4), 120)
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_5), 120)
        anim.addFrame(getResDrawable(R.drawable.lj_md_lz_6), 120)
        anim.isOneShot = false
        playImageView.setImageDrawable(anim)
        anim.start()
    }

    @SuppressLint("InflateParams")
    fun showGoodLightDialog() {
        val activity = mActivity ?: return
        val dialog = DeclarationDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.qfmd_gongyi_dialog, null, false)
        val ivHead = contentView.findViewById<ImageView>(R.id.iv_head)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        // The avatar loads only when the user is logged in and has a non-empty avatar; otherwise
        // the header keeps its layout default.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().avatar)) {
            ImageLoadUtils.loadImageInto(UserManager.getInstance().getUserInfo().avatar, ivHead, 0)
        }

        ivClose.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                dialog.dismiss()
            }
        })

        val lyNum = contentView.findViewById<LinearLayout>(R.id.ly_num)
        // The row is cleared first so each digit view added below appears once.
        lyNum.removeAllViews()
        // "0.0" splits into the chars '0', '.', '0', so the loop inflates three digit views in
        // that order.
        val nums = "0.0".toCharArray()
        for (i in nums.indices) {
            val numView = LayoutInflater.from(activity).inflate(R.layout.qfmd_gongyi_num_item, null, false)
            val tvNum = numView.findViewById<TextView>(R.id.tv_num)
            tvNum.text = "" + nums[i]
            lyNum.addView(numView)
        }

        dialog.setContentView(contentView)
        dialog.show()
    }

    fun payLamp(payLampData: PayLampData) {
        doUILaunch {
            val activity = mActivity ?: return@doUILaunch
            val data = payLampData
            val productsObj = PayParams.Products()
            // The pay point id depends only on VIP status, while the subject and amount below also
            // require login.
            if (VipManager.isVip()) {
                productsObj.id = data.lampDetailPay.vip_pay_point_id
            } else {
                productsObj.id = data.lampDetailPay.pay_point_id
            }
            val jProducts = JsonObject()
            // Math.random() * 9 + 1 falls in [1, 10), so between 10000 and just under 100000 ms is
            // added; at 0.5 that is (4.5 + 1) * 10000 = 55000 ms.
            val timestamp = (System.currentTimeMillis() + (Math.random() * 9 + 1) * 10000L).toLong()
            val prefix = "MD" + PayUtils.toOrderNumber(timestamp)
            // An existing list_id is kept, so an update pays against the same record, and only a
            // missing id gets the new "MD" order number.
            data.list_id = data.list_id ?: prefix
            jProducts.addProperty("_duration", data.lampDetailPay.validity)
            jProducts.addProperty("list_id", data.list_id)
            jProducts.addProperty("lamp_id", data.lampId)
            // isFirstBuy tells the server whether this payment creates the lamp record or extends
            // it.
            jProducts.addProperty("type", if (data.isFirstBuy) "create" else "update")
            productsObj.parameters = jProducts
            val recordModel = RecordModel()
            recordModel.id = data.list_id
            val params = PayParams.genPayParams(activity, LampManager.getInstance().getUserName(), "galmerio", "unique", recordModel, Collections.singletonList(productsObj))
            // A coupon rule is set only for a non-empty id; null or "" leaves the default.
            if (data.lampDetailPay.usable_coupon_id?.isNotEmpty() == true) {
                params.couponRule = data.lampDetailPay.usable_coupon_id
            }
            params.couponAppId = "4"
            params.setUseCoupon(true)
            if (UserManager.getInstance().isLogin() && VipManager.isVip()) {
                params.subject = data.lampDetailPay.vip_buy_desc
                // toFloatOrNull turns a null or non-numeric price into no custom amount, so the
                // pay library's own amount is used.
                data.lampDetailPay.vip_price?.toFloatOrNull()?.apply {
                    params.setCustomAmount(this)
                }
            } else {
                params.subject = data.lampDetailPay.buy_desc
                data.lampDetailPay.price?.toFloatOrNull()?.apply {
                    params.setCustomAmount(this)
                }
            }
            // Stored before pay starts so that onActivityResult can find the lamp and list id once
            // the payment returns.
            mCurrentPayLampData = data
            LampManager.getInstance().getCallback().pay(activity, params, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        doUILaunch {
            val activity = mActivity ?: return@doUILaunch
            if (activity is SuperLampDetailActivity) {
                // The pay result is handled only for SuperLampDetailActivity, after a 2-second
                // wait, and is dropped if the activity is finishing by then.
                activity.lifecycleScope.launch {
                    delay(2000L)
                    if (activity.isFinishing) {
                        return@launch
                    }
                    PayProducts.handlePayResult(requestCode, resultCode, data, object : PayProducts.PayCallback {
                        override fun onSuccess(orderId: String) {
                            CouponRewardHelper.requestCoupon(activity) { }
                            // This data is the stored lamp and hides the result Intent; if nothing
                            // was stored, the payment success is not submitted.
                            val data = mCurrentPayLampData ?: return
                            mView?.showLoading(false)
                            // Sends the order id together with the lamp id, list id, validity and
                            // first-buy flag so the server can bind the paid order to the lamp
                            // record.
                            LampApi.submitLamp(
                                orderId,
                                data.lampId,
                                data.list_id,
                                data.lampDetailPay.validity.toString(),
                                data.isFirstBuy,
                                object : StringCallback() {
                                    override fun onSuccess(response: HttpResponse<String>) {
                                        showToast(getString2(R.string.md_buy_success))
                                        LampManager.getInstance().getCallback().onPaySuccess(activity)
                                        mView?.hideLoading()
                                        // 刷新数据
                                        val intent = Intent()
                                        // The broadcast, the MDPayEvent and openLampAtTab each
                                        // tell other screens to reload after a successful
                                        // purchase.
                                        intent.action = "qifumingdeng_update"
                                        activity.sendBroadcast(intent)
                                        EventBus.getDefault().post(MDPayEvent(true))
                                        LampManager.getInstance().openLampAtTab(activity, "", 1)
                                        // Only a first purchase opens a wish page; lamp id "22"
                                        // selects GongYiWishActivity, and any other id selects
                                        // LampWishActivity.
                                        if (data.isFirstBuy) {
                                            // 打开祈愿页面
                                            val intentWish = Intent(activity, if (data.lampId == "22") GongYiWishActivity::class.java else LampWishActivity::class.java)
                                            intentWish.putExtra("listId", data.list_id)
                                            intentWish.putExtra("needDaoLiang", true)
                                            activity.startActivity(intentWish)
                                        }
                                        // The detail screen finishes last, after the wish page has
                                        // already been started.
                                        activity.finish()
                                    }

                                    override fun onError(response: HttpResponse<String>?) {
                                        super.onError(response)
                                        mView?.hideLoading()
                                        showToast(activity.getString(R.string.lj_md_unlock_fail))
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                    }
                                })
                        }

                        override fun onFail() {
                        }
                    })
                }
            }
            // This check runs at once and does not wait for the 2-second delay; it matches the
            // request code 100 used by goToWish.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
                mView?.refreshData()
            }
        }
    }

    fun requestLampDetail(lampId: String, lampServerId: String?, userId: String) {
        LampApi.loadLampDetailByIds(lampId, lampServerId, userId, object : ResponseCallback<LampDetailBean>() {
            override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
                val d = response?.body()?.data
                // A response without data still reports failure, using the server msg or a
                // built-in fallback text.
                if (d == null) {
                    mView?.requestLampDetailFinish(null, response?.body()?.msg ?: getString2(R.string.lingji_data_error))
                } else {
                    mView?.requestLampDetailFinish(d)
                }
            }

            override fun onError(response: HttpResponse<LampDetailBean>?) {
                super.onError(response)
                // On failure the view is sent null together with the message ErrorParser extracts,
                // which may itself be null.
                mView?.requestLampDetailFinish(null, ErrorParser.parse(response)?.message)
            }

            override fun onFinish() {
                super.onFinish()
                // onFinish runs on both the success and the error path, so loading is always
                // hidden once the request ends.
                mView?.hideLoading()
            }
        })
    }

    /**
     * 显示功效弹窗
     */
    fun showEffectDialog(lampDetailData: LampDetailData) {
        val activity = mActivity ?: return
        val effectDialog = LampEffectDialog(activity)
        effectDialog.setInfo(lampDetailData.profile, lampDetailData.desc, lampDetailData.effect, lampDetailData.target)
        effectDialog.show()
        // The lamp name is written into the event label so clicks can be counted per lamp.
        StatHelper.recordEvent("明灯_灯_功效：qfmd_lamp_detail_gongxiao", "点击：${lampDetailData.name}功效弹窗")
    }

    fun showWishDialog(lampDetailData: LampDetailData) {
        val activity = mActivity ?: return
        val dialog = LampEventDialog(activity, lampDetailData)
        dialog.show()
    }

    fun goToWish(lampId: String, listId: String) {
        val activity = mActivity ?: return
        val intent = Intent(activity, if (lampId == "22") GongYiWishActivity::class.java else LampWishActivity::class.java)
        intent.putExtra("listId", listId)
        // Request code 100 makes a RESULT_OK return with data trigger refreshData in
        // onActivityResult.
        activity.startActivityForResult(intent, 100)
    }

    fun requestImageData(mLampList: ArrayList<LampDetailData>) {
        val activity = mActivity ?: return
        doUILaunch {
            // Each lamp's image is requested once, and the loaded bitmap is not passed back.
            for (data in mLampList) {
                ImageLoadUtils.loadBitmap(activity, data.image, false, object : BitmapCallback {
                    override fun onBitmapLoaded(bitmap: Bitmap?) {

                    }

                    override fun onFail() {

                    }

                })
            }
        }
    }

    fun doResAnim(animView: View) {
        // Keyframes go 0, -25, 0, 25, 0 pixels, so each cycle starts and ends at rest and RESTART
        // shows no jump.
        val objectAnimator = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, 0f, -25f, 0f, 25f, 0f)
        // Duration falls between 2000 and just under 12000 ms, and the start delay is under 2000
        // ms, so several views float out of step.
        objectAnimator.duration = 2000L + (Math.random() * 10000).toLong()
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = (Math.random() * 2000).toLong()
        objectAnimator.start()
    }

    fun doLightAnim(animView: View) {
        // Because 0 and 360 degrees look the same, a linear restart gives one steady turn every
        // 3.5 seconds with no visible seam.
        val objectAnimator = ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f)
        objectAnimator.duration = 3500
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
    }
}
