/*
 * Pay-centre callback that runs the rating and reward flow and routes navigation requests. A
 * rating request shows a dialog. After the user comments, a non-VIP user goes through a login
 * check and a welfare task call before the success dialog; a VIP user gets the success dialog at
 * once. A failed task shows a retry dialog that starts the check again. While no one is logged in,
 * the pending reward is kept in KvStore under the source id. Other overrides send pay, account,
 * toast, order and module requests to shared helpers.
 */
package app.payrate

import android.app.Activity
import android.content.Context
import android.content.Intent
import callback.ResponseCallback
import app.config.AppConfig
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import app.helper.AppExitHelper
import service.ServiceLocator
import com.lzy.okgo.model.Response as HttpResponse
import app.nav.ModuleNavigator
import app.rate.BaseRateHelper
import user.UserManager
import app.util3.KvStore
import account.VipManager
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.main.R
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.qifu.activity.GongFengListActivity
import com.velviria.almanac.qifu.dao.GongFengData
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.cangbaoge.model.bean.ShengPin
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo

/**
 * 支付中心回调：评分弹窗、登录领奖流程与页面跳转。
 */
class PayRateHelper : BaseRateHelper() {

  /**
   * When not logged in, shows a tip, starts login and marks the reward unreceived for this source.
   * When logged in, sends the welfare task for this source.
   */
  private fun checkLoginAndPay(context: Context) {
    if (!UserManager.getInstance().isLogin()) {
      ToastUtils.showToast(context, context.getString(R.string.base_rate_login_tip))
      LoginManager.login()
      KvStore.setUnreceivedReward(AppConfig.getSourceId())
    } else {
      ApiRequests.sendWelfareTask(AppConfig.getSourceId(), object : ResponseCallback<BaseHttpBean<String>>() {
        override fun onSuccess(info: HttpResponse<BaseHttpBean<String>>?) {
          // A failed or null success response does nothing; no dialog is shown.
          if (info != null && info.isSuccess) {
            KvStore.setUnreceivedReward(null)
            showPayDialog(context)
          }
        }

        override fun onError(info: HttpResponse<BaseHttpBean<String>>?) {
          super.onError(info)
          // The raw error body is parsed again to read the server's business code.
          val bodyString = info?.getRawResponse()?.body()?.string()
          val httpBean = GsonUtils.fromJson(bodyString, BaseHttpBean::class.java)
          // Code 460001 is treated like success: the pending reward is cleared and the success
          // dialog is shown. Any other error shows the retry dialog.
          if (httpBean != null && httpBean.code == 460001) {
            KvStore.setUnreceivedReward(null)
            showPayDialog(context)
          } else {
            showGuideDialog(context)
          }
        }
      })
    }
  }

  private fun showRateDialog(context: Context) {
    // The dialog is skipped when `isCommentRequired` returns true.
    if (KvStore.isCommentRequired()) return
    val title = context.getString(R.string.base_rate_cbg_title)
    val dialog = RateDialog.newInstance(5, title)
    dialog.setOnCommentListener(object : RateDialog.OnCommentListener {
      override fun onComment() {
        KvStore.setCommented(true)
        // Commenting sets the commented flag and resets the next comment time to 0 before
        // continuing the reward flow.
        KvStore.setNextCommentTime(0)
        dialog.dismissAllowingStateLoss()
        if (!VipManager.isVip()) {
          checkLoginAndPay(context)
        } else {
          showPayDialog(context)
        }
      }

    })
    // The context must be a FragmentActivity; `onRateRequested` always passes one.
    dialog.showNow((context as androidx.fragment.app.FragmentActivity).supportFragmentManager)
  }

  private fun showGuideDialog(context: Context) {
    val dialog = RateErrorDialog(context, 5)
    dialog.setListener(object : RateErrorDialog.RetryListener {
      override fun onRetry() {
        // Retry runs the whole login and welfare check again, so the retry dialog can keep
        // repeating.
        checkLoginAndPay(context)
      }

    })
    dialog.show()
  }

  private fun showPayDialog(context: Context) {
    // The success path also resets the next comment time to 0.
    KvStore.setNextCommentTime(0)
    val dialog = RateSuccessDialog(context, 5)
    dialog.show()
  }


  override fun onAttach(context: Context?) {
    super.onAttach(context)
    if (!MissionManager.finishMission(MissionManager.getMission("qgsp"))) {
      showAppToast("請購聖品 已完成")
    }
  }


  override fun onRateRequested(fragmentActivity: androidx.fragment.app.FragmentActivity?) {
    fragmentActivity?.let { showRateDialog(it) }
  }

  override fun startPay(activity: Activity?, params: PayParams?) {
    // The VIP intro is shown in the pay screen only for users who are not VIP.
    params?.setShowVipIntro(!VipManager.isVip())
    // The pay activity is started with request code 2345.
    PayHelper.startPayActivity(activity, params, 2345)
  }

  override fun openAccount(context: Context?) {
    UserManager.getInstance().getLoginService().login(context)
  }

  override fun showToast(context: Context?, msg: String?) {
    // The message is shown through the exit-toast helper; the context is not used.
    AppExitHelper.showExitToast(msg)
  }

  override fun openOrderPage(context: Context?, orderId: String?) {
    ServiceLocator.getInstance().almanacService.openVipIntro(context)
  }

  override fun openModule(context: Context, modulename: String, serviceName: String?) {
    ModuleNavigator.openModule(context, modulename, serviceName)
  }

  override fun openTreasureList(context: Context?, pin: ShengPin?, info: ShengPinBaseInfo?) {
    val data = GongFengData()
    // A null pin gives the string "null" for both list_id and r_id, and an end_time of 0.
    data.list_id = pin?.user_goods_id.toString()
    data.end_time = pin?.expire_time ?: 0L
    data.r_id = pin?.goods_id.toString()
    data.r_name = info?.goods_name ?: null
    data.r_image = info?.goods_thump_pic ?: null
    data.r_type = "treasure"
    val intent = Intent(context, GongFengListActivity::class.java)
    intent.putExtra("data", data)
    // The target activity receives the record under the "data" extra and TYPE 1.
    intent.putExtra("TYPE", 1)
    context?.startActivity(intent)
  }

}
