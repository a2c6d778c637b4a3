/*
 * Binds reminder cards in a grid list and manages floating countdown tooltips drawn above cards
 * due within the next hour. Each card takes its tint from the bean's color, with fixed fallbacks,
 * and shows the countdown, time description, icon, shortened title and pinned marker. Tooltips are
 * added to a RelativeLayout whose parent is a NestedScrollView, and tooltipsMap tracks them by
 * reminder id. showToolTips creates, moves or removes tooltips for the visible rows,
 * updateTooltipsLocation shifts them all together, and hideTooltips detaches them and empties the
 * map.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceHelper.getDrawableId
import timeutil.minutesUntil
import app.remind.RemindScheduler
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterCardBinding
import oms.mmc.almanac.gm.remind.view.TooltipView

class RemindCardAdapter(
    val itemClick: (RemindBean, Int) -> Unit,
    val onItemLongClick: (RemindBean) -> Unit
) :
    BaseBindingAdapter<RemindBean, RemindAdapterCardBinding>() {

    /**
     * Maps a reminder id to its tooltip view. A key mapped to null marks a tooltip that was
     * removed or dismissed. showToolTips then finds the key and builds no new tooltip until
     * hideTooltips clears the map.
     */
    private val tooltipsMap: HashMap<Int, TooltipView?> = HashMap()

    /**
     * Null or blank titles and titles under 14 chars are returned unchanged. Longer ones keep the
     * first 10 chars and the last 3, joined by "...", so "ABCDEFGHIJKLMN" becomes
     * "ABCDEFGHIJ...LMN".
     */
    private fun String?.ellipsize(): String? {
        if (isNullOrBlank() || length < 14) return this
        val startPart = substring(0, 6)
        val sub = substring(6, length)
        val midPart = sub.substring(0, 4)
        val endPart = sub.substring(sub.length - 3, sub.length)

        return "$startPart${midPart}...$endPart"
    }

    /**
     * Returns true while some current item still has this id. It is used to drop tooltips of
     * reminders that are no longer listed.
     */
    private fun isExistToolTip(id: Int): Boolean {
        return adapterItems.any { it.id == id }
    }

    fun hideTooltips(parentView: RelativeLayout) {
        tooltipsMap.entries.forEach {
            val tooltip = it.value
            if (tooltip?.parent != null) {
                parentView.removeView(it.value)
            }
        }
        // Clearing the map, and not only detaching the views, lets showToolTips create fresh
        // tooltips for every id again.
        tooltipsMap.clear()
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterCardBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Requires parentView's parent to be a NestedScrollView and the list's layout manager to be a
     * GridLayoutManager. Either cast throws otherwise.
     */
    fun showToolTips(context: Context, recyclerView: RecyclerView, parentView: RelativeLayout) {
        (parentView.parent as NestedScrollView).apply {
            // This first pass detaches tooltips whose ids are no longer in the list and keeps each
            // key with a null value.
            tooltipsMap.entries.forEach {
                val exist = isExistToolTip(it.key)
                if (!exist) {
                    parentView.removeView(it.value)
                    tooltipsMap[it.key] = null
                }
            }

            if (adapterItems.isNullOrEmpty()) return
            val manager = recyclerView.layoutManager as GridLayoutManager
            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            // With no laid-out rows there is nothing to place.
            if (firstVisiblePosition == RecyclerView.NO_POSITION) return

            for (index in firstVisiblePosition..lastVisiblePosition) {
                val findViewByPosition = manager.findViewByPosition(index)
                val remindBean = adapterItems[index]
                val minutes = remindBean.remindTime.minutesUntil()
                val tooltipView = tooltipsMap[remindBean.id]
                // A reminder that has already passed, or is an hour or more away, loses its
                // tooltip.
                if (tooltipView != null && (minutes < 0 || minutes >= 60)) {
                    parentView.removeView(tooltipView)
                    tooltipsMap[remindBean.id] = null
                }

                // Countdown tooltip only for reminders due within the next hour
                if (findViewByPosition != null && (minutes in 0..<60)) {
                    val location = IntArray(2)
                    findViewByPosition.getLocationInWindow(location)
                    val viewLocationX = location[0]
                    val viewLocationY = location[1]
                    // Reuses the mapped entry, even a null one. Only an id not yet in the map gets
                    // a new TooltipView.
                    val tooltip = if (tooltipsMap.containsKey(remindBean.id)) {
                        tooltipsMap[remindBean.id]
                    } else TooltipView(context)

                    tooltip?.setText(RemindScheduler.formatCountdown(remindBean.remindTime))
                    tooltip?.run {
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val leftMargin = viewLocationX + (findViewByPosition.width / 4)
                        // Places the tooltip above the card at the card's window y, minus the card
                        // height, minus 45dp, plus the scroll view's scrollY. With y 800, height
                        // 200, 45dp as 90px and scrollY 300, topMargin is 810. leftMargin sits a
                        // quarter of the card width in from the card's window x.
                        val topMargin =
                            (viewLocationY - findViewByPosition.height - 45f.dp2px()) + this@apply.scrollY
                        layoutParams.leftMargin = leftMargin
                        layoutParams.topMargin = topMargin
                        this.layoutParams = layoutParams

                        // The tooltip is attached only once. A reused tooltip already in
                        // parentView just gets the new layout params.
                        if (this.parent == null) {
                            parentView.addView(this)
                        }
                    }
                    // Tapping a tooltip removes it and leaves a null entry for that id.
                    tooltip?.setOnClickListener {
                        parentView.removeView(tooltip)
                        tooltipsMap[remindBean.id] = null
                    }
                    tooltipsMap[remindBean.id] = tooltip
                }

            }
        }
    }


    /**
     * Applies the same translationY to every live tooltip so they move as a group. Null entries
     * are skipped.
     */
    fun updateTooltipsLocation(translationY: Float) {
        tooltipsMap.entries.forEach {
            val tooltip = it.value
            tooltip?.translationY = translationY
        }
    }


    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: RemindAdapterCardBinding,
        data: RemindBean
    ) {
        // Expired birthdays use the stored color or a fixed fallback. Other reminders prepend
        // alpha 99 to the stored hex, so "#FF8800" becomes "#99FF8800", or use a grey fallback.
        // The same string tints the card and the countdown text, so it must parse with
        // Color.parseColor.
        val color = if (RemindScheduler.isExpiredBirthday(data)) {
            if (data.color.isNullOrBlank()) "#C65C40"
            else data.color
        } else {
            if (data.color.isNullOrBlank()) "#CACACA"
            else data.color?.replace("#", "#99")
        }

        binding.ivCard.setCardColor(color)
        binding.tvLeftTime.setTextColor(Color.parseColor(color))

        var cardDrawable = getDrawableId(holder.context, data.icon)
        binding.ivCard.applyCardResource(cardDrawable)

        binding.tvLeftTime.text = RemindScheduler.formatCountdown(data.remindTime)

        binding.tvTime.text = RemindScheduler.describeRemindTime(data, true)

        cardDrawable = getDrawableId(holder.context, data.icon)
        binding.ivIcon.setImageResource(cardDrawable)
        binding.tvTitle.text = data.title.ellipsize()
        val top = data.topping == 1
        binding.ivTop.visibility = if (top) View.VISIBLE else View.GONE
        // layoutPosition is read at click time, so it reflects the row's current place.
        binding.root.setOnClick {
            itemClick.invoke(data, holder.layoutPosition)
        }

        // Returning true consumes the long press, so no normal click follows it.
        binding.root.setOnLongClickListener {
            onItemLongClick.invoke(data)
            true
        }

    }

}
