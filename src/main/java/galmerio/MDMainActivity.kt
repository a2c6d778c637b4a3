/*
 * Hosts a two-page lamp screen in a ViewPager. Page 0 is BuyFragment, built from the intent's lamp
 * id, and page 1 is MyFragment. A RadioGroup and the pager's page listener keep the tabs, the
 * title and the title bar's right button in step with the page. After the views are built, a
 * receiver for UPDATE_ACTION is registered. When it fires, it jumps to page 1, reloads the lamps
 * and may start a rating flow. That flow can end in a reward request, with success or retry
 * dialogs.
 */
package galmerio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.config.AppConfig
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import app.lamp.PayProducts
import app.lamp.StatHelper
import app.nav.ModuleRouter
import app.promo.OnlineParams
import app.promo.UmengHelper
import app.util3.KvStore

import account.VipManager

import analytics2.AnalyticsEvents

import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.MdActivityMainBinding
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils

import com.lzy.okgo.model.Response as HttpResponse

import callback.ResponseCallback

import user.UserManager

import java.util.Arrays

import galmerio.activity.LampConfigActivity
import oms.mmc.fastpager.adapter.FragmentLazyPagerAdapter
import galmerio.fragment.BuyFragment
import galmerio.fragment.MyFragment
import galmerio.view.GuideDialog
import galmerio.view.VipBottomView

import oms.mmc.util.DaoLiangUtils
import oms.mmc.util.ReceiverUtils

import org.json.JSONObject

class MDMainActivity : BindingBaseUI<MdActivityMainBinding>() {
    /**
     * Set from the intent's "data" extra in initViews before initView passes it to BuyFragment. A
     * value of "0" is turned into an empty string.
     */
    private var lampId: String? = ""
    private var broadcastReceiver: UpdateBroadcastReceiver? = null
    private var myFragment: MyFragment? = null
    private var viewPager: ViewPager? = null
    private var vipBottomView: VipBottomView? = null
    private var vipBanner: ImageView? = null

    /**
     * 领取奖励接口
     */
    internal fun getReward() {
        // A user who is not logged in is sent to login, and the source id is stored as a pending
        // reward. Both success paths below clear that pending reward by storing null.
        if (!UserManager.getInstance().isLogin()) {
            ToastUtils.show(this, getString(R.string.base_rate_login_tip))
            com.velviria.almanac.manager.UserManager.login(this)
            KvStore.setUnreceivedReward(AppConfig.sourceId)
            return
        }
        ApiRequests.sendWelfareTask(AppConfig.sourceId, object : ResponseCallback<BaseHttpBean<String>>() {
            override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                if (response != null && response.isSuccessful()) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                }
            }

            override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                super.onError(response)
                val body = response?.getRawResponse()?.body()?.string()
                val baseHttpBean = GsonUtils.fromJson(body, BaseHttpBean::class.java)
                // A parsed error body with code 460001 is handled exactly like success. Any other
                // body, or one that fails to parse into a bean, shows the error dialog.
                if (baseHttpBean?.code == 460001) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }
        })
    }

    private fun initView() {
        // A tabPosition of 1 makes the end of initView check the lampCenter button, which moves
        // the pager to page 1. Any other value stays on page 0.
        val tabPosition = intent.getIntExtra("tabPosition", 0)
        viewPager = findViewById(R.id.viewPager)
        vipBottomView = findViewById(R.id.vipView)
        vipBottomView?.setData("会员免费点亮90天任意灯", "祈福许愿 全场7折", "立省¥68")
        vipBanner = findViewById(R.id.vipIv)
        vipBanner?.setOnClickListener {
            ModuleRouter.openVipIntro(this)
        }
        if (VipManager.isVip()) {
            vipBanner?.visibility = View.GONE
        }
        val lampBuy = findViewById<RadioButton>(R.id.lampBuy)
        val lampCenter = findViewById<RadioButton>(R.id.lampCenter)

        val naviTitleNameView = findViewById<TextView>(R.id.qfmdTitleNameView)
        findViewById<View>(R.id.qfmdTitleLeftView).setOnClickListener { onBackPressed() }
        //根据当前tab修改joinBtnUmeng
        vipBottomView?.setJoinBtnUmeng(joinBtnUmeng(viewPager?.currentItem ?: 1))
        val fragmentList = mutableListOf<Fragment>()
        val titles = arrayOf(getString(R.string.md_qingdengge), getString(R.string.md_gongdengge))
        myFragment = MyFragment()
        // The order of this list fixes the page indices that the page listener, the radio group
        // and the receiver use: 0 is the buy page and 1 is MyFragment.
        fragmentList.add(BuyFragment.getInstance(lampId))
        fragmentList.add(myFragment!!)

        val fragmentAdapter = FragmentLazyPagerAdapter(supportFragmentManager, fragmentList, Arrays.asList(*titles))
        viewPager?.adapter = fragmentAdapter

        val naviTitleRightView = findViewById<TextView>(R.id.qfmdTitleRightView)
        naviTitleRightView.visibility = View.VISIBLE
        naviTitleRightView.setText(R.string.md_shuoming)
        naviTitleRightView.setOnClickListener { openIntroductionsDialog() }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                vipBottomView?.setJoinBtnUmeng(joinBtnUmeng(position))
                if (position == 0) {
                    lampBuy.isChecked = true
                    lampCenter.isChecked = false
                    naviTitleNameView.text = getString(R.string.md_qingdengge)
                    naviTitleRightView.visibility = View.VISIBLE
                    naviTitleRightView.setText(R.string.md_shuoming)
                    naviTitleRightView.setOnClickListener { openIntroductionsDialog() }
                    naviTitleRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    UmengHelper.onEventWithLabel(this@MDMainActivity, "qfmd_qingdengge_diandeng_click", "点击我的明灯")
                    lampBuy.isChecked = false
                    lampCenter.isChecked = true
                    naviTitleNameView.text = getString(R.string.md_gongdengge)
                    // The right button on page 1 depends on an online JSON parameter. When
                    // "isShow" is true and LampManager allows payment, it opens the JSON "url"
                    // through the LampManager callback. Otherwise it becomes an add-widget button
                    // with an icon.
                    val jsonStr = OnlineParams.getInstance().getParamWithContext(
                        this@MDMainActivity, "galmerio_right_url",
                        "{\"isShow\":true,\"title\":\"在线明灯\",\"url\":\"https://lamp-online.example/xuyuandiandeng/index.html\"}"
                    )
                    // If the JSON cannot be parsed, the exception is only printed, and the right
                    // button keeps whatever text, icon and click action it had before.
                    try {
                        val json = JSONObject(jsonStr)
                        if (json.optBoolean("isShow") && LampManager.getInstance().isEnablePay()) {
                            naviTitleRightView.visibility = View.VISIBLE
                            naviTitleRightView.text = json.getString("title")
                            naviTitleRightView.setOnClickListener {
                                // The link opens only when a callback is set; otherwise the tap
                                // does nothing.
                                if (LampManager.getInstance().callback != null) {
                                    UmengHelper.onEventWithLabel(this@MDMainActivity, "qfmd_qingdengge_diandeng_click", "点击在线明灯")
                                    LampManager.getInstance().callback.openLink(this@MDMainActivity, json.optString("url"))
                                }
                            }
                            naviTitleRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        } else {
                            naviTitleRightView.visibility = View.VISIBLE
                            naviTitleRightView.setText(R.string.md_add_widget)
                            naviTitleRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.widget_icon_add, 0)
                            naviTitleRightView.setOnClickListener {
                                val intent = Intent(this@MDMainActivity, LampConfigActivity::class.java)
                                intent.putExtra("FROM", 0)
                                intent.putExtra("TYPE", "qfky_qfmd_mv")
                                startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val lampButtonGroup = findViewById<RadioGroup>(R.id.lampButtonGroup)
        // The radio group drives the pager, and only picking lampBuy reports a stat. The page
        // listener then checks the matching button in turn.
        lampButtonGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.lampBuy) {
                StatHelper.reportStat(applicationContext, "明灯_首页_请灯阁：v1024_qfmd_sy_qingdengge")
                viewPager?.currentItem = 0
            } else {
                viewPager?.currentItem = 1
            }
        }

        LampManager.getInstance().lampCallback
        // This check must come after the group listener is set, because the listener is what moves
        // the pager to page 1.
        if (tabPosition == 1) {
            lampButtonGroup.check(R.id.lampCenter)
        }
    }

    internal fun openIntroductionsDialog() {
        UmengHelper.onEventWithLabel(this@MDMainActivity, "qfmd_qingdengge_diandeng_click", "点击说明")
        // The guide dialog is widened to the screen width and can only be closed from inside it,
        // not by back or by an outside touch. The window!! calls require the dialog to have a
        // window.
        val introductionsDialog = GuideDialog(this@MDMainActivity, 0, true)
        val defaultDisplay = windowManager.defaultDisplay
        val lp = introductionsDialog.window!!.attributes
        lp.width = defaultDisplay.width
        introductionsDialog.window!!.attributes = lp
        introductionsDialog.setCancelable(false)
        introductionsDialog.setCanceledOnTouchOutside(false)
        introductionsDialog.show()
    }

    /** The VIP bar's analytics label for the page at [position]: the buy page (0) or the lamp list. */
    private fun joinBtnUmeng(position: Int) =
        if (position == 0) "明灯_首页_VIP购买：v1024_qfmd_sy_vip" else "明灯_灯_点灯_VIP:v1024_galmerio_vip"

    private fun register() {
        // The receiver is unregistered in onDestroy.
        val filter = IntentFilter(UPDATE_ACTION)
        broadcastReceiver = UpdateBroadcastReceiver()
        ReceiverUtils.registerReceiver(this, broadcastReceiver, filter)
    }

    inner class UpdateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The !! uses depend on initViews calling initView, which sets viewPager and
            // myFragment, before register.
            viewPager!!.currentItem = 1
            myFragment!!.loadMyLamp()
            val needDaoLiang = intent.getBooleanExtra("needDaoLiang", false)

            val needComment = intent.getBooleanExtra("needComment", false)
            // When both extras are true, only the rating dialog is shown; the DaoLiang check runs
            // only if needComment is false.
            if (needComment) {
                showRateDialog()
            } else if (needDaoLiang) {
                DaoLiangUtils.check(this@MDMainActivity) { context, url -> openUrl(this@MDMainActivity, context, url) }
            }
            LampManager.getInstance().shareHandler
        }

        private fun openUrl(activity: MDMainActivity, context: Context, url: String) {
            LampManager.getInstance().callback.openLink(activity, url)
        }
    }

    private fun showRateDialog() {
        // Nothing is shown when KvStore.isCommentRequired() returns true.
        if (KvStore.isCommentRequired()) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        // The dialog appears after a 1000 ms delay. It is skipped if the activity is finishing or
        // destroyed by then, or if its state is already saved, since showNow cannot commit after a
        // state save.
        handler.postDelayed({
            if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
                return@postDelayed
            }
            val dialog = RateDialog.newInstance(
                2,
                getString(R.string.base_rate_lamp_title)
            )
            dialog.onCommentListener = object : RateDialog.OnCommentListener {
                // After a comment, a non-VIP user goes through the reward request, while a VIP
                // user gets the success dialog at once.
                override fun onComment() {
                    KvStore.setCommented(true)
                    dialog.dismissAllowingStateLoss()
                    if (!VipManager.isVip()) {
                        getReward()
                    } else {
                        showRateSuccess()
                    }
                }
            }
            dialog.showNow(supportFragmentManager)
        }, 1000)
    }

    private fun showRateError() {
        // Retry calls getReward again, which runs the login check and the request anew.
        val dialog = RateErrorDialog(this, 2)
        dialog.setListener(object : RateErrorDialog.RetryListener {
            override fun onRetry() {
                getReward()
            }
        })
        dialog.show()
    }

    internal fun showRateSuccess() {
        // The next comment time is reset to 0 each time the success dialog is shown.
        KvStore.setNextCommentTime(0)
        val dialog = RateSuccessDialog(this, 2)
        dialog.show()
    }

    override fun initViews() {
        // An intent with FROM set to 1 logs a push-click event.
        if (intent.getIntExtra("FROM", 0) == 1) {
            AnalyticsEvents.onEvent(this, "V590_push_deng_click")
        }
        if (intent.getStringExtra("data") != null) {
            lampId = intent.getStringExtra("data")
        }
        try {
            // A "data" value of "0" is turned into an empty string. A missing, empty or
            // non-numeric value makes parseInt throw, and the current value is kept.
            if (Integer.parseInt(lampId!!) == 0) {
                lampId = ""
            }
        } catch (e: Exception) {
        }

        // initView must run before register, so the fields the receiver dereferences are already
        // set.
        initView()
        register()
        PayProducts.refreshPrices(this)
    }

    //监听返回按钮
    override fun onBackPressed() {
        // In either case, if the main activity is not alive, the home activity is opened before
        // this one finishes.
        if (showDialogType == 0) {
            if (!AlmanacNotifier.isMainActivityAlive(this)) {
                AlmanacNotifier.openHomeActivity(this)
            }
            super.onBackPressed()
        } else {
            LampManager.getInstance().lampCallback
            if (!AlmanacNotifier.isMainActivityAlive(this)) {
                AlmanacNotifier.openHomeActivity(this)
            }
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This balances the registration in register().
        unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // The VIP bar refreshes its visibility each time the screen returns to the foreground.
        vipBottomView?.updateVisibility()
    }

    companion object {
        const val UPDATE_ACTION = "qifumingdeng_update"
        @JvmField
        var showDialogType = 0
        @JvmField
        var mCouponModel: CouponModel? = null
    }

}
