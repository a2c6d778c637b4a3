/*
 * Hosts the prayer-altar screen: a ViewPager2 of deities whose pages, indicator and counters
 * follow LiveData in BuddhaVM. Callers enter through start and pass a "###"-separated command
 * string. setData loads base data, then user data, and only then runs that command, so a deity
 * jump or offer acts on loaded state. Lifecycle callbacks pass pause, resume and start to the view
 * model for music and refreshes, and onNewIntent runs a new command without reloading.
 */
package mmc.fortunetelling.pray.qifutai.activity

import user.UserManager as AccountManager
import analytics2.EventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.base.ext.ExtUtils.safeGet
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBinding
import com.velviria.almanac.util.BackNavigation
import device.DeviceInfo
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter
import mmc.fortunetelling.pray.qifutai.util.AlertUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropTracker
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import oms.mmc.actresult.launcher.StartActivityLauncher
import report.ReportClient

class BuddhaActivity : BindingBaseUI<LjPlugQfActivityBuddhaBinding>() {

    companion object {
        /**
         * Puts data under the extra key that dealIntentItem reads. A context that is not an
         * Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
         * from outside an activity.
         */
        fun start(context: Context?, data: String?) {
            val intent = Intent(context, BuddhaActivity::class.java)
            intent.putExtra("extra_key_qft_data", data)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Created in initViews just before initBR receives it, so nothing may read it before then.
     */
    private lateinit var mStartActivityLauncher: StartActivityLauncher
    private val mViewModel by viewModels<BuddhaVM>()

    /**
     * Splits the command extra into action###argument. For "1###5" the split gives ["1","5"], so
     * branch "1" passes 5. A missing extra becomes "", which splits to [""] and matches no branch.
     * A non-numeric argument reaches the view model as null through toIntOrNull.
     */
    private fun dealIntentItem(intent: Intent?) {
        val item = intent?.getStringExtra("extra_key_qft_data") ?: ""
        val data = item.split("###")
        when (data.safeGet(0) as? String) {
            "1" -> {
                //到对应的神
                val id = data.safeGet(1) as? String
                mViewModel.showBuddhaIndexForGodId(id?.toIntOrNull())
            }
            "2" -> {
                //上供
                val itemId = data.safeGet(1) as? String
                mViewModel.goToOfferGod(itemId?.toIntOrNull())
            }
            "3" -> {
                //处理当前神明的点击
                val id = data.safeGet(1) as? String
                // Pairs the given id with the list entry at the current pager position, the same
                // pair the adapter passes on a page click.
                val propDate = mViewModel.mBuddhaList.value.safeGet(
                    mViewModel.mCurrentBuddhaPosition
                )
                mViewModel.dealClick(id?.toIntOrNull(), propDate)
            }
            "4" -> {
                //打开详情页
                mViewModel.openTZXDetail()
            }
        }
    }

    //初始化ViewPager
    @SuppressLint("NotifyDataSetChanged")
    private fun initVp() {
        viewBinding.vIndicatorViewBuddha.setColor(
            ExtUtils.getColor(R.color.lj_service_color_333333),
            ExtUtils.getColor(R.color.lj_service_color_gold)
        )
        // Page clicks and intent command "3" both end in dealClick.
        val adapter = BuddhaAdapter { item, data -> mViewModel.dealClick(item, data) }
        viewBinding.vVP2Buddha.adapter = adapter
        viewBinding.vVP2Buddha.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.vIndicatorViewBuddha.setSelectPosition(position)
                // Keeps the indicator and the view model's position in step with both swipes and
                // the currentItem changes made by the mShowGodIndex observer.
                mViewModel.checkItem(position)
            }
        })

        //订阅佛列表
        mViewModel.mBuddhaList.observe(this) {
            it ?: return@observe
            viewBinding.vIndicatorViewBuddha.setTotalCount(it.size)
            // A new list can change the page count, so the indicator is reset to the pager's
            // current page before the adapter gets the data.
            viewBinding.vIndicatorViewBuddha.setSelectPosition(viewBinding.vVP2Buddha.currentItem)
            adapter.upData(it)
        }
        //定位到某个神明
        mViewModel.mShowGodIndex.observe(this) {
            if (it != null) {
                viewBinding.vVP2Buddha.currentItem = it
            }
        }
        //订阅符的数量
        mViewModel.mQFNum.observe(this) {
            viewBinding.vATVFuNum.text = "${ExtUtils.getString(R.string.lj_service_fudezhi)}$it"
        }
        //订阅符的币的数量
        mViewModel.mQFCoinNum.observe(this) {
            viewBinding.vATVCoinNum.text = "${ExtUtils.getString(R.string.lj_service_fubi)}$it"
        }
        //订阅是否可显示屏幕动画
        mViewModel.mIsCheckShowScreenAnim.observe(this) {
            if (it == true) {
                mViewModel.showScreenAnim(viewBinding.vSIVScreen)
            }
        }
        //订阅是否需要刷新所有神明数据
        mViewModel.mIsNeedShowRefreshUserGodNet.observe(this) {
            // Refreshes only when ExtUtils.isAlive passes for this activity. onStart repeats the
            // flag check as well.
            if (it == true && ExtUtils.isAlive(this)) {
                mViewModel.updateUserGodData(false)
            }
        }
        //订阅是否需要刷新道具数据
        mViewModel.mIsNeedShowRefreshUserPropNet.observe(this) {
            if (it == true && ExtUtils.isAlive(this)) {
                mViewModel.updateBuySendPropNum(true)
            }
        }
    }

    private fun setData() {
        showLoading()
        mViewModel.preLoadImg()
        mViewModel.updateScore(true)
        // The requests run in sequence. User data loads only after base data succeeds. The intent
        // command, music, last-offer check, screen animation and dialogs run only after both
        // succeed. The toast shows msg on success and on failure alike.
        mViewModel.requestBaseData { isSuccess, msg ->
            if (isSuccess) {
                mViewModel.requestUserData(false, true) { isSuccess, msg ->
                    if (isSuccess) {
                        dealIntentItem(intent)
                        mViewModel.dealMusic(0)
                        mViewModel.checkLastOfferGod()
                        mViewModel.mIsCheckShowScreenAnim.value = true
                        mViewModel.showUserGiftDialog()
                        mViewModel.showDialog(this)
                    }
                    hideLoading()
                    ExtUtils.showToast(msg)
                }
            } else {
                hideLoading()
                ExtUtils.showToast(msg)
            }
            // Runs after the base request whether it succeeded or not.
            mViewModel.requestUserPropData(true, true)
        }
    }


    override fun initViews() {
        mViewModel.setActivity(this)
        viewBinding.vm = mViewModel
        ExtUtils.setStatusBarColor(this, 0)
        ExtUtils.setStatusBarLightMode(this, false)
        //埋点
        AlertUtils.onEvent("进入祈福台主界面：v1024_qifutai_enter")
        BuddhaPropTracker.syncFromRemote()
        //初始化界面订阅广播
        mStartActivityLauncher = StartActivityLauncher(this)
        mViewModel.initBR(mStartActivityLauncher, viewBinding)
        //初始化 轮播图
        initVp()
        //点击重新加载数据
        ExtUtils.setOnClick(viewBinding.vACTVBuddha) {
            setData()
        }
        setData()
        //来自推送时统计点击
        if (intent != null && intent.getIntExtra("FROM", 0) == 1) {
            EventTracker.onEvent(this, "V590_push_qifu_click")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.getIntExtra("FROM", 0) == 1) {
            EventTracker.onEvent(this, "V590_push_qifu_click")
        }
        // Runs against data already loaded, without calling setData.
        dealIntentItem(intent)
    }

    override fun onBackPressed() {
        // super.onBackPressed runs in both cases, after BackNavigation.handle when the check
        // reports the back press as unhandled.
        if (!BackNavigation.isHandled(this)) {
            BackNavigation.handle(this)
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.dealMusic(4)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.dealMusic(3)
    }

    override fun onStart() {
        super.onStart()
        // The token and device id go to ReportClient on every start, not just the first.
        ReportClient.getInstance(this).setUserToken(AccountManager.getInstance().getToken())
        // Catches refresh flags that are already true when the screen comes back. The prop refresh
        // here passes false, while the observer passes true.
        if (mViewModel.mIsNeedShowRefreshUserGodNet.value == true) {
            mViewModel.updateUserGodData(false)
        }
        if (mViewModel.mIsNeedShowRefreshUserPropNet.value == true) {
            mViewModel.updateBuySendPropNum(false)
        }
        mViewModel.updateScore(false)
        ReportClient.getInstance(this).setDeviceId(DeviceInfo.getId())
    }

}
