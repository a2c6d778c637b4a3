/*
 * Second step of account cancellation: the user requests an SMS code for the account passed in
 * arguments, enters it and confirms. LoginHelper sends the code and reports back through
 * hasSendCode, which starts a countdown that keeps the send button disabled. verifyCode reports
 * through LogoutCallback, which logs the user out and closes the activity with RESULT_OK. onCreate
 * must create the helper, and onViewCreated must run initView before building the timer, since the
 * timer's callbacks use the button that initView looks up.
 */
package com.velviria.talvavan.login.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.login.LoginHelper
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.talvavan.login.R
import com.velviria.talvavan.login.base.BaseLoginFragment
import com.velviria.talvavan.login.base.BaseToast
import com.lzy.okgo.model.Response as HttpResponse
import http.ResponseCallback
import error.ErrorInfo
import user.UserManager

/**
 * 完成注销
 */
open class CancellationConfirmFragment : BaseLoginFragment(), LoginHelper.PicVerifyCallback {

    private lateinit var mLoginUIHelper: LoginHelper
    private lateinit var mCountDownTimer: CountDownTimer
    private lateinit var verificationCodeeBtn: Button

    /**
     * The countdown runs 60 000 ms and ticks every 1000 ms. Both values are read only when
     * onViewCreated builds the timer, so later changes have no effect.
     */
    var countDownMillis: Long = 1000L.times(60)//倒计时总时长（毫秒）
    var tickMillis: Long = 1000 // 1s回调一次onTick()

    override fun getFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.talvavan_cancellation_confirm_frag, container, false)
    }

    fun initView() {
        loginTitleBar.setTitle(R.string.lingji_cancellation_account_title)

        // 获取登陆账号
        val cancelAccountHintTv =  findViewById<TextView>(R.id.talvavan_logout_account_verification_code_hint_tv)
        // An absent account becomes an empty string, which is still sent with both requests.
        val logoutAccount = arguments?.getString(CancellationConfirmAgreementFragment.LOGOUT_ACCOUNT) ?: ""
        cancelAccountHintTv.text = getString(R.string.lingji_cancellation_account_verification_code_hint, logoutAccount)

        // 验证码
        val verificationCodeET = findViewById<EditText>(R.id.talvavan_logout_verification_code_et)
        verificationCodeeBtn = findViewById(R.id.talvavan_logout_get_verification_code_bt)
        // The button starts enabled, and only the countdown disables it.
        verificationCodeeBtn.isClickable = true
        verificationCodeeBtn.isEnabled = true
        verificationCodeeBtn.setOnClickListener {
            // Passing this as the callback routes a sent code to hasSendCode.
            mLoginUIHelper.sendSmsCode(activity, null, null, logoutAccount, true, this)
        }

        // 确认注销
        val logoutConfirmTv = findViewById<TextView>(R.id.talvavan_logout_confirm_tv)
        logoutConfirmTv.setOnClickListener {
            // Only emptiness is checked, so any non-empty text is sent on for verification.
            if(verificationCodeET.text.isNotEmpty()) {
                mLoginUIHelper.verifyCode(
                    activity,
                    logoutAccount,
                    verificationCodeET.text.toString(),
                    LogoutCallback(this)
                )
            } else {
                ToastUtils.showToast(activity, R.string.lingji_login_verification_code_empty_hint)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        mCountDownTimer = object : CountDownTimer(countDownMillis, tickMillis) {
            override fun onTick(millisUntilFinished: Long) {
                verificationCodeeBtn.isClickable = false
                verificationCodeeBtn.isEnabled = false
                // Seconds left use integer division, so 59 400 ms shows as 59.
                verificationCodeeBtn.text =
                    getString(R.string.talvavan_login_quick_send_code, (millisUntilFinished / 1000).toString())
            }

            override fun onFinish() { // 倒计时完毕触发
                verificationCodeeBtn.isClickable = true
                verificationCodeeBtn.isEnabled = true
                verificationCodeeBtn.setText(R.string.talvavan_login_quick_number_text)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoginUIHelper = LoginHelper()
    }

    // 验证码回调
    override fun getPicVerifyCode(img: Bitmap?, code: String?) {
    }

    /**
     * The countdown starts only once a code has been reported as sent, not on the click itself.
     */
    override fun hasSendCode() {
        //开始倒计时
        mCountDownTimer.start()
        BaseToast.getInstance().show(activity, R.string.talvavan_login_hint_password_7)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending ticks so they no longer touch the button after the fragment is
        // destroyed.
        mCountDownTimer.cancel()
    }

    /**
     * Holds the fragment to reach its activity. The RESULT_OK it sets on success matches what
     * CancellationConfirmAgreementFragment.onActivityResult checks before closing its own page.
     */
    class LogoutCallback(private val fragment: CancellationConfirmFragment) : ResponseCallback<String?> {
        override fun onSuccess(result: String?) {
            // 登出
            UserManager.getInstance().logout(fragment.activity)
            fragment.activity?.setResult(Activity.RESULT_OK)
            fragment.activity?.finish()
        }

        override fun onError(errorInfo: ErrorInfo?) {

        }

        override fun onFinish() {

        }

        override fun onResponse(response: HttpResponse<*>?) {
        }
    }
}
