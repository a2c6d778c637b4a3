/*
 * Shows one scrolling list of cards whose item types are registered on the view model's adapter,
 * with a tab strip built from the view model's tab texts and kept in step with the list. Tapping a
 * tab jumps the list to the item at that tab's index, and dragging selects the tab of the first
 * visible item. Task cards send clicks through clickTaskReward, which either asks the view model
 * to finish the task or opens the task's content. Finish results come back through finishResult,
 * may show a reward dialog, and always reload the finished-task list.
 */
package oms.mmc.almanac.gm.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.AdClickHandler
import app.nav.ModuleNavigator
import analytics2.AnalyticsEvents
import account.RecordModelCache
import account.VipManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.qifu.util.BroadcastController
import com.velviria.almanac.torranix.dialog.GetRewardDialog
import com.velviria.almanac.torranix.dialog.GetTaskRewardDialog
import com.velviria.almanac.util.MissionManager
import oms.mmc.almanac.gm.binder.DailyTaskBinder
import oms.mmc.almanac.gm.binder.FateBinder
import oms.mmc.almanac.gm.binder.FestivalSubscribedBinder
import oms.mmc.almanac.gm.binder.GarratixBinder
import oms.mmc.almanac.gm.binder.QiFuRankBinder
import oms.mmc.almanac.gm.binder.WeatherBinder
import oms.mmc.almanac.gm.binder.WuXingDressBinder
import oms.mmc.almanac.gm.vm.DailyOverviewVM
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcActivityDailyOverviewBinding

@Route(path = "/gm/app/act/toady")
class DailyOverviewActivity : BindingBaseUI<AlcActivityDailyOverviewBinding>() {

    private val viewModel by viewModels<DailyOverviewVM>()
    /**
     * True only from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE, so scrolls started by a tab
     * tap never set it and onScrolled ignores them.
     */
    private var isUserScrolling = false
    /**
     * Kept so that a new reward prompt dismisses the previous one before it is shown.
     */
    private var taskRewardDialog: GetTaskRewardDialog? = null //领取任务奖励

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V667_daily_overview_show")

        this.viewModel.tabs.observe(this) {
            // Existing tabs are cleared first, so each emission replaces the tab set instead of
            // adding to it.
            viewBinding.tabLayout.removeAllTabs()
            it.forEach { text ->
                val tab = viewBinding.tabLayout.newTab()
                tab.text = text
                viewBinding.tabLayout.addTab(tab)
            }
        }
        viewBinding.apply {
            // Up to 20 off-screen item views stay cached and skip rebinding when they scroll back
            // into view.
            rvContent.setItemViewCacheSize(20)
            titleBar.setLeftIconClick { finish() }
            // 点击 tab 滚动到对应条目
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // While the user drags, onScrolled selects tabs itself, and scrolling here as
                    // well would pull the list against the drag.
                    if (isUserScrolling) return  // 🚫 用户滚动时不响应 tab 点击
                    // An offset of 0 puts the item at the top edge, so tab 3 brings adapter item 3
                    // to the top of the list.
                    val manager = rvContent.layoutManager as LinearLayoutManager?
                    manager?.scrollToPositionWithOffset(tab.position, 0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            //根据条目改变 tab 的位置
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // SCROLL_STATE_SETTLING is not handled, so after a fling the flag stays true
                    // until the list stops and the tabs follow the fling.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // 用户主动拖动
                            isUserScrolling = true
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // 滚动停下
                            isUserScrolling = false
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    if (isUserScrolling) {
                        val firstVisibleItem = manager.findFirstVisibleItemPosition()
                        // getTabAt returns null for an index with no tab, such as position 7 with
                        // 5 tabs or -1 on an empty list, so no tab is selected then.
                        tabLayout.getTabAt(firstVisibleItem)?.select()
                    }
                }
            })
        }

        // Any change to the cached record reloads the fate data.
        RecordModelCache.recordLiveData.observe(this) {
            //用户修改信息后，刷新接口
            viewModel.loadFateData()
        }
        this.viewModel.loadQiFuTaiData(this)//请求祈福台数据
        this.viewModel.loadWeather(this)//请求天气数据
        // The dialog appears only when a task is present, and is_vip falls back to 0 when
        // finishResult is null; the list reloads even for a null result.
        this.viewModel.finishResult.observe(this) {
            if (it != null && it.task != null) {
                showFinishRewardDialog(it.task, it.finishResult?.is_vip ?: 0, judgeReward(it.task, 0))
            }
            this.viewModel.loadFinishTaskList()
        }
        // Paired with the unregister in onDestroy.
        BroadcastController.registerReceiver(this, receiver)
    }

    override fun initBinding(binding: AlcActivityDailyOverviewBinding) {
        // Maps each item class the view model puts in the list to the binder that draws it.
        this.viewModel.adapter.register(FateBinder.FateItem::class.java, FateBinder())
        // The first callback always finishes with 0, while reward clicks go through
        // clickTaskReward.
        this.viewModel.adapter.register(
            DailyTaskBinder.TaskState::class.java, DailyTaskBinder(
                { task, _ ->
                    this.viewModel.finishTask(task, 0)
                }, { task, isFinish ->
                    clickTaskReward(task, isFinish)
                }
            )
        )
        this.viewModel.adapter.register(QiFuRankBinder.QiFuRankItem::class.java, QiFuRankBinder())
        this.viewModel.adapter.register(WeatherBinder.WeatherItem::class.java, WeatherBinder())
        this.viewModel.adapter.register(
            FestivalSubscribedBinder.SubscribedFestivalItem::class.java,
            FestivalSubscribedBinder()
        )
        this.viewModel.adapter.register(WuXingDressBinder.WuXingDressItem::class.java, WuXingDressBinder())
        this.viewModel.adapter.register(GarratixBinder.GarratixItem::class.java, GarratixBinder())
        binding.adapter = viewModel.adapter
        // Adds a 10dp gap between items, with a line after the last item.
        binding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(10f).footerLine(true))
    }

    /**
     * If isFinish is true and the mission is done, a VIP user finishes with 1 and other users get
     * the VIP prompt. If isFinish is false and the mission is done, the task finishes with 0. In
     * every other case the task's content opens.
     */
    private fun clickTaskReward(task: TaskBean, isFinish: Boolean) {
        if (isFinish) {
            if (MissionManager.isMissionDone(task.sign)) {
                if (VipManager.isVip()) {
                    this.viewModel.finishTask(task, 1)
                } else {
                    showGetRewardDialog(task)
                }
            } else {
                AdClickHandler(false).openContent(
                    this,
                    task.content_type,
                    task.content
                )
            }
        } else {
            // For layout_type 1 the sign comes from the extend JSON; an empty or unparsable extend
            // gives a null sign, which is passed to isMissionDone.
            val s = if (task.layout_type == 1) {
                task.extend?.run {
                    if (this.isEmpty()) null else runCatching {
                        Gson().fromJson<Extend>(
                            this, object : TypeToken<Extend>() {}.type
                        )
                    }.getOrNull()
                }?.sign
            } else {
                task.sign
            }
            if (MissionManager.isMissionDone(s)) {
                this.viewModel.finishTask(task, 0)
            } else {
                AdClickHandler(false).openContent(
                    this,
                    task.content_type,
                    task.content
                )
            }
        }
    }

    /**
     * 判断用户之前是否领取过奖励
     * @param bean 任务
     * @param isVip 是否vip
     */
    private fun judgeReward(bean: TaskBean, isVip: Int): Boolean {
        // True once any finished entry matches both isVip and the task's sign; since the check
        // sits inside the welfare loop, a null or empty welfare list gives false.
        this.viewModel.finishTaskDetail.value?.task?.forEach {
            bean.welfare?.forEach { w ->
                if (it.is_vip == isVip && bean.sign == it.mission_sign) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 显示领取任务奖励提示框
     */
    private fun showGetRewardDialog(bean: TaskBean) {
        // Closes the previous prompt so that only one is on screen.
        taskRewardDialog?.dismiss()
        taskRewardDialog = GetTaskRewardDialog.newInstance(bean).apply {
            onVipClickListener = android.view.View.OnClickListener {
                ModuleNavigator.openModule(this@DailyOverviewActivity, Module.VIP)
                // The dialog closes after the VIP module has been opened.
                taskRewardDialog?.dismiss()
            }
        }
        // showNow commits the fragment at once instead of queuing it.
        taskRewardDialog?.showNow(supportFragmentManager)
    }

    private fun showFinishRewardDialog(bean: TaskBean?, isVip: Int, isReceived: Boolean) {
        if (bean == null)
            return
        val beanNewInstance = GetRewardDialog.newInstance(bean, isVip, isReceived)
        beanNewInstance.showNow(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastController.unregisterReceiver(this, receiver)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so tasks completed on other screens show their new state on
        // return.
        this.viewModel.loadFinishTaskList()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reloads the QiFuTai data using the context of the broadcast.
            this@DailyOverviewActivity.viewModel.loadQiFuTaiData(context)
        }
    }
}
