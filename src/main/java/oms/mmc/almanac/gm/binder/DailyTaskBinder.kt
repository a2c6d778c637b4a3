/*
 * Renders one daily-task card in a list: today's fude count, a progress bar, four step gifts and a
 * nested list of tasks with their reward columns. bindView takes a TaskState, fills the header and
 * progress bar, calls bindGifts for the four gifts, then hands the finished rewards and the task
 * list to the inner TaskAdapter. Gift steps 1 to 4 are matched to tasks and finished ranks whose
 * sign is "one" to "four". A step's unlock threshold is the reach_fude_num read from its task's
 * JSON extend string. Gift taps go to onStepClick, reward taps to onRewardClick, and the more link
 * opens login or the task center.
 */
package oms.mmc.almanac.gm.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.TaskFinishBean
import com.velviria.almanac.base.bean.Wealfare
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.torranix.view.BorderAnimImageView
import com.velviria.almanac.util.MissionManager
import image.loadSvga
import account.VipManager
import user.UserManager
import service.ServiceLocator
import oms.mmc.fortunetelling.gmpay.almanac2.R
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnAdapterTaskItemBinding
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderTaskBinding

/**
 * onStepClick gets the task matched to a gift step, or null when no task has that sign, and this
 * class always passes 0 as its second argument. onRewardClick gets the task and true for the VIP
 * reward column, false for the ordinary one.
 */
class DailyTaskBinder(
    private val onStepClick: (TaskBean?, Int) -> Unit,
    val onRewardClick: (TaskBean, Boolean) -> Unit
) : ViewBindingAdapter2<DailyTaskBinder.TaskState, AlcCnBinderTaskBinding>() {


    /**
     * A logged-out user gets a toast asking them to log in first and the login screen; a logged-in
     * user goes to the task center. The view argument is not read.
     */
    private fun onMoreClick(holder: RecyclerHolder, view: View) {
        if (!UserManager.getInstance().isLogin()) {
            showAppToast("请先登录")
            UserManager.getInstance().getLoginProvider().openLogin(holder.context)
        } else {
            ServiceLocator.getInstance().getMainProvider().openTaskCenter(holder.context)
        }
    }

    private fun bindGifts(binding: AlcCnBinderTaskBinding, state: TaskState) {
        binding.run {
            // Removes each gift view's callback before the new state is applied, because the same
            // four views are reused on every bind.
            ivGift1.setCallback(null)
            ivGift2.setCallback(null)
            ivGift3.setCallback(null)
            ivGift4.setCallback(null)

            // A missing finish bean counts as 0 fude, so every step with a threshold above 0 stays
            // locked.
            val todayFuDeNum = state.finishBean?.fude ?: 0

            val reachFuDeNum1 = getReachFuDeNum(1, state.extraTasks)
            val isReward1 = isStepRewarded(1, state.finishBean?.rank)

            // A step is locked when today's fude is below its threshold or the threshold is
            // unknown (-1). Example: with 120 fude, a threshold of 150 locks the gift and a
            // threshold of 100 unlocks it.
            if (todayFuDeNum < reachFuDeNum1 || reachFuDeNum1 == -1) {
                ivGift1.setEnabled(false)
                ivGift1.setImageResource(R.drawable.slg_icon_reward_off);
            } else {
                // Unlocked: a step already in the rank list is disabled and shows the done icon;
                // otherwise it is enabled and plays the ready animation on repeat (-1 loops) until
                // tapped.
                ivGift1.setEnabled(!isReward1)
                if (isReward1) {
                    ivGift1.setImageResource(R.drawable.slg_icon_reward_ok)
                } else {
                    ivGift1.setLoops(-1)
                    ivGift1.loadSvga("slg_gift_ready.svga")
                    // On tap, the gift switches to the opening animation played once, then the
                    // step's matched task is reported, or null if none matched.
                    ivGift1.setOnClick {
                        ivGift1.setLoops(1)
                        ivGift1.loadSvga("slg_gift.svga")

                        onStepClick.invoke(findTaskByStep(1, state.extraTasks), 0)
                    }
                }
            }

            // Steps 2 to 4 repeat the step 1 logic, each with its own threshold, rank sign and
            // gift view.
            val reachFuDeNum2 = getReachFuDeNum(2, state.extraTasks)
            val isReward2 = isStepRewarded(2, state.finishBean?.rank)
            if (todayFuDeNum < reachFuDeNum2 || reachFuDeNum2 == -1) {
                ivGift2.setEnabled(false)
                ivGift2.setImageResource(R.drawable.slg_icon_reward_off);
            } else {
                ivGift2.setEnabled(!isReward2)
                if (isReward2) {
                    ivGift2.setImageResource(R.drawable.slg_icon_reward_ok)
                } else {
                    ivGift2.setLoops(-1)
                    ivGift2.loadSvga("slg_gift_ready.svga")
                    ivGift2.setOnClick {
                        ivGift2.setLoops(1)
                        ivGift2.loadSvga("slg_gift.svga")
                        onStepClick.invoke(findTaskByStep(2, state.extraTasks), 0)
                    }
                }
            }

            val reachFuDeNum3 = getReachFuDeNum(3, state.extraTasks)
            val isReward3 = isStepRewarded(3, state.finishBean?.rank)
            if (todayFuDeNum < reachFuDeNum3 || reachFuDeNum3 == -1) {
                ivGift3.setEnabled(false)
                ivGift3.setImageResource(R.drawable.slg_icon_reward_off);
            } else {
                ivGift3.setEnabled(!isReward3)
                if (isReward3) {
                    ivGift3.setImageResource(R.drawable.slg_icon_reward_ok)
                } else {
                    ivGift3.setLoops(-1)
                    ivGift3.loadSvga("slg_gift_ready.svga")
                    ivGift3.setOnClick {
                        ivGift3.setLoops(1)
                        ivGift3.loadSvga("slg_gift.svga")
                        onStepClick.invoke(findTaskByStep(3, state.extraTasks), 0)
                    }
                }
            }

            val reachFuDeNum4 = getReachFuDeNum(4, state.extraTasks)
            val isReward4 = isStepRewarded(4, state.finishBean?.rank);
            if (todayFuDeNum < reachFuDeNum4 || reachFuDeNum4 == -1) {
                ivGift4.setEnabled(false)
                ivGift4.setImageResource(R.drawable.slg_icon_reward_off)
            } else {
                ivGift4.setEnabled(!isReward4)
                if (isReward4) {
                    ivGift4.setLoops(1)
                    ivGift4.setImageResource(R.drawable.slg_icon_reward_ok)
                } else {
                    ivGift4.setLoops(-1)
                    ivGift4.loadSvga("slg_gift_ready.svga")
                    ivGift4.setOnClick {
                        ivGift4.setLoops(1)
                        ivGift4.loadSvga("slg_gift.svga")
                        onStepClick.invoke(findTaskByStep(4, state.extraTasks), 0)
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any finished reward has the mission_sign for step i ("one" for 1
     * through "four" for 4). A null list, or a step outside 1..4, gives false. Example: ranks with
     * signs two and four make steps 2 and 4 true and steps 1 and 3 false.
     */
    private fun isStepRewarded(i: Int, rankList: List<FinishReward>?): Boolean {
        rankList?.forEach {
            if (it.mission_sign == "one" && i == 1) {
                return true
            }
            if (it.mission_sign == "two" && i == 2) {
                return true
            }
            if (it.mission_sign == "three" && i == 3) {
                return true
            }
            if (it.mission_sign == "four" && i == 4) {
                return true
            }
        }
        return false
    }

    // Fude needed to open the gift of the given step, -1 when it is not known
    private fun getReachFuDeNum(i: Int, extraTasks: List<TaskBean>?): Int {
        // Tasks are scanned in order and the first task whose sign matches step i decides the
        // result, even when its extend cannot be parsed; the threshold is then -1. The extend is
        // parsed for every task visited, matching or not.
        extraTasks?.forEach { task ->
            val extend = task.extend?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Malformed JSON is caught and treated like a missing extend, so a bad string
                    // locks the step instead of throwing during bind.
                    try {
                        Gson().fromJson<Extend>(
                            it,
                            object : TypeToken<Extend>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            val reachFuDeNum = extend?.reach_fude_num ?: -1
            if (task.sign == "one" && i == 1) {
                return reachFuDeNum
            }
            if (task.sign == "two" && i == 2) {
                return reachFuDeNum
            }
            if (task.sign == "three" && i == 3) {
                return reachFuDeNum
            }
            if (task.sign == "four" && i == 4) {
                return reachFuDeNum
            }
        }
        // A null list, or no task with the step's sign, also gives -1 and so locks the gift.
        return -1;
    }

    /**
     * Uses the same sign-to-step mapping as getReachFuDeNum; when several tasks share a sign, the
     * first one wins.
     */
    private fun findTaskByStep(i: Int, extraTasks: List<TaskBean>?): TaskBean? {
        extraTasks?.let {
            it.forEach { t ->
                if (t.sign == "one" && i == 1) {
                    return t
                }
                if (t.sign == "two" && i == 2) {
                    return t
                }
                if (t.sign == "three" && i == 3) {
                    return t
                }
                if (t.sign == "four" && i == 4) {
                    return t
                }
            }
        }
        return null
    }

    /**
     * The nested adapter and its 10dp divider are attached once, when the binding is created.
     * bindView casts rvTask.adapter back to TaskAdapter on that basis.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderTaskBinding {
        return AlcCnBinderTaskBinding.inflate(inflater, parent, false).apply {
            rvTask.adapter = TaskAdapter()
            rvTask.addItemDecoration(LinearDecoration().setSizeDp(10f))
        }
    }

    override fun bindView(binding: AlcCnBinderTaskBinding, item: TaskState, holder: RecyclerHolder) {
        binding.run {
            ivGift1.setClearsAfterDetached(false)
            ivGift2.setClearsAfterDetached(false)
            ivGift3.setClearsAfterDetached(false)
            ivGift4.setClearsAfterDetached(false)
            // Today's fude shows as 0 when there is no finish bean.
            tvTodayFuDe.text = (item.finishBean?.fude ?: 0).toString()
            // The progress bar gets fixed marks of 50, 100, 150 and 200, which are not taken from
            // the tasks' reach_fude_num values. Its current value is today's fude, or 0 when
            // absent.
            val list = mutableListOf<Int>()
            list.add(50)
            list.add(100)
            list.add(150)
            list.add(200)
            pbProgress.setNumList(list)
            pbProgress.setCurrentNum(item.finishBean?.fude ?: 0)

            // Gifts are bound first. The nested list then gets the finished rewards before the
            // task list, so judgeReward reads rewards from the same state as the rows.
            bindGifts(binding, item)
            (rvTask.adapter as TaskAdapter).setRewardList(item.finishBean?.task)
            (rvTask.adapter as TaskAdapter).resetNotify(item.taskList)

            // The listener is replaced on each bind, so it always uses the current holder.
            tvMore.setOnClick { onMoreClick(holder, it) }
        }
    }

    /**
     * Holds the data for one card: taskList fills the nested list, extraTasks define the four gift
     * steps, and finishBean carries today's fude, the step ranks and the finished task rewards.
     * Any field may be null, and a null list is treated as empty.
     */
    class TaskState(
        var taskList: List<TaskBean>? = null,
        var extraTasks: List<TaskBean>? = null,
        var finishBean: TaskFinishBean? = null
    )

    /**
     * An inner class, so row clicks can reach the outer onRewardClick.
     */
    inner class TaskAdapter : BaseBindingAdapter<TaskBean, AlcCnAdapterTaskItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcCnAdapterTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        /**
         * Returns "X" followed by nums from the first welfare entry with type "fude" and the given
         * is_vip, or an empty string if none. Example: an entry with type fude, is_vip 0 and nums
         * 5 gives "X5" for isVip 0 and "" for isVip 1.
         */
        private fun getFuDe(list: List<Wealfare>?, isVip: Int): String {
            list?.forEach {
                if (it.type == "fude" && it.is_vip == isVip) {
                    return "X" + it.nums
                }
            }
            return ""
        }

        /**
         * Works like getFuDe but matches entries of type "score".
         */
        private fun getFuBi(list: List<Wealfare>?, isVip: Int): String {
            list?.forEach {
                if (it.type == "score" && it.is_vip == isVip) {
                    return "X" + it.nums
                }
            }
            return ""
        }

        /**
         * Holds the finished task rewards. setRewardList replaces it as a whole, and judgeReward
         * reads it while rows bind.
         */
        private val rewardList = mutableListOf<FinishReward>()

        /**
         * Clears the list before adding, so rewards from an earlier state never linger, and a null
         * list leaves it empty. It then rebinds every row, because any row's claimed state may
         * have changed.
         */
        fun setRewardList(list: List<FinishReward>?) {
            rewardList.clear();
            list?.let { rewardList.addAll(it) }
            notifyDataSetChanged()
        }

        /**
         * True when some finished reward has this task's sign and the given is_vip, which marks
         * that column as claimed. The welfare loop only gates the check, so a task with null or
         * empty welfare always gives false. Example: a reward with sign a and is_vip 1 makes task
         * a true for isVip 1 and false for 0.
         */
        fun judgeReward(task: TaskBean, isVip: Int): Boolean {
            rewardList.forEach { reward ->
                task.welfare?.forEach { wealfare ->
                    if (reward.is_vip == isVip && task.sign == reward.mission_sign) {
                        return true
                    }
                }
            }
            return false
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcCnAdapterTaskItemBinding,
            bean: TaskBean
        ) {

            // layout_type 1 shows only the ordinary reward column. Any other value, including
            // null, shows both the ordinary and the VIP column.
            binding.tvName.text = bean.title
            if (bean.layout_type != null && bean.layout_type == 1) {
                // Single reward layout, found through the holder's views
                val fuDe1 = getFuDe(bean.welfare, 0)
                val fuBi1 = getFuBi(bean.welfare, 0)
                holder.getTextView(R.id.tvFuDe1)?.text = fuDe1
                holder.getTextView(R.id.tvFuBi1)?.text = fuBi1
                binding.tvFuDe1.visibility = if (fuDe1.isEmpty()) View.INVISIBLE else View.VISIBLE
                binding.tvFuBi1.visibility = if (fuBi1.isEmpty()) View.INVISIBLE else View.VISIBLE
                holder.getView(R.id.clReward1).visibility = View.VISIBLE
                // The VIP column is always hidden in this layout.
                holder.getView(R.id.clReward2).visibility = View.GONE
                val view = holder.getView(R.id.clReward1) as ConstraintLayout
                // A click here always reports the ordinary column (false).
                view.setOnClickListener {
                    onRewardClick.invoke(bean, false)
                }


                val isReward1 = judgeReward(bean, 0)

                holder.getTextView(com.velviria.almanac.main.R.id.tvTitle1)?.isEnabled = !isReward1
                holder.getTextView(R.id.tvFuDe1)?.isEnabled = !isReward1
                holder.getTextView(R.id.tvFuBi1)?.isEnabled = !isReward1

                // This layout runs the done check on the sign parsed from the extend JSON, not on
                // bean.sign as the two-column layout does. An empty or unparsable extend passes
                // null to isMissionDone.
                if (MissionManager.isMissionDone(bean.extend?.takeIf { it.isNotEmpty() }
                        ?.let {
                            try {
                                Gson().fromJson<Extend>(
                                    it,
                                    object : TypeToken<Extend>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }?.sign) && !isReward1) {
                    (holder.getView(R.id.clReward1) as ConstraintLayout).background = null
                    holder.getView(R.id.ivReward1).visibility = View.VISIBLE
                    (holder.getView(R.id.ivReward1) as BorderAnimImageView).startFluid()
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = true

                    (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = true
                    holder.getTextView(R.id.tvGet)?.visibility = View.VISIBLE

                    holder.getView(R.id.ivStatus1).visibility = View.GONE
                } else {
                    (holder.getView(R.id.clReward1) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                    holder.getView(R.id.ivReward1).visibility = View.GONE
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = false
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = !isReward1
                    holder.getView(R.id.ivStatus1).visibility = if (isReward1) View.VISIBLE else View.GONE
                    holder.getTextView(R.id.tvGet)?.visibility = View.GONE
                }

            } else {
                // Two-column layout: column 1 shows the is_vip 0 entries and column 2 the is_vip 1
                // entries.
                val fuDe1 = getFuDe(bean.welfare, 0)
                val fuBi1 = getFuBi(bean.welfare, 0)
                val fuDe2 = getFuDe(bean.welfare, 1)
                val fuBi2 = getFuBi(bean.welfare, 1)
                binding.tvFuDe1.text = fuDe1
                binding.tvFuDe2.text = fuDe2
                binding.tvFuBi1.text = fuBi1
                binding.tvFuBi2.text = fuBi2

                // Empty rewards keep their space but are not shown
                binding.tvFuDe1.visibility = if (fuDe1.isEmpty()) View.INVISIBLE else View.VISIBLE
                binding.tvFuBi1.visibility = if (fuBi1.isEmpty()) View.INVISIBLE else View.VISIBLE
                binding.tvFuDe2.visibility = if (fuDe2.isEmpty()) View.INVISIBLE else View.VISIBLE
                binding.tvFuBi2.visibility = if (fuBi2.isEmpty()) View.INVISIBLE else View.VISIBLE

                val isReward1 = judgeReward(bean, 0)
                val isReward2 = judgeReward(bean, 1)

                // Column 1 is claimable when the mission for bean.sign is done and its ordinary
                // reward is not yet claimed. It then uses the same visuals as the single-column
                // layout.
                if (MissionManager.isMissionDone(bean.sign) && !isReward1) {
                    binding.tvGet.visibility = View.VISIBLE
                    holder.getView(R.id.ivStatus1).visibility = View.GONE
                    (holder.getView(R.id.clReward1) as ConstraintLayout).background = null
                    holder.getView(R.id.ivReward1).visibility = View.VISIBLE
                    (holder.getView(R.id.ivReward1) as BorderAnimImageView).startFluid()
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = true

                    (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = true

                } else {
                    holder.getView(R.id.ivStatus1).visibility = if (isReward1) View.VISIBLE else View.GONE
                    binding.tvGet.visibility = View.GONE

                    (holder.getView(R.id.clReward1) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                    holder.getView(R.id.ivReward1).visibility = View.GONE
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = false
                    (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = !isReward1
                }

                // Column 2 uses the same done check for its unclaimed VIP reward. A VIP user sees
                // the get label and the animated border. Other users see the VIP badge on the
                // normal background, but the column stays enabled, so a tap still reaches
                // onRewardClick with true.
                if (MissionManager.isMissionDone(bean.sign) && !isReward2) {
                    if (VipManager.isVip()) {
                        binding.tvGet2.visibility = View.VISIBLE
                        holder.getView(R.id.ivStatus2).visibility = View.GONE
                        holder.getView(oms.mmc.fu.dade.R.id.ivVip).visibility = View.GONE
                        (holder.getView(R.id.clReward2) as ConstraintLayout).background = null
                    } else {
                        holder.getView(oms.mmc.fu.dade.R.id.ivVip).visibility = View.VISIBLE
                        binding.tvGet2.visibility = View.GONE
                        holder.getView(R.id.ivStatus2).visibility = View.GONE

                        (holder.getView(R.id.clReward2) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                    }
                    (holder.getView(R.id.clReward2) as ConstraintLayout).isEnabled = true

                    (holder.getView(R.id.clReward2) as ConstraintLayout).isSelected = VipManager.isVip()

                    holder.getView(R.id.ivReward2).visibility = if (VipManager.isVip()) View.VISIBLE else View.GONE
                    (holder.getView(R.id.ivReward2) as BorderAnimImageView).startFluid()
                } else {

                    (holder.getView(R.id.clReward2) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                    holder.getView(R.id.ivReward2).visibility = View.GONE
                    holder.getView(R.id.ivStatus2).visibility = if (isReward2) View.VISIBLE else View.GONE
                    (holder.getView(R.id.ivReward2) as BorderAnimImageView).startFluid()

                    // The VIP badge shows only while the column is unclaimed and the user is not
                    // VIP.
                    holder.getView(oms.mmc.fu.dade.R.id.ivVip).visibility = if (isReward2 || VipManager.isVip()) View.GONE else View.VISIBLE
                    binding.tvGet2.visibility = View.GONE

                    (holder.getView(R.id.clReward2) as ConstraintLayout).isSelected = false
                    (holder.getView(R.id.clReward2) as ConstraintLayout).isEnabled = !isReward2
                }


                // Each column's title and reward text are disabled once that column is claimed.
                binding.tvTitle1.isEnabled = !isReward1
                binding.tvTitle2.isEnabled = !isReward2
                binding.tvFuDe1.isEnabled = !isReward1
                binding.tvFuBi1.isEnabled = !isReward1
                binding.tvFuDe2.isEnabled = !isReward2
                binding.tvFuBi2.isEnabled = !isReward2

                // Column 1 is hidden when the task has no welfare entries, and column 2 is hidden
                // unless is_has_vip is 1, whatever the claim state set above.
                holder.getView(R.id.clReward1)
                    .visibility = if (bean.welfare?.isNotEmpty() == true) View.VISIBLE else View.GONE

                holder.getView(R.id.clReward2).visibility = if (bean.is_has_vip == 1) View.VISIBLE else View.GONE

                (holder.getView(R.id.clReward1) as ConstraintLayout)
                    .setOnClickListener {
                        onRewardClick.invoke(bean, false)
                    }
                (holder.getView(R.id.clReward2) as ConstraintLayout).setOnClickListener {
                    onRewardClick.invoke(bean, true)
                }
            }
        }
    }

}
