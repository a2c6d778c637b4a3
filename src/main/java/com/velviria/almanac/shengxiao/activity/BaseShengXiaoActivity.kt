/*
 * A base activity for zodiac screens that asks for an app rating once the user has opened such
 * screens enough times, then grants a reward. onCreate raises a counter in KvStore up to 3, and
 * onBackPressed checks that counter before showing RateDialog. When the user comments,
 * RateCommentListener either calls getReward (non-VIP) or goes straight to showRateSuccess (VIP).
 * getReward ends in either showRateSuccess, which finishes the activity when its dialog is
 * dismissed, or showRateError, whose retry calls getReward again.
 */
package com.velviria.almanac.shengxiao.activity

import android.content.DialogInterface
import android.os.Bundle
import account.VipManager
import androidx.viewbinding.ViewBinding
import callback.ResponseCallback
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import app.config.AppConfig
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import com.lzy.okgo.model.Response as HttpResponse
import oms.mmc.util.AppInfoUtils
import app.util3.KvStore
import user.UserManager

abstract class BaseShengXiaoActivity<T : ViewBinding> : BindingBaseUI<T>() {
    /**
     * Set after the rating dialog is first shown, so any later back press in this activity
     * instance leaves normally.
     */
    private var hasShowComment = false



    /**
     * 获取奖励
     */
     fun getReward() {
        // Without login no request is sent: the source id is stored as an unreceived reward and
        // the method returns without showing a result dialog.
        if (!UserManager.getInstance().isLogin) {
            ToastUtils.show(this, getString(R.string.base_rate_login_tip))
            LoginManager.login()
            KvStore.setUnreceivedReward(AppConfig.sourceId)
            return
        }
        ApiRequests.sendWelfareTask(AppConfig.sourceId, object : ResponseCallback<BaseHttpBean<String>>() {
            override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                // A null or unsuccessful response goes to the error dialog, whose retry calls this
                // method again.
                if (response != null && response.isSuccessful) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }

            override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                super.onError(response)
                // The error body is parsed because a refusal for an already claimed reward arrives
                // here; that code is treated like success and clears the stored pending reward,
                // while any other body goes to the error dialog.
                val bodyString = response?.rawResponse?.body()?.string()
                val baseHttpBean = GsonUtils.fromJson(bodyString, BaseHttpBean::class.java)

                //460001	已领取奖励，无法再次领取奖励
                if (baseHttpBean != null && baseHttpBean.code == 460001) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }
        })
    }

    /**
     * 提示评分
     */
    private fun showRateDialog() {
        val title = getString(R.string.base_rate_almanac_title, AppInfoUtils.getAppName(this))
        val dialog = RateDialog.newInstance(8, title)
        dialog.onCommentListener = RateCommentListener(dialog, this)
        dialog.showNow(supportFragmentManager)
    }

    /**
     * Holds the dialog and the activity so that commenting can close the dialog and continue the
     * reward flow on that activity.
     */
    class RateCommentListener(private val dialog: RateDialog, private val activity: BaseShengXiaoActivity<*>) : RateDialog.OnCommentListener {
        override fun onComment() {
            KvStore.setCommented(true)
            KvStore.setNextCommentTime(0)
            dialog.dismissAllowingStateLoss()
            if (!VipManager.isVip()) {
                activity.getReward()
            } else {
                activity.showRateSuccess()
            }
        }
    }


    /**
     * Retry loops back into getReward, so a user can retry any number of times until a success
     * path finishes the activity.
     */
    private fun showRateError() {
        val dialog = RateErrorDialog(this, 8)
        dialog.setListener(object : RateErrorDialog.RetryListener {
            override fun onRetry() {
                getReward()
            }
        })
        dialog.show()
    }

    /**
     * Every success path ends the screen, because dismissing this dialog calls finish().
     */
    internal fun showRateSuccess() {
        KvStore.setNextCommentTime(0)

        val dialog = RateSuccessDialog(this, 8)
        dialog.show()

        dialog.setOnDismissListener(DialogInterface.OnDismissListener { finish() })
    }

    /**
     * The prompt shows only when isCommentRequired() is false, no prompt has been shown in this
     * instance and the count has reached 3. For example, with count 3 and the flag false, the
     * first press shows the dialog and the second exits.
     */
    override fun onBackPressed() {
        if (KvStore.isCommentRequired() || hasShowComment || KvStore.getShengxiaoCount() < 3) {
            super.onBackPressed()
        } else {
            showRateDialog()
            hasShowComment = true
        }
    }

    /**
     * The count stops at 3, the threshold onBackPressed checks. Creations take it 0→1→2→3, so the
     * third screen created is the first one that can prompt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (KvStore.getShengxiaoCount() < 3) {
            KvStore.increaseShengxiaoCount()
        }
    }

}
