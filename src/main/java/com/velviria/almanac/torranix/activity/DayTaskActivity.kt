/*
 * Hosts the daily task screen: a two-page ViewPager2 with task and reward fragments, a header
 * showing the fude and fubi balances, and a back-press check for finished but unclaimed tasks.
 * initViews wires the header observers and loads the balances. It then calls initTabs, which
 * builds the pager and calls registerUpdateUser; that completes the profile and VIP missions and
 * listens for a login broadcast. onBackPressed runs judgeReward over the TaskViewModel lists and,
 * at most once per day, shows TaskRewardTipDialog instead of finishing. isFirst stops onResume
 * from doing its work until initViews has run.
 */
package com.velviria.almanac.torranix.activity

import android.ext.getIntentValue
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import account.VipManager
import app.almanac.display.DateUtils
import app.util3.KvStore
import bridge.router.Navigator
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.manager.UserManager
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityDayTaskBinding
import com.velviria.almanac.torranix.dialog.TaskRewardTipDialog
import com.velviria.almanac.torranix.fragment.DayTaskFragment
import com.velviria.almanac.torranix.fragment.RewardFragment
import com.velviria.almanac.torranix.vm.TorraNixVm
import com.velviria.almanac.torranix.vm.TaskViewModel
import com.velviria.almanac.util.MissionManager
import user.UserManager as LoginManager
import notification.NotificationUtils
import service.ServiceLocator

class DayTaskActivity : BindingBaseUI<SlgActivityDayTaskBinding>() {

    /**
     * Supplies the taskList, welfareList and finishTaskDetail that judgeReward reads; onResume
     * reloads the finished-task data through it.
     */
    private val taskViewModel: TaskViewModel by viewModels()
    private val viewModel: TorraNixVm by viewModels()
    /**
     * Cleared at the end of initViews; until then onResume neither reloads finished tasks nor
     * checks the notification mission.
     */
    private var isFirst = true

    /**
     * Values above 99999 are shown as one decimal plus "w" after dividing by 10000: 123456
     * becomes "12.3w", while 99999 stays "99999". String.format uses the default locale, so the
     * decimal separator can differ.
     */
    private fun formatFuDe(value: Int): String {
        val text: String = if (value > 99999) {
            // Multiplying by 1.0 makes the division Double, so 123456 gives 12.3456 rather than 12
            // before the one-decimal format.
            val f: Float = (value * 1.0 / 10000).toFloat()
            String.format("%.1f", f).toString() + "w"
        } else {
            "$value"
        }
        return text
    }

    private fun initTabs() {
        // Both fragments are built up front, and createFragment returns the one at the same index,
        // ignoring tabData; the titles passed to resetData give the tab labels in the same order.
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        fragments.add(DayTaskFragment())
        fragments.add(RewardFragment())
        titles.add(getString(R.string.slg_day_task))
        titles.add(getString(R.string.slg_reward))

        viewBinding.tabLayout.createPagerAdapter(
            viewBinding.vVp2Content, true, 2,
            tabProvider = object : TabFragmentProvider<String> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position]
                }

                override fun createFragment(tabData: String, position: Int): Fragment {
                    return fragments[position]
                }
            },
        ).resetData(titles)
        // This "INDEX" extra is applied after the adapter is attached, so it decides the starting
        // page; when it is absent the "intentId" extra is used.
        val intIndex = intent.getIntExtra("INDEX", getIntentValue("intentId", 0))
        viewBinding.vVp2Content.setCurrentItem(intIndex)
        // This is the only call to registerUpdateUser, so the mission checks and the login
        // receiver are set up once per initTabs call.
        registerUpdateUser()
    }

    /**
     * 判断是否有任务可以领取
     * 只展示三条
     */
    private fun judgeReward(): List<TaskBean> {
        val detail = taskViewModel.finishTaskDetail.value
        val taskDetails = detail?.task
        val taskList = taskViewModel.taskList.value
        val list = mutableListOf<TaskBean>()

        // Each task maps to a mission id. A layout_type 1 task reads sign from the JSON in extend,
        // and blank or unparsable JSON yields null; other tasks use their own sign. Only tasks
        // that MissionManager reports done are candidates.
        taskList?.forEach {
            val missionId = if (it.layout_type == 1) {
                val extend = it.extend
                val extendBean: Extend? = if (!extend.isNullOrEmpty()) {
                    try {
                        Gson().fromJson<Extend>(extend, object : TypeToken<Extend>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                extendBean?.sign
            } else {
                it.sign
            }
            if (VipManager.isVip()) {
                //vip
                if (MissionManager.isMissionDone(missionId)) {
                    //已完成
                    var canCross = false
                    var isLock = false
                    val welfare = it.welfare
                    // The flags are set only inside the welfare loop, so a task whose welfare is
                    // null or empty keeps both flags false and is added. canCross means a VIP
                    // claim record matches and isLock means a non-VIP one does; matching uses the
                    // task's sign, not missionId.
                    welfare?.forEach { awardBean ->
                        taskDetails?.forEach { detail ->
                            //vip 已领取
                            if (detail.is_vip == 1) {
                                if (it.sign == detail.mission_sign) {
                                    canCross = true
                                }
                            }
                            //非vip已领取
                            if (detail.is_vip == 0) {
                                if (it.sign == detail.mission_sign) {
                                    isLock = true
                                }
                            }
                        }
                    }
                    // Example: a task with is_has_vip 1 and only a non-VIP record gives isLock
                    // true and canCross false, so the task is still added for its VIP part.
                    if ((it.is_has_vip == 1 && !canCross) || !isLock) {
                        list.add(it)
                    }
                }
            } else {
                //非vip
                if (MissionManager.isMissionDone(missionId)) {
                    //已完成
                    var isLock = false
                    val welfare = it.welfare
                    welfare?.forEach { awardBean ->
                        taskDetails?.forEach { detail ->
                            //非vip已领取
                            if (detail.is_vip == 0) {
                                if (it.sign == detail.mission_sign) {
                                    isLock = true
                                }
                            }
                        }
                    }

                    // A non-VIP user sees the task unless a non-VIP claim record has the same
                    // sign.
                    if (!isLock) {
                        list.add(it)
                    }
                }
            }
        }

        val welfareList = taskViewModel.welfareList.value
        val rewardTask = taskViewModel.finishTaskDetail.value
        val welfare = rewardTask?.welfare
        // Welfare tasks use the same mission id rule, but they check claims against
        // finishTaskDetail.welfare and ignore VIP status.
        welfareList?.forEach {
            val missionId = if (it.layout_type == 1) {
                val extend = it.extend
                val extendBean: Extend? = if (!extend.isNullOrEmpty()) {
                    try {
                        Gson().fromJson<Extend>(extend, object : TypeToken<Extend>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                extendBean?.sign
            } else {
                it.sign
            }
            //已完成
            if (MissionManager.isMissionDone(missionId)) {
                var isLock = false
                val welfareList = it.welfare
                welfareList?.forEach { awardBean ->
                    welfare?.forEach { detail ->
                        if (it.sign == detail.mission_sign) {
                            isLock = true
                        }
                    }
                }
                if (!isLock) {
                    list.add(it)
                }
            }
        }
        // Results keep list order, with taskList entries before welfareList ones; with five
        // candidates, the first three come back as a subList view.
        return if (list.size > 3) {
            list.subList(0, 3)
        } else {
            list
        }
    }


    override fun initBinding(binding: SlgActivityDayTaskBinding) {

    }

    override fun initViews() {
        //福币福德新手引导
        if (KvStore.getBoolean("jiefu_guide", true)) {
            viewBinding.ivGuide.visibility = View.VISIBLE
            viewBinding.ivGuide.setOnClickListener {
                viewBinding.ivGuide.visibility = View.GONE
                KvStore.putValue("jiefu_guide", false)
            }
        }
        analytics2.AnalyticsEvents.onEvent(this, "V578_task_main")
        viewBinding.actionBar.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.tvFuDe.setOnClick {
            Navigator.launchRankIntro(this)
        }

        viewBinding.tvFuBi.setOnClick {
            ServiceLocator.get().fubiService().openMyFubi(this)
        }
        viewModel.userFude.observe(this) {
            // A null fude result displays as 0.
            val fude = it?.fude ?: 0
            viewBinding.tvFuDe.text =
                "福德值 " + formatFuDe(fude)
        }
        viewModel.userFuBi.observe(this) {
            viewBinding.tvFuBi.text =
                getString(R.string.slg_fubi) + " " + it
        }
        // The observers above are registered first, so the values this load produces reach the
        // text views.
        loadFuDeFuBi()
        if (LoginManager.getInstance().isLogin()) {
            //登录
            viewBinding.tvFuBi.visibility = View.VISIBLE
            val fo = LoginManager.getInstance().getUserInfo()
            // This text comes from the cached login info; the userFuBi observer replaces it when
            // the view model publishes a value.
            viewBinding.tvFuBi.text =
                getString(R.string.slg_fubi) + " " + fo?.score
        } else {
            //未登录
            viewBinding.tvFuBi.visibility = View.GONE
        }
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.setTabRippleColor(null)


        // This runs before initTabs attaches the adapter; initTabs sets the current page again
        // from the intent.
        viewBinding.vVp2Content.setCurrentItem(getIntentValue("intentId", 0), false)
        viewBinding.vVp2Content.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        })
        initTabs()
        isFirst = false
    }

    fun loadFuDeFuBi() {
        viewModel.loadFuDe()
        viewModel.getFuBi(this)
    }

    override fun onBackPressed() {
        // Candidates are computed on every back press, even when the tip will be skipped.
        val taskList = judgeReward()
        val isShowed = KvStore.getLong("jiefu_back_tip", 0L)
        // The saved timestamp lets the tip show at most once per day, as judged by
        // DateUtils.isTodayMillis. It is stored before the dialog opens, and the activity stays
        // open until the user quits from the dialog.
        if (taskList.size > 0 && !DateUtils.isTodayMillis(isShowed)) {
            KvStore.putValue("jiefu_back_tip", System.currentTimeMillis())
            showTip(taskList)
        } else {
            finish()
        }
    }

    /**
     * 显示离开提示弹窗
     */
    private fun showTip(it: List<TaskBean>) {
        val list = ArrayList<String>()
        // Tasks with a null title are left out of the dialog list.
        it.forEach { bean ->
            bean.title?.let { item -> list.add(item) }
        }
        val tipDialog = TaskRewardTipDialog.newInstance(list)
        // The get button only dismisses the dialog and leaves the user on this screen; the quit
        // button also finishes the activity.
        tipDialog.onGetClickListener = View.OnClickListener {
            tipDialog.dismiss()
        }
        tipDialog.onQuitClickListener = View.OnClickListener {
            tipDialog.dismiss()
            finish()
        }
        tipDialog.showNow(supportFragmentManager)
    }

    /**
     * 检查完善资料、会员任务，并监听登录广播
     */
    private fun registerUpdateUser() {
        val avatar = UserManager.getUserInfoLive().value?.avatar
        if (avatar.isNullOrBlank()) {
            //未设置
        } else {
            // The toast appears only when finishMission returns false for the "wszl" mission.
            if (!MissionManager.finishMission(MissionManager.getMission("wszl"))) {
                showToast("完善资料 已完成")
            }
        }
        if (VipManager.isVip()) {
            // For VIP users the "hyfl" mission is completed on every call, and its result is
            // ignored.
            MissionManager.finishMission(MissionManager.getMission("hyfl"))
        }

        //动态注册广播
        BroadcastManager.registerBroadcast(this, arrayOf("mmc.talvavan.login.action")) {
            // A null intent gives a null type and a missing extra gives 0; neither matches 4, so
            // only type 4 repeats the avatar check.
            val type: Int? = it?.getIntExtra("talvavan_login_type", 0)
            if (type == 4) {
                if (UserManager.getUserInfoLive().value?.avatar.isNullOrBlank()) {
                    //未设置
                } else {
                    if (!MissionManager.finishMission(MissionManager.getMission("wszl"))) {
                        showToast("完善资料 已完成")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            // The reload lets judgeReward see claims made on other screens before the next back
            // press.
            taskViewModel.loadFinishTaskList()
            if (NotificationUtils.isNotificationEnabled(this)) {
                // The "kqtz" mission is checked on each resume while notifications are enabled,
                // and the toast shows only when finishMission returns false.
                if (!MissionManager.finishMission(MissionManager.getMission("kqtz"))) {
                    showToast("開啓通知 已完成")
                }
            }
        }
    }

}
