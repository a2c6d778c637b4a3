/*
 * Shows a ViewPager2 of items from the view model's mBuddhaList with a page indicator, and copies
 * the view model's LiveData (list, selected index, two counters, animation and refresh flags) into
 * the views. Loading is a chain: base data first, then user data, and only when both succeed is
 * the intent payload applied, so a launch target acts on loaded data. onNewIntent applies a new
 * payload without reloading. Lifecycle callbacks pass music codes to the view model and refresh
 * score and user state on each start, while the launcher is built lazily and forced at onCreate by
 * an observer added in init.
 */
package com.velviria.almanac.qifu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import account.VipManager
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.isTopActivity
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.base.ext.setLightStatusBar
import com.velviria.almanac.base.ext.setStatusBarColor
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaAdapter
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBinding
import com.velviria.almanac.qifu.util.StatReporter
import com.velviria.almanac.qifu.util.StatTracker
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.AlmanacNotifier
import user.UserManager
import userinfo.UserInfoRecorder

/**
 * 祈福台首页主界面
 */
class BuddhaActivity : BindingBaseUI<LjPlugQfActivityBuddhaBinding>() {

    private val mViewModel: BuddhaVM by viewModels()

    /**
     * Kept as a Lazy so the same instance can be given to LauncherLifecycleObserver, which creates
     * it at onCreate, and later to initBR through .value.
     */
    private val mStartActivityLauncher: Lazy<ActivityLauncher> = lazy {
        ActivityLauncher(this)
    }

    companion object {
        /**
         * A null context starts nothing. A non-Activity context has no
         * task to join, so NEW_TASK is added for it.
         */
        fun start(context: Context?, string: String?) {
            if (context == null) return
            val intent = Intent(context, BuddhaActivity::class.java)
            // Stored under the key dealIntentItem reads back, in the form "type###value".
            intent.putExtra("extra_key_qft_data", string)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Added in init, before the lifecycle reaches CREATED, so the observer's onCreate is still
     * dispatched to it.
     */
    init {
        lifecycle.addObserver(LauncherLifecycleObserver(lazy = mStartActivityLauncher))
    }

    /**
     * Splits the payload on "###"; for example "2###15" gives type "2" and 15 to goToOfferGod. A
     * missing intent or extra becomes "", which yields one empty item and matches no branch, and a
     * non-numeric value becomes null through toIntOrNull.
     */
    private fun dealIntentItem(intent: Intent?) {
        val intentStr = intent?.getStringExtra("extra_key_qft_data") ?: ""
        val list = intentStr.split("###")
        val type = list.getListItem(0)
        val dataValue = list.getListItem(1)
        when (type) {
            "1" -> {
                mViewModel.showBuddhaIndexForGodId(dataValue?.toIntOrNull())
            }
            "2" -> {
                mViewModel.goToOfferGod(dataValue?.toIntOrNull())
            }
            "3" -> {
                val id = dataValue?.toIntOrNull()
                // Type "3" pairs the parsed id with the list item at the view model's current
                // position.
                mViewModel.dealClick(
                    id,
                    mViewModel.mBuddhaList.value.getListItem(mViewModel.mCurrentBuddhaPosition)
                )
            }
            "4" -> mViewModel.openTZXDetail()
        }
    }

    /**
     * Links the view model to this activity and binding, reports entry, registers the listener and
     * pager, then starts the first load.
     */
    override fun initViews() {
        mViewModel.activity = this
        viewBinding.vm = mViewModel
        setStatusBarColor(this,Color.TRANSPARENT)
        setLightStatusBar(this, false)
        //进入祈福台主界面
        StatReporter.onEvent("\u8fdb\u5165\u7948\u798f\u53f0\u4e3b\u754c\u9762\uff1av1024_qifutai_enter")
        StatTracker.trackExposure()
        //注册广播监听
        mViewModel.initBR(mStartActivityLauncher.value, viewBinding)
        //初始化ViewPager
        initVp()
        //点击重新加载数据
        setClickListenerBlock(viewBinding.vACTVBuddha) {
            // A tap on this view reruns the whole load chain, so it doubles as a retry.
            setData()
        }
        setData()
        if (intent != null) {
            // A "FROM" extra of 1 marks a launch from a push, which is counted separately.
            val flag = intent.getIntExtra("FROM", 0)
            if (flag == 1) {
                //推送点击统计
                AnalyticsEvents.onEvent(this, "V590_push_qifu_click")
            }
        }
    }

    private fun initVp() {
        viewBinding.vIndicatorViewBuddha.setColors(
            getResColor(R.color.lj_service_color_333333),
            getResColor(R.color.lj_service_color_gold)
        )
        // Item clicks reach the view model together with their page position.
        val buddhaAdapter = BuddhaAdapter { position, buddhaItem ->
            mViewModel.dealClick(position, buddhaItem)
        }
        viewBinding.vVP2Buddha.adapter = buddhaAdapter
        viewBinding.vVP2Buddha.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.vIndicatorViewBuddha.setSelectPosition(position)
                // Each page change moves the indicator and reports the position to the view model.
                mViewModel.checkItem(position)
            }
        })
        // Observers use this activity as owner, so updates are delivered only while it is started.
        // A null list leaves the views unchanged.
        mViewModel.mBuddhaList.observe(this) { list ->
            if (list != null) {
                // The indicator is resized and re-synced to the pager's current page before the
                // adapter gets a mutable copy of the list.
                viewBinding.vIndicatorViewBuddha.setTotalCount(list.size)
                viewBinding.vIndicatorViewBuddha.setSelectPosition(viewBinding.vVP2Buddha.currentItem)
                buddhaAdapter.upData(list.toMutableList())
            }
        }
        mViewModel.mShowGodIndex.observe(this) { index ->
            if (index != null) {
                viewBinding.vVP2Buddha.setCurrentItem(index)
            }
        }
        mViewModel.mQFNum.observe(this) { num ->
            viewBinding.vATVFuNum.text = "${getString2(R.string.lj_service_fudezhi)}${num}"
        }
        mViewModel.mQFCoinNum.observe(this) { num ->
            viewBinding.vATVCoinNum.text = "${getString2(R.string.lj_service_fubi)}${num}"
        }
        mViewModel.mIsCheckShowScreenAnim.observe(this) { isShow ->
            if (isShow == true) {
                mViewModel.showScreenAnim(viewBinding.vSIVScreen)
            }
        }
        mViewModel.mIsNeedShowRefreshUserGodNet.observe(this) { isShow ->
            if (isShow == true && this.isTopActivity()) {
                mViewModel.updateUserGodData(false)
            }
        }
        mViewModel.mIsNeedShowRefreshUserPropNet.observe(this) { isShow ->
            if (isShow == true && this.isTopActivity()) {
                mViewModel.updateBuySendPropNum(true)
            }
        }
    }

    /**
     * Base data must succeed before user data is requested. requestUserPropData runs after the
     * base request whether it succeeded or not.
     */
    private fun setData() {
        showLoading()
        //预加载图片数据
        mViewModel.preLoadImg()
        //更新积分数据
        mViewModel.updateScore(true)
        //请求基础数据
        mViewModel.requestBaseData { isSuccess, msg ->
            if (isSuccess) {
                //请求用户数据
                mViewModel.requestUserData(false, true) { isSuccess2, msg2 ->
                    if (isSuccess2) {
                        //处理Intent传入的内容
                        dealIntentItem(intent)
                        //处理祈福台音乐
                        mViewModel.dealMusic(0)
                        //检查上一次所祈福的福神数据
                        mViewModel.checkLastOfferGod()
                        //开启屏幕动画检测
                        mViewModel.mIsCheckShowScreenAnim.value = true
                        //检查展示用户的礼物信息弹框
                        mViewModel.showUserGiftDialog()
                        //展示弹框
                        mViewModel.showDialog(this)
                    }
                    // Reached on both success and failure of the user request, so loading always
                    // ends and msg2 is shown either way.
                    hideLoading()
                    showToast(msg2)
                }
            } else {
                // A failed base request skips the user request and shows its message.
                hideLoading()
                showToast(msg)
            }
            //请求用户道具数据
            mViewModel.requestUserPropData(true, true)
        }
    }

    override fun onBackPressed() {
        // When the notification feature is off, the home screen is opened before this activity
        // finishes.
        val isNeedOpen = AlmanacNotifier.isNotificationFeatureOn(this).not()
        if (isNeedOpen) {
            AlmanacNotifier.openHomeActivity(this)
        }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.getIntExtra("FROM", 0) == 1) {
                //推送点击统计
                AnalyticsEvents.onEvent(this, "V590_push_qifu_click")
            }
        }
        // setIntent is not called, so a later retry through setData still parses the intent that
        // first started this activity.
        dealIntentItem(intent)
    }

    override fun onPause() {
        super.onPause()
        //处理祈福台音乐
        mViewModel.dealMusic(4)
    }

    override fun onResume() {
        super.onResume()
        //处理祈福台音乐
        mViewModel.dealMusic(3)
    }

    override fun onStart() {
        super.onStart()
        UserInfoRecorder.getInstance(this).updateUserInfo(UserManager.getInstance().getUserInfo())
        // Pending refresh flags are applied here, which covers updates skipped while another
        // activity was on top; the prop refresh passes false here but true from the observer.
        if (mViewModel.mIsNeedShowRefreshUserGodNet.value == true) {
            //更新用户福神数据
            mViewModel.updateUserGodData(false)
        }
        if (mViewModel.mIsNeedShowRefreshUserPropNet.value == true) {
            //更新用户道具数据
            mViewModel.updateBuySendPropNum(false)
        }
        //更新积分数据
        mViewModel.updateScore(false)
        //更新VIP状态
        UserInfoRecorder.getInstance(this).updateVipState(VipManager.isVip())
    }
}
