/*
 * First step of account cancellation: it shows the account passed in arguments, a confirmation
 * line whose tail opens the agreement page, and the agreement text fetched in onViewCreated.
 * onCreate builds the LoginHelper that onViewCreated uses. initView must run before the fetch so
 * that agreementTv exists when the response arrives. Confirming launches the next cancellation
 * fragment through LoginDisplayActivity for a result, and any RESULT_OK result closes the hosting
 * activity with RESULT_OK.
 */
package com.velviria.talvavan.login.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.login.LoginHelper
import app.login.UserUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.talvavan.login.R
import com.velviria.talvavan.login.base.BaseLoginFragment
import com.velviria.talvavan.login.http.AgreementFoot
import com.velviria.talvavan.login.http.AgreementInfo
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import com.lzy.okgo.model.Response as HttpResponse
import http.ResponseCallback
import error.ErrorInfo
import webpage.WebPageIntents

/**
 * 注销确认协议
 */
open class CancellationConfirmAgreementFragment : BaseLoginFragment() {

    /**
     * These are argument keys. LOGOUT_ACCOUNT carries the account and is also read by
     * CancellationConfirmFragment; CANCELLATION_CONFIRM_FRAGMENT holds the class name of the
     * fragment to open next.
     */
    companion object {
        const val LOGOUT_ACCOUNT = "LOGOUT_ACCOUNT"
        const val CANCELLATION_CONFIRM_FRAGMENT = "CANCELLATION_CONFIRM_FRAGMENT"
    }

    private lateinit var mLoginUIHelper: LoginHelper
    /**
     * Null until the fetch succeeds; the clickable span reads it on each click.
     */
    private var agreementInfo: AgreementInfo? = null
    private lateinit var agreementTv : TextView

    override fun getFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.talvavan_cancellation_confirm_agreement_frag, container, false)
    }

    fun initView(view: View) {
        val logoutPhoneTv = findViewById<TextView>(R.id.talvavan_logout_account_hint_tv)
        val logoutAccount = arguments?.getString(LOGOUT_ACCOUNT)
        logoutPhoneTv.text = getString(R.string.lingji_cancellation_account_hint, logoutAccount)

        // 协议确认提示
        val confirmAgreement = SpannableString(getString(R.string.lingji_cancellation_agreement_confirm_hint))
        // Characters 0 to 13 of the hint are grey and the rest, from 13 to the end, is the
        // clickable link, so the string needs at least 13 characters or setSpan throws.
        confirmAgreement.setSpan(ForegroundColorSpan(
            resources.getColor(R.color.talvavan_login_color_666666)), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        confirmAgreement.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                // Before the agreement has loaded, or when it has no foot, a click does nothing.
                agreementInfo?.let {
                    it.foot?.let<AgreementFoot, Unit> { foot ->
                        context?.startActivity(WebPageIntents.createIntent(foot.title, foot.url))
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.talvavan_login_color_F9E59F)
            }
        },13, confirmAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val logoutConfirmAgreementTv = findViewById<TextView>(R.id.talvavan_logout_confirm_agreement_tv)
        agreementTv = findViewById(R.id.talvavan_logout_agreement_tv)
        logoutConfirmAgreementTv.text = confirmAgreement
        // 让文本整个可点击
        logoutConfirmAgreementTv.movementMethod = LinkMovementMethod.getInstance()
        // 去掉点击时的背景高亮
        logoutConfirmAgreementTv.highlightColor = Color.TRANSPARENT

        // 获取下个页面
        val nextFrag = arguments?.getString(CANCELLATION_CONFIRM_FRAGMENT)

        // 确认注销
        val logoutConfirmTv = findViewById<TextView>(R.id.talvavan_logout_confirm_tv)
        logoutConfirmTv.setOnClickListener {
            if(!UserUtils.isEmpty(logoutAccount)) {
                val bundle = Bundle()
                bundle.putString(LOGOUT_ACCOUNT, logoutAccount)
                // The next fragment comes from a class name in the arguments. A null name, an
                // unknown class, a class that is not a CancellationConfirmFragment or one without
                // a no-argument constructor all throw, are caught and give null; the instance is
                // used only for its class.
                var targetFrag = try {
                    Class.forName(nextFrag).getDeclaredConstructor().newInstance() as CancellationConfirmFragment
                } catch (e: Exception) {
                    null
                }
                // Falls back to CancellationConfirmFragment when nothing was resolved, and the
                // account travels in the bundle.
                LoginDisplayActivity.goDisplayWithResult(activity, targetFrag?.javaClass ?: CancellationConfirmFragment::class.java, bundle, 20000)
            } else {
                ToastUtils.showToast(activity, R.string.lingji_get_account_failed_tips)
            }
        }

    }

    // 注销完成，关闭当前页面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code 20000 is not checked, so any result of RESULT_OK passes OK to this
        // fragment's activity and closes it, while other results leave the page open.
        if (resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoginUIHelper = LoginHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginTitleBar.setTitle(R.string.lingji_cancellation_account_title)

        // This call must come before the fetch, because the success callback writes to
        // agreementTv, a lateinit set in initView.
        initView(view)

        // 获取协议信息
        mLoginUIHelper.fetchAgreement(activity, object :
            ResponseCallback<AgreementInfo?> {
            override fun onSuccess(data: AgreementInfo?) {
                data?.let {
                    agreementInfo = it
                    // Agreement paragraphs are joined with no separator, so ["A", "B"] becomes
                    // "AB"; a null body leaves both the text and agreementInfo unchanged.
                    agreementTv.text = it.content.joinToString("")
                }
            }

            override fun onError(info: ErrorInfo) {

            }
            override fun onResponse(response: HttpResponse<*>?) {
            }
            override fun onFinish() {

            }
        })
    }
}
