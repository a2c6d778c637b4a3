/*
 * Shows the daily reward task list and turns each tap into either a reward claim or the in-app
 * action that completes the task. The activity-scoped TaskViewModel drives the list. Finished-task
 * details set the adapter's rewards and then request loadTaskList, and the welfareList that comes
 * back refreshes the rows. A finish result opens a reward dialog, then reloads the finished tasks
 * and calls the host's loadFuDeFuBi. Both tap handlers check MissionManager first: a done mission
 * calls finishTask with 0 for the normal reward or 1 for the VIP reward, and an unfinished one is
 * routed by its sign.
 */
package com.velviria.almanac.torranix.fragment

import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.ext.showToastString
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.torranix.activity.DayTaskActivity
import com.velviria.almanac.torranix.adapter.TaskItemAdapter
import com.velviria.almanac.torranix.databinding.SlgFragmentRewardBinding
import com.velviria.almanac.torranix.dialog.GetRewardDialog
import com.velviria.almanac.torranix.dialog.GetTaskRewardDialog
import com.velviria.almanac.torranix.vm.TaskViewModel
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.ReviewUtil
import app.nav.AdClickHandler
import app.nav.ModuleNavigator
import notification.NotificationUtils
import oms.mmc.util.ActivityUtil
import user.UserManager
import account.VipManager

class RewardFragment :
    BaseBindingFragment<SlgFragmentRewardBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares one TaskViewModel instance with the
     * activity and any sibling fragments.
     */
    private val viewModel by activityViewModels<TaskViewModel>()

    private val taskAdapter by lazy { TaskItemAdapter() }

    override fun initViews() {

        viewBinding.rvReward.adapter = taskAdapter
        viewBinding.rvReward.addItemDecoration(
            LinearDecoration().setSizeDp(10f)
        )

        // Rewards are applied before loadTaskList is requested, so the rows that arrive through
        // welfareList are shown against the current reward data.
        viewModel.finishTaskDetail.observe(this) { info ->
            taskAdapter.setRewardList(info?.welfare)
            viewModel.loadTaskList()
        }

        viewModel.welfareList.observe(this) {
            taskAdapter.resetNotify(it)
        }

        // The dialog opens only when the result carries a task, with is_vip defaulting to 0. The
        // finished-list reload and the loadFuDeFuBi call run on every emission, even when there is
        // no task.
        viewModel.finishWelfareResult.observe(this) { result ->
            result?.task?.let { task ->
                showFinishRewardDialog(
                    task, result.finishResult?.is_vip ?: 0,
                    taskAdapter.judgeReward(task, 0)
                )
            }

            viewModel.loadFinishTaskList()

            (activity as DayTaskActivity?)?.loadFuDeFuBi()
        }

        taskAdapter.setOnRewardListener(object : TaskItemAdapter.OnRewardListener {

            override fun onRewardClick(bean: TaskBean) {
                // layout type 1 keeps its sign inside the extend json
                val sign = if (bean.layout_type == 1) {
                    // The sign is parsed from the extend JSON; an empty, null or unparseable
                    // string leaves the sign null.
                    val json = bean.extend

                    val extend: Extend? =
                        if (json.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                Gson().fromJson<Extend>(
                                    json,
                                    object : TypeToken<Extend?>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }

                    extend?.sign
                } else {
                    bean.sign
                }

                // A done mission claims the normal reward (second argument 0) straight away,
                // without any dialog.
                if (MissionManager.isMissionDone(sign)) {
                    viewModel.finishTask(bean, 0, true)

                } else {
                    // Each known sign opens its own screen and returns before the generic handler.
                    // Any other sign falls through to AdClickHandler, which acts on the task's
                    // content_type and content.
                    when (bean.sign) {
                        //设置推送
                        "kqtz" -> {
                            NotificationUtils.openNotificationSettings(activity)
                            return
                        }
                        //app好评
                        "hpgl" -> {
                            goComment()
                            return
                        }
                        //享VIP特权
                        "hyfl" -> {
                            ModuleNavigator.navigate(activity, Module.VIP_Intro)
                            return
                        }
                        //完善个人资料
                        "wszl" -> {
                            UserManager.getInstance().getLoginService().openUserInfo(activity, false)
                            return
                        }
                        //小组件
                        "xzj" -> {
                            ModuleNavigator.navigate(this@RewardFragment.activity, Module.Widget)
                            return
                        }
                    }

                    AdClickHandler(false).handleClick(activity, bean.content_type, bean.content)
                }
            }

            // Mirrors onRewardClick but claims with 1 and always uses bean.sign. A done mission is
            // claimed directly only for VIP users; other users get a dialog that offers an ad or a
            // VIP upgrade.
            override fun onVipRewardClick(bean: TaskBean) {
                if (MissionManager.isMissionDone(bean.sign)) {
                    if (VipManager.isVip()) {
                        viewModel.finishTask(bean, 1, true)

                    } else {
                        showGetRewardDialog(bean)
                    }

                } else {
                    when (bean.sign) {
                        //设置推送
                        "kqtz" -> {
                            NotificationUtils.openNotificationSettings(activity)
                            return
                        }
                        //app好评
                        "hpgl" -> {
                            goComment()
                            return
                        }
                        //享VIP特权
                        "hyfl" -> {
                            ModuleNavigator.navigate(activity, Module.VIP_Intro)
                            return
                        }
                        //完善个人资料
                        "wszl" -> {
                            UserManager.getInstance().getLoginService().openUserInfo(activity, false)
                            return
                        }
                        //小组件
                        "xzj" -> {
                            ModuleNavigator.navigate(this@RewardFragment.activity, Module.Widget)
                            return
                        }
                    }

                    AdClickHandler(false).handleClick(activity, bean.content_type, bean.content)
                }
            }
        })
    }

    /**
     * The market and toast steps run only inside the review callback, after ReviewUtil has
     * finished its request.
     */
    private fun goComment() {
        val fragmentActivity = requireActivity()
        //app好评
        ReviewUtil.requestReview(fragmentActivity) {
            val mission = MissionManager.getMission("hpgl")
            // A true result from finishMission opens the app market. Otherwise a toast says the
            // review task is already done.
            if (MissionManager.finishMission(mission)) {
                ActivityUtil.gotoAppMarket(activity)
            } else {
                showToastString("好评鼓励 已完成")
            }
        }
    }

    /**
     * Holds the open VIP reward dialog so that a later call can close it before showing a new one.
     */
    private var taskRewardDialog: GetTaskRewardDialog? = null

    private fun showGetRewardDialog(taskBean: TaskBean) {
        // Dismissing first means at most one VIP reward dialog from this fragment is on screen at
        // a time.
        taskRewardDialog?.dismiss()

        taskRewardDialog = GetTaskRewardDialog.newInstance(taskBean)
        // Watching the ad claims the VIP reward (argument 1) for this task and closes the dialog.
        // The VIP button below instead opens the VIP intro page.
        taskRewardDialog?.onAdClickListener = android.view.View.OnClickListener { _ ->
            viewModel.finishTask(taskBean, 1, true)
            taskRewardDialog?.dismiss()
        }

        taskRewardDialog?.onVipClickListener = android.view.View.OnClickListener { _ ->
            ModuleNavigator.navigate(activity, Module.VIP_Intro)
            taskRewardDialog?.dismiss()
        }

        // showNow commits the dialog transaction at once on the child fragment manager.
        taskRewardDialog?.showNow(childFragmentManager)
    }

    private fun showFinishRewardDialog(
        bean: TaskBean?,
        isVip: Int,
        isFinishReward: Boolean,
    ) {
        // A null task shows nothing.
        if (bean == null) {
            return
        }

        val dialog = GetRewardDialog.newInstance(bean, isVip, isFinishReward)
        dialog.showNow(childFragmentManager)
    }

}
