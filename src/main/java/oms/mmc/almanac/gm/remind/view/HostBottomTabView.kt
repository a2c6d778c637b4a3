/*
 * Bottom tab bar with four text tabs and a centre image, each carrying a red numeric badge.
 * Clicking a tab calls setSelect, which marks the matching child of clTab as selected and clears
 * that tab's badge. setSelect then records a value through RemindPrefs.setBadgeTime and finally
 * notifies onTabSelectListener. setBadgeCount shows counts capped at 9 and uses its own mapping
 * from index to badge.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import q.rorbin.badgeview.QBadgeView as BadgeView
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutBottomTabBinding
import remind2.RemindPrefs

class HostBottomTabView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    interface OnTabSelectListener {
        fun onTabSelected(index: Int)
    }

    var onTabSelectListener: OnTabSelectListener? = null
        /**
         * Renaming the JVM setter stops the generated property setter from clashing with
         * setOnTabSelectListener, which has the same JVM signature.
         */
        @JvmName("onTabSelectListenerValue") set

    /** The setter form its callers use. */
    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        onTabSelectListener = listener
    }
    private var badgeTab1: BadgeView? = null
    private var badgeTab2: BadgeView? = null
    private var badgeTab3: BadgeView? = null
    private var badgeTab4: BadgeView? = null
    private var badgeCenter: BadgeView? = null

    /**
     * The layout is inflated with attachToRoot true, so it becomes this view's child before init
     * wires the click listeners.
     */
    private val binding = RemindLayoutBottomTabBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The click indices are tvTab1 0, tvTab2 1, ivCenter 2, tvTab3 3 and tvTab4 4; the centre
        // click also plays remind_click_anim on ivHeart.
        binding.tvTab1.setOnClickListener { setSelect(0) }
        binding.tvTab2.setOnClickListener { setSelect(1) }
        binding.ivCenter.setOnClickListener {
            setSelect(2)
            AnimationUtils.loadAnimation(context, R.anim.remind_click_anim).let {
                binding.ivHeart.startAnimation(it)
            }
        }
        binding.tvTab3.setOnClickListener { setSelect(3) }
        binding.tvTab4.setOnClickListener { setSelect(4) }

        // 创建徽章
        badgeTab1 = BadgeView(context).also {
            // Every badge gets the same settings: placed at the top end of its target, padding 4
            // and horizontal offset 8 (both flagged as dp values), and a red fill.
            it.bindTarget(binding.tvTab1)
                ?.setBadgeGravity(Gravity.END or Gravity.TOP)
                ?.setBadgePadding(4f, true)
                ?.setBadgeColor(Color.parseColor("#FA2626"))
                ?.setBadgeOffset(8f, 0f, true)
        }


        badgeTab2 = BadgeView(context).also {
            it.bindTarget(binding.tvTab2)
                ?.setBadgeGravity(Gravity.END or Gravity.TOP)
                ?.setBadgePadding(4f, true)
                ?.setBadgeColor(Color.parseColor("#FA2626"))
                ?.setBadgeOffset(8f, 0f, true)
        }

        badgeTab3 = BadgeView(context).also {
            it.bindTarget(binding.tvTab3)
                ?.setBadgeGravity(Gravity.END or Gravity.TOP)
                ?.setBadgePadding(4f, true)
                ?.setBadgeColor(Color.parseColor("#FA2626"))
                ?.setBadgeOffset(8f, 0f, true)
        }

        badgeTab4 = BadgeView(context).also {
            it.bindTarget(binding.tvTab4)
                ?.setBadgeGravity(Gravity.END or Gravity.TOP)
                ?.setBadgePadding(4f, true)
                ?.setBadgeColor(Color.parseColor("#FA2626"))
                ?.setBadgeOffset(8f, 0f, true)
        }

        badgeCenter = BadgeView(context).also {
            it.bindTarget(binding.ivCenter)
                ?.setBadgeGravity(Gravity.END or Gravity.TOP)
                ?.setBadgePadding(4f, true)
                ?.setBadgeColor(Color.parseColor("#FA2626"))
                ?.setBadgeOffset(8f, 0f, true)
        }
    }

    // 设置徽章数字
    fun setBadgeCount(index: Int, count: Int) {
        // Counts above 9 are shown as 9, so 15 shows 9. Here index 2 addresses tvTab3's badge and
        // index 4 the centre badge, whereas setSelect uses 2 for the centre. Any other index is
        // ignored.
        when (index) {
            0 -> badgeTab1?.setBadgeNumber(if (count > 9) 9 else count)
            1 -> badgeTab2?.setBadgeNumber(if (count > 9) 9 else count)
            2 -> badgeTab3?.setBadgeNumber(if (count > 9) 9 else count)
            3 -> badgeTab4?.setBadgeNumber(if (count > 9) 9 else count)
            4 -> badgeCenter?.setBadgeNumber(if (count > 9) 9 else count)

        }
    }

    // 设置选中状态
    fun setSelect(index: Int) {
        // Each child of clTab is selected only when its position equals index, so an index beyond
        // the child count deselects all of them.
        binding.clTab.childCount.let { it ->
            repeat(times = it) {
                binding.clTab.getChildAt(it).isSelected = index == it
            }
        }
        // Clears the chosen badge and passes a number to setBadgeTime that can differ from the
        // index: index 0 passes 0, 1 passes 1, 2 (centre) passes 4, 3 passes 2 and 4 passes 3.
        when (index) {
            0 -> {
                badgeTab1?.setBadgeNumber(0)
                RemindPrefs.setBadgeTime(0)
            }

            1 -> {
                badgeTab2?.setBadgeNumber(0)
                RemindPrefs.setBadgeTime(1)
            }
            2 ->{
                badgeCenter?.setBadgeNumber(0)
                RemindPrefs.setBadgeTime(4)
            }
                3 ->{
                badgeTab3?.setBadgeNumber(0)
                RemindPrefs.setBadgeTime(2)
            }
            4 ->{
                badgeTab4?.setBadgeNumber(0)
                RemindPrefs.setBadgeTime(3)
            }
        }
        // Called last and for any index, even one with no branch above, so listeners see the
        // updated selection.
        onTabSelectListener?.onTabSelected(index)
    }
}
