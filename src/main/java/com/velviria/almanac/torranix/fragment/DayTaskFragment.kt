/*
 * Shows a daily task screen: today's fude total, a progress bar with four milestone gift boxes,
 * and a list of tasks whose rewards can be claimed. initViews starts a chain in which
 * loadFinishTaskList fills finishTaskDetail, and that observer renders the total and then calls
 * loadTaskList, whose rankList and taskList results drive the gifts and the task list. Every claim
 * goes through viewModel.finishTask. The finishResult observer plays an animation or shows a
 * reward dialog, then reloads the finished list, which restarts the chain. setGiftStatus and
 * getGiftStatus read the latest finishTaskDetail value and fall back to 0 or false when none has
 * arrived.
 */
package com.velviria.almanac.torranix.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.activityViewModels
import app.nav.AdClickHandler
import app.nav.ModuleNavigator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.ext.showToastString
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.activity.DayTaskActivity
import com.velviria.almanac.torranix.adapter.TaskItemAdapter
import com.velviria.almanac.torranix.databinding.SlgFragmentDayTaskBinding
import com.velviria.almanac.torranix.dialog.GetRewardDialog
import com.velviria.almanac.torranix.dialog.GetTaskRewardDialog
import com.velviria.almanac.torranix.vm.TaskViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.MissionManager
import account.VipManager
import analytics2.AnalyticsEvents
import image.loadSvga

class DayTaskFragment : BaseBindingFragment<SlgFragmentDayTaskBinding>() {

    /**
     * Sign values that map a task (TaskBean.sign) or a finish result (mission_sign) to milestone
     * gift 1 to 4; any other sign is treated as an ordinary task.
     */
    companion object {
        const val RANK_ONE = "one"
        const val RANK_TWO = "two"
        const val RANK_THREE = "three"
        const val RANK_FOUR = "four"
    }

    /**
     * Scoped to the host activity, so other fragments of DayTaskActivity get this same
     * TaskViewModel instance and its LiveData.
     */
    private val viewModel: TaskViewModel by activityViewModels()

    private val taskAdapter by lazy { TaskItemAdapter() }
    /**
     * Kept so that an open dialog can be dismissed before a new one is shown, which keeps at most
     * one on screen.
     */
    private var taskRewardDialog: GetTaskRewardDialog? = null

    override fun initViews() {
        viewBinding.ivGift1.setClearsAfterDetached(false)
        viewBinding.ivGift2.setClearsAfterDetached(false)
        viewBinding.ivGift3.setClearsAfterDetached(false)
        viewBinding.ivGift4.setClearsAfterDetached(false)
        viewBinding.rvTask.adapter = taskAdapter
        viewBinding.rvTask.addItemDecoration(LinearDecoration().setSizeDp(10f))
        viewModel.loading()
        viewModel.loadFinishTaskList()   //先加载每日已完成的任务列表
        viewModel.finishTaskDetail.observe(this) { taskFinishBean ->
            val content = getString(R.string.slg_today_reward, taskFinishBean?.fude ?: 0)
            val spanString = SpannableString(content)
            // 数字开始的索引
            val startIndex = content.indexOf("：") + 1
            // 将颜色应用于数字部分
            spanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8D4C")),
                startIndex, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.tvTodayFuDe.text = spanString

            taskAdapter.setRewardList(taskFinishBean?.task)

            // 再加载任务列表
            viewModel.loadTaskList()
        }
        // Each milestone threshold becomes one progress bar entry; a missing milestone gives -1.
        // Progress is today's fude from the finished detail, or 0.
        viewModel.rankList.observe(this) { tasks ->
            val rankNum = ArrayList<Int>()
            rankNum.add(getRankStep(1, tasks))
            rankNum.add(getRankStep(2, tasks))
            rankNum.add(getRankStep(3, tasks))
            rankNum.add(getRankStep(4, tasks))
            viewBinding.pbProgress.setNumList(rankNum)
            val currentNum = (viewModel.finishTaskDetail.value)?.fude ?: 0
            viewBinding.pbProgress.setCurrentNum(currentNum)

            setGiftStatus(tasks)
        }

        viewModel.taskList.observe(this) { todoTasks ->
            taskAdapter.resetNotify(todoTasks)
        }
        // mission_sign picks which gift box opens. For milestones the dialog is posted 900 ms
        // later so the one-shot opening animation can play first. Other signs are ordinary tasks,
        // logged as VIP or user claims, and their dialog shows at once.
        viewModel.finishResult.observe(this) { bean ->
            when (bean?.finishResult?.mission_sign) {
                RANK_ONE -> {
                    AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_gift", "1")
                    // The delayed dialog may run after the fragment has left the screen;
                    // showFinishRewardDialog's isAdded and isStateSaved guard covers that case.
                    viewBinding.ivGift1.postDelayed({
                        bean.task?.let { task ->
                            showFinishRewardDialog(task, bean.finishResult?.is_vip ?: 0, taskAdapter.judgeReward(task, 0))
                        }
                    }, 900)

                    viewBinding.ivGift1.setLoops(1)
                    viewBinding.ivGift1.loadSvga("slg_gift.svga")
                }
                RANK_TWO -> {
                    AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_gift", "2")

                    viewBinding.ivGift2.postDelayed({
                        bean.task?.let { task ->
                            showFinishRewardDialog(task, bean.finishResult?.is_vip ?: 0, taskAdapter.judgeReward(task, 0))
                        }
                    }, 900)
                    viewBinding.ivGift2.setLoops(1)
                    viewBinding.ivGift2.loadSvga("slg_gift.svga")
                }
                RANK_THREE -> {
                    AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_gift", "3")

                    viewBinding.ivGift3.postDelayed({
                        bean.task?.let { task ->
                            showFinishRewardDialog(task, bean.finishResult?.is_vip ?: 0, taskAdapter.judgeReward(task, 0))
                        }
                    }, 900)
                    viewBinding.ivGift3.setLoops(1)
                    viewBinding.ivGift3.loadSvga("slg_gift.svga")
                }
                RANK_FOUR -> {
                    AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_gift", "4")

                    viewBinding.ivGift4.postDelayed({
                        bean.task?.let { task ->
                            showFinishRewardDialog(task, bean.finishResult?.is_vip ?: 0, taskAdapter.judgeReward(task, 0))
                        }
                    }, 900)
                    viewBinding.ivGift4.setLoops(1)
                    viewBinding.ivGift4.loadSvga("slg_gift.svga")
                }
                else -> {
                    if (bean?.finishResult?.is_vip == 1) {
                        AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_vip", bean.finishResult?.mission_sign)
                    } else {
                        AnalyticsEvents.onEventWithSource(activity, "V578_task_receive_user", bean?.finishResult?.mission_sign)
                    }

                    bean?.let {
                        bean.task?.let { task ->
                            showFinishRewardDialog(task, bean.finishResult?.is_vip ?: 0, taskAdapter.judgeReward(task, 0))
                        }
                    }

                }
            }
            //重新查询已完成列表
            viewModel.loadFinishTaskList()
            (activity as? DayTaskActivity)?.loadFuDeFuBi()
        }

        taskAdapter.setOnRewardListener(object : TaskItemAdapter.OnRewardListener {
            override fun onRewardClick(bean: TaskBean) {

                // Tasks with layout_type 1 keep their sign inside the extend JSON. An empty
                // string, a parse exception or a missing sign field all give a null sign; other
                // tasks use bean.sign directly.
                val sign = if (bean.layout_type == 1) {
                    bean.extend?.takeIf { json -> json.isNotEmpty() }?.let { json ->
                        try {
                            Gson().fromJson<Extend>(json, object : TypeToken<Extend>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    }?.sign
                } else {
                    bean.sign
                }

                // A done mission is claimed with VIP flag 0. Otherwise the task's content_type and
                // content go to AdClickHandler so the user can go and do the task.
                if (MissionManager.isMissionDone(sign)) {
                    viewModel.finishTask(bean, 0)
                } else {
                    AdClickHandler(false).handleClick(activity, bean.content_type, bean.content)
                }

            }

            // Unlike onRewardClick, this always uses bean.sign and never parses extend.
            override fun onVipRewardClick(bean: TaskBean) {
                // 先判断是否完成
                if (MissionManager.isMissionDone(bean.sign)) {

                    // VIP users claim with flag 1 straight away; others get a dialog offering an
                    // ad or the VIP page.
                    if (VipManager.isVip()) {
                        viewModel.finishTask(bean, 1)
                    } else {
                        showGetRewardDialog(bean)
                    }

                } else {
                    AdClickHandler(false).handleClick(activity, bean.content_type, bean.content)
                }

            }

        })

        // ERROR shows the message and hides the loading dialog, LOADING shows it, and any other
        // state hides it.
        viewModel.pullState.observe(this) { loadResult ->
            if (loadResult.loadingState == LoadingState.ERROR) {
                showToastString(loadResult.message)
                dismissLoadingDialog()
            } else if (loadResult.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * Each gift is unlocked only when today's fude reaches its threshold. The != -1 check stops a
     * missing milestone from counting as reached, since 0 >= -1. With fude 30, a threshold of 50
     * shows the off icon; with fude 60 and no claim yet, it shows the looping ready animation and
     * becomes clickable.
     */
    private fun setGiftStatus(tasks: List<TaskBean>?) {
        viewBinding.ivGift1.setCallback(null)
        viewBinding.ivGift2.setCallback(null)
        viewBinding.ivGift3.setCallback(null)
        viewBinding.ivGift4.setCallback(null)

        val currentNum = (viewModel.finishTaskDetail.value)?.fude ?: 0

        val reachFudeNum1 = getRankStep(1, tasks)
        val gift1Status = getGiftStatus(1)
        if (currentNum >= reachFudeNum1 && reachFudeNum1 != -1) {
            // A gift that is claimed is disabled and shows the ok icon. One that is reached but
            // unclaimed stays enabled so its click can claim it.
            viewBinding.ivGift1.isEnabled = !gift1Status
            if (gift1Status) {
                viewBinding.ivGift1.setImageResource(R.drawable.slg_icon_reward_ok)
            } else {
                viewBinding.ivGift1.setLoops(-1)
                viewBinding.ivGift1.loadSvga("slg_gift_ready.svga")
                viewBinding.ivGift1.setOnClick {
                    viewModel.finishTask(getRankTask(1, tasks), 0, false)
                }
            }
        } else {
            // Not reached, or no threshold: the gift is disabled and keeps the off icon.
            viewBinding.ivGift1.isEnabled = false
            viewBinding.ivGift1.setImageResource(R.drawable.slg_icon_reward_off)
        }


        val reachFudeNum2 = getRankStep(2, tasks)
        val gift2Status = getGiftStatus(2)
        if (currentNum >= reachFudeNum2 && reachFudeNum2 != -1) {
            viewBinding.ivGift2.isEnabled = !gift2Status
            if (gift2Status) {
                viewBinding.ivGift2.setImageResource(R.drawable.slg_icon_reward_ok)
            } else {
                viewBinding.ivGift2.setLoops(-1)
                viewBinding.ivGift2.loadSvga("slg_gift_ready.svga")
                viewBinding.ivGift2.setOnClick {
                    viewModel.finishTask(getRankTask(2, tasks), 0)
                }
            }
        } else {
            viewBinding.ivGift2.isEnabled = false
            viewBinding.ivGift2.setImageResource(R.drawable.slg_icon_reward_off)
        }

        val reachFudeNum3 = getRankStep(3, tasks)
        val gift3Status = getGiftStatus(3)
        if (currentNum >= reachFudeNum3 && reachFudeNum3 != -1) {
            viewBinding.ivGift3.isEnabled = !gift3Status
            if (gift3Status) {
                viewBinding.ivGift3.setImageResource(R.drawable.slg_icon_reward_ok)
            } else {
                viewBinding.ivGift3.setLoops(-1)
                viewBinding.ivGift3.loadSvga("slg_gift_ready.svga")
                viewBinding.ivGift3.setOnClick {
                    viewModel.finishTask(getRankTask(3, tasks), 0)
                }
            }
        } else {
            viewBinding.ivGift3.isEnabled = false
            viewBinding.ivGift3.setImageResource(R.drawable.slg_icon_reward_off)
        }

        val reachFudeNum4 = getRankStep(4, tasks)
        val gift4Status = getGiftStatus(4)
        if (currentNum >= reachFudeNum4 && reachFudeNum4 != -1) {
            viewBinding.ivGift4.isEnabled = !gift4Status
            if (gift4Status) {
                viewBinding.ivGift4.setLoops(1)
                viewBinding.ivGift4.setImageResource(R.drawable.slg_icon_reward_ok)
            } else {
                viewBinding.ivGift4.setLoops(-1)
                viewBinding.ivGift4.loadSvga("slg_gift_ready.svga")
                viewBinding.ivGift4.setOnClick {
                    viewModel.finishTask(getRankTask(4, tasks), 0)
                }
            }
        } else {
            viewBinding.ivGift4.isEnabled = false
            viewBinding.ivGift4.setImageResource(R.drawable.slg_icon_reward_off)
        }
    }

    /**
     * Linear scan that returns the first task whose sign equals the constant for rank. It returns
     * null when the list is null or no sign matches.
     */
    private fun getRankTask(rank: Int, rankList: List<TaskBean>?): TaskBean? {
        rankList?.forEach {
            when {
                it.sign == RANK_ONE && rank == 1 -> return it
                it.sign == RANK_TWO && rank == 2 -> return it
                it.sign == RANK_THREE && rank == 3 -> return it
                it.sign == RANK_FOUR && rank == 4 -> return it
            }
        }
        return null
    }

    /**
     * Returns reach_fude_num from the first task whose sign matches rank. For a task signed "two"
     * whose parsed Extend has reach_fude_num 50, getRankStep(2, list) is 50. No match, an empty or
     * unparsable extend, or a null value all give -1. extend is parsed for every element before
     * its sign is checked.
     */
    private fun getRankStep(rank: Int, rankList: List<TaskBean>?): Int {
        rankList?.forEach {
            val extend = it.extend?.takeIf { json -> json.isNotEmpty() }?.let { json ->
                try {
                    Gson().fromJson<Extend>(json, object : TypeToken<Extend>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
            when {
                it.sign == RANK_ONE && rank == 1 -> return extend?.reach_fude_num ?: -1
                it.sign == RANK_TWO && rank == 2 -> return extend?.reach_fude_num ?: -1
                it.sign == RANK_THREE && rank == 3 -> return extend?.reach_fude_num ?: -1
                it.sign == RANK_FOUR && rank == 4 -> return extend?.reach_fude_num ?: -1
            }
        }
        return -1
    }

    /**
     * A milestone counts as claimed when the finished detail's rank list holds an entry with that
     * milestone's mission_sign. It is false when the detail or its rank list is null.
     */
    private fun getGiftStatus(rank: Int): Boolean {
        return (viewModel.finishTaskDetail.value)?.rank?.any {
            (it.mission_sign == RANK_ONE && rank == 1) ||
                    (it.mission_sign == RANK_TWO && rank == 2) ||
                    (it.mission_sign == RANK_THREE && rank == 3) ||
                    (it.mission_sign == RANK_FOUR && rank == 4)
        } ?: false
    }

    /**
     * 显示完成任务领取奖励弹窗
     */
    private fun showFinishRewardDialog(task: TaskBean?, isVip: Int, isCanUseDouble: Boolean) {
        // showNow commits at once, and FragmentManager throws IllegalStateException after the
        // state is saved. The dialog is skipped in that case, when the fragment is detached, or
        // when there is no task.
        if (task == null || !isAdded || childFragmentManager.isStateSaved) return
        GetRewardDialog.newInstance(task, isVip, isCanUseDouble).showNow(childFragmentManager)
    }

    /**
     * 显示获取任务奖励弹窗
     */
    private fun showGetRewardDialog(bean: TaskBean) {
        // Closes any earlier instance so that only one GetTaskRewardDialog is open.
        taskRewardDialog?.dismiss()
        taskRewardDialog = GetTaskRewardDialog.newInstance(bean)
        taskRewardDialog?.onAdClickListener = android.view.View.OnClickListener {
            // The VIP reward (flag 1) is claimed only inside the callback that showAd runs, and
            // the dialog closes afterwards.
            viewModel.showAd(activity) {
                viewModel.finishTask(bean, 1)
                taskRewardDialog?.dismiss()
            }
        }

        // 设置开通VIP点击
        taskRewardDialog?.onVipClickListener = android.view.View.OnClickListener {
            // Opens the VIP intro module and closes the dialog without claiming anything.
            ModuleNavigator.navigate(activity, Module.VIP_Intro)
            taskRewardDialog?.dismiss()

        }
        taskRewardDialog?.showNow(childFragmentManager)
    }
}
