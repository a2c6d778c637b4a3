/*
 * Renders a task list in two row layouts and marks each reward slot as claimable, claimed or
 * locked. Each bind reads the task's welfare entries for the reward labels, checks the claimed
 * list from setRewardList against the task's sign and VIP flag, and asks MissionManager whether
 * the mission is done; together these three facts pick the slot's background, animation and
 * enabled state. Reward taps go out through OnRewardListener, while taps on the row itself go to
 * AdClickHandler with the task's content. setRewardList is the only source of claimed state and
 * triggers a full rebind, so it should be called whenever claims change.
 */
package com.velviria.almanac.torranix.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.Wealfare
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.view.BorderAnimImageView
import com.velviria.almanac.util.MissionManager

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import app.nav.AdClickHandler
import app.almanac.display.DateUtils
import account.VipManager

class TaskItemAdapter : BaseRecyclerAdapter<TaskBean>() {
    /**
     * Values returned by getItemViewType: rows whose layout_type is 1 use ITEM_TYPE_SPECIAL, and
     * every other value, including a null item, falls to ITEM_TYPE_NORMAL.
     */
    companion object {
        const val ITEM_TYPE_SPECIAL = 0
        const val ITEM_TYPE_NORMAL = 1
    }

    /**
     * Callbacks for the reward slots: onRewardClick fires from clReward1 in both layouts, and
     * onVipRewardClick fires only from clReward2 in the normal layout.
     */
    interface OnRewardListener {
        fun onRewardClick(task: TaskBean)
        fun onVipRewardClick(task: TaskBean)
    }

    // 已领取的任务列表
    private var rewardList: MutableList<FinishReward> = arrayListOf()

    // 领取监听
    private var onRewardListener: OnRewardListener? = null

    /**
     * Returns the first welfare entry of type "fude" whose is_vip equals the given flag, formatted
     * as "X" plus its count, so nums 5 gives "X5". A null list or no match yields an empty result,
     * which the normal layout turns into an invisible label.
     */
    private fun getFuDe(list: List<Wealfare>?, isVip: Int): String {
        list?.forEach {
            if (it.type == "fude" && it.is_vip == isVip) return "X${it.nums}"
        }
        return ""
    }

    /**
     * Same lookup as getFuDe, but for entries of type "score".
     */
    private fun getFuBi(list: List<Wealfare>?, isVip: Int): String {
        list?.forEach {
            if (it.type == "score" && it.is_vip == isVip) return "X${it.nums}"
        }
        return ""
    }

    // 获取限时时间
    private fun getLimitTime(task: TaskBean?): SpannableString? {
        val end = task?.end_time
        // No label is produced when the task has no end time or its layout_type is 0.
        if (end.isNullOrBlank() || task?.layout_type == 0) return null
        // Parsing uses the device's default time zone; a string not matching the pattern throws
        // ParseException, which is caught below and also yields no label.
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val tempDate = sdf.parse(end)
            val nowDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.setTime(tempDate)
            // The day count comes from DateUtils, while the hours and minutes are derived
            // separately from the raw millisecond gap below; a negative day value hides the label.
            val d = DateUtils.millisDaysBetween(
                endDate, nowDate
            )
            if (d < 0) return null
            // l is the remaining time in milliseconds. For example, 90,000,000 ms is 25 whole
            // hours, shown as 1 after % 24, and 1,500 whole minutes, shown as 0 after % 60.
            val l = endDate.timeInMillis - nowDate.timeInMillis
            val text = "剩餘：${d}天${(l / (1000 * 60 * 60) % 24)}时${(l / (1000 * 60) % 60)}分"
            val spannableString = SpannableString(text)
            // The first span starts at index 3, just after the three-character prefix, and ends at
            // the day marker, so only the day digits are coloured. The next two spans colour the
            // hour and minute digits between their markers in the same way.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8D4C")), 3, text.indexOf("天"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8D4C")), text.indexOf("天") + 1,
                text.indexOf("时"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8D4C")), text.indexOf("时") + 1,
                text.indexOf("分"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        } catch (e: ParseException) {
            e.printStackTrace();
            return null
        }
    }

    /**
     * Only ITEM_TYPE_SPECIAL inflates the special layout; any other view type gets the normal task
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val layoutId = if (viewType == ITEM_TYPE_SPECIAL) {
            R.layout.slg_item_special_task
        } else {
            R.layout.slg_item_task
        }
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    /**
     * getItem can return null for the position, and that case also yields ITEM_TYPE_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.layout_type == 1) ITEM_TYPE_SPECIAL else ITEM_TYPE_NORMAL
    }

    /**
     * 判断该项任务是否已领取
     */
    fun judgeReward(task: TaskBean, isVip: Int): Boolean {
        // A task counts as claimed when some entry in rewardList has the same VIP flag and a
        // mission_sign equal to the task's sign; an empty list means nothing is claimed.
        rewardList.forEach {
            if (it.is_vip == isVip && task.sign == it.mission_sign) return true
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: TaskBean) {
        // The special layout has only one reward slot and always looks it up with the non-VIP flag
        // 0.
        val isVip = 0
        // The view type is recomputed from the holder position to decide which set of views to
        // fill.
        val viewType = getItemViewType(holder.layoutPosition)
        if (viewType == ITEM_TYPE_SPECIAL) {
            val limitTime = getLimitTime(item)
            holder.getTextView(R.id.tvName)?.text = item.title
            holder.getTextView(R.id.tvDesc)?.text = item.description
            holder.getTextView(R.id.tvTime)?.text = limitTime
            // The countdown label is hidden whenever getLimitTime returns null.
            holder.getTextView(R.id.tvTime)?.visibility =
                if (limitTime.isNullOrBlank()) View.GONE else View.VISIBLE
            val fuDe = getFuDe(item.welfare, isVip)
            val fuBi = getFuBi(item.welfare, isVip)
            holder.getTextView(R.id.tvFuDe1)?.text = fuDe
            holder.getTextView(R.id.tvFuBi1)?.text = fuBi
            (holder.getView(R.id.clReward1) as ConstraintLayout).setOnClickListener {
                // The listener is reattached on every bind, so a click always carries the item
                // currently shown in this recycled holder.
                onRewardListener?.onRewardClick(
                    item
                )
            }
            val isGet = judgeReward(item, isVip = isVip)
            // Once the reward is claimed, the title and reward labels are disabled so the layout
            // can draw them in their disabled state.
            holder.getTextView(R.id.tvTitle1)?.isEnabled = !isGet
            holder.getTextView(R.id.tvFuDe1)?.isEnabled = !isGet
            holder.getTextView(R.id.tvFuBi1)?.isEnabled = !isGet

            // extend is an optional JSON string. A parse failure leaves extendData null, and the
            // special row then checks mission progress with a null sign.
            var extendData: Extend? = null
            val extendStr = item.extend
            if (!extendStr.isNullOrEmpty()) {
                try {
                    extendData =
                        Gson().fromJson<Extend>(extendStr, object : TypeToken<Extend>() {}.type)
                } catch (e: Exception) {
                    // 解析失败时按无扩展数据处理
                }
            }
            // Claimable state: when the mission is done but not yet claimed, the default
            // background is removed, the animated border is shown and started, and the slot is
            // enabled and selected with the claim label visible. Each branch sets all of these
            // views again because holders are reused, and any view left unset would keep the
            // previous row's state.
            if (MissionManager.isMissionDone(extendData?.sign) && !isGet) {
                (holder.getView(R.id.clReward1) as ConstraintLayout).background =
                    null
                holder.getView(R.id.ivReward1).visibility = View.VISIBLE
                (holder.getView(R.id.ivReward1) as BorderAnimImageView).startFluid()
                (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = true
                (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = true
                holder.getTextView(R.id.tvGet)?.visibility = View.VISIBLE
                holder.getView(R.id.ivStatus1).visibility = View.GONE
            } else {
                (holder.getView(R.id.clReward1) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                // Otherwise the default background returns, the slot stays clickable only while
                // unclaimed, and the status icon shows only after claiming.
                holder.getView(R.id.ivReward1).visibility = View.GONE
                (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = false
                (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = !isGet
                holder.getView(R.id.ivStatus1).visibility = if (isGet) View.VISIBLE else View.GONE
                holder.getTextView(R.id.tvGet)?.visibility = View.GONE
            }
            // A tap anywhere on the row passes the task's content_type and content to a new
            // AdClickHandler.
            holder.itemView.setOnClick {
                AdClickHandler().handleClick(holder.context, item.content_type, item.content)
            }

        } else if (viewType == ITEM_TYPE_NORMAL) {
            // The normal layout has two slots: views ending in 1 read welfare entries with is_vip
            // 0, and views ending in 2 read entries with is_vip 1.
            holder.getTextView(R.id.tvName)?.text = item.title
            holder.getTextView(R.id.tvDesc)?.text = item.description
            val fude = getFuDe(item.welfare, 0)
            val fubi = getFuBi(item.welfare, 0)
            val fude2 = getFuDe(item.welfare, 1)
            val fubi2 = getFuBi(item.welfare, 1)
            holder.getTextView(R.id.tvFuDe1)?.text = fude
            holder.getTextView(R.id.tvFuDe2)?.text = fude2
            holder.getTextView(R.id.tvFuBi1)?.text = fubi
            holder.getTextView(R.id.tvFuBi2)?.text = fubi2
            // Missing reward amounts become INVISIBLE rather than GONE, so the slot keeps its
            // space.
            holder.getTextView(R.id.tvFuDe1)?.visibility =
                if (fude.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            holder.getTextView(R.id.tvFuBi1)?.visibility =
                if (fubi.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            holder.getTextView(R.id.tvFuDe2)?.visibility =
                if (fude2.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            holder.getTextView(R.id.tvFuBi2)?.visibility =
                if (fubi2.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            // Claim state is checked separately for each slot, so the non-VIP and VIP rewards of
            // one task can be claimed independently.
            val isGet = judgeReward(item, 0)
            val isGet2 = judgeReward(item, 1)

            // The first slot uses the task's own sign for mission progress, unlike the special
            // layout, which reads the sign from extend.
            if (MissionManager.isMissionDone(item.sign) && !isGet) {
                holder.getTextView(R.id.tvGet)?.visibility = View.VISIBLE
                holder.getView(R.id.ivStatus1).visibility = View.GONE
                (holder.getView(R.id.clReward1) as ConstraintLayout).background =
                    null
                holder.getView(R.id.ivReward1).visibility = View.VISIBLE
                (holder.getView(R.id.ivReward1) as BorderAnimImageView).startFluid()
                (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = true
                (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = true
            } else {
                (holder.getView(R.id.ivStatus1)).visibility = if (isGet) View.VISIBLE else View.GONE
                holder.getTextView(R.id.tvGet)?.visibility = View.GONE
                (holder.getView(R.id.clReward1) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                (holder.getView(R.id.clReward1) as ConstraintLayout).isSelected = false
                holder.getView(R.id.ivReward1).visibility = View.GONE
                (holder.getView(R.id.clReward1) as ConstraintLayout).isEnabled = !isGet
            }

            // When the mission is done and the VIP reward is unclaimed, a VIP user sees the claim
            // label, while a non-VIP user sees the VIP badge on the default background. In both
            // cases the slot stays enabled, so the tap still reaches onVipRewardClick, but only a
            // VIP user gets the selected state and the visible animated border.
            if (MissionManager.isMissionDone(item.sign) && !isGet2) {
                if (VipManager.isVip()) {
                    holder.getTextView(R.id.tvGet2)?.visibility = View.VISIBLE
                    holder.getView(R.id.ivStatus2).visibility = View.GONE
                    holder.getView(R.id.ivVip).visibility = View.GONE
                    (holder.getView(R.id.clReward2) as ConstraintLayout).background = null
                } else {
                    holder.getView(R.id.ivVip).visibility = View.VISIBLE
                    holder.getTextView(R.id.tvGet2)?.visibility = View.GONE
                    holder.getView(R.id.ivStatus2).visibility = View.GONE
                    (holder.getView(R.id.clReward2) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                }
                (holder.getView(R.id.clReward2) as ConstraintLayout).isEnabled = true
                (holder.getView(R.id.clReward2) as ConstraintLayout).isSelected = VipManager.isVip()
                holder.getView(R.id.ivReward2).visibility =
                    if (VipManager.isVip()) View.VISIBLE else View.GONE
                (holder.getView(R.id.ivReward2) as BorderAnimImageView).startFluid()
            } else {
                (holder.getView(R.id.clReward2) as ConstraintLayout).setBackgroundResource(R.drawable.slg_bg_item_reward)
                holder.getView(R.id.ivReward2).visibility = View.GONE
                // If the VIP reward is claimed or the mission is not done, the status icon marks a
                // claim, and the VIP badge remains only for a non-VIP user whose reward is still
                // unclaimed.
                holder.getView(R.id.ivStatus2).visibility = if (isGet2) View.VISIBLE else View.GONE
                (holder.getView(R.id.ivReward2) as BorderAnimImageView).startFluid()
                holder.getView(R.id.ivVip).visibility =
                    if (!isGet2 && !VipManager.isVip()) View.VISIBLE else View.GONE
                holder.getTextView(R.id.tvGet2)?.visibility = View.GONE
                (holder.getView(R.id.clReward2) as ConstraintLayout).isSelected = false
                (holder.getView(R.id.clReward2) as ConstraintLayout).isEnabled = !isGet2
            }

            // Label enabling follows each slot's own claim state and is applied after both
            // branches.
            holder.getTextView(R.id.tvTitle1)?.isEnabled = !isGet
            holder.getTextView(R.id.tvTitle2)?.isEnabled = !isGet2
            holder.getTextView(R.id.tvFuDe1)?.isEnabled = !isGet
            holder.getTextView(R.id.tvFuBi1)?.isEnabled = !isGet
            holder.getTextView(R.id.tvFuDe2)?.isEnabled = !isGet2
            holder.getTextView(R.id.tvFuBi2)?.isEnabled = !isGet2

            // Whatever the branches above set, slot one is hidden when the task has no welfare
            // entries, and slot two appears only when is_has_vip is 1.
            holder.getView(R.id.clReward1).visibility =
                if (item.welfare.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.getView(R.id.clReward2).visibility =
                if (item.is_has_vip == 1) View.VISIBLE else View.GONE

            (holder.getView(R.id.clReward1) as ConstraintLayout).setOnClickListener {
                onRewardListener?.onRewardClick(item)
            }
            (holder.getView(R.id.clReward2) as ConstraintLayout).setOnClickListener {
                onRewardListener?.onVipRewardClick(item)
            }
            holder.itemView.setOnClick {
                AdClickHandler().handleClick(holder.context, item.content_type, item.content)
            }
        }
    }

    fun getOnRewardListener(): OnRewardListener? {
        return onRewardListener
    }

    /**
     * Passing null detaches the listener, after which reward taps do nothing.
     */
    fun setOnRewardListener(listener: OnRewardListener?) {
        onRewardListener = listener
    }

    /**
     * The entries are copied into the adapter's own list, and a null argument just empties it.
     * notifyDataSetChanged then rebinds every row so that claimed states refresh.
     */
    fun setRewardList(list: List<FinishReward>?) {
        rewardList.clear()
        list?.let { rewardList.addAll(it) }
        notifyDataSetChanged()
    }
}
