/*
 * Binds a today's fortune card made of three parts. The first is six score rows with animated
 * progress bars. The second is a strip of four tip tabs (color, number, direction, food) that
 * share one description view. The third is a card click that opens a BaZi today screen. When the
 * current record is the sample record, a mask is shown, the content and more link are hidden, and
 * the click goes through ModuleRouter instead of BaZiModuleNavigator. Tips are routed to tabs by
 * keywords in their titles, and each tab's click listener captures its tip so that selecting the
 * tab shows that tip's analysis.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.RecordModelCache
import almanac.bindings.main.BaZiModuleNavigator
import app.almanac.adapter.ViewBindingAdapter2
import app.festival.Scale
import app.nav.ModuleRouter
import com.velviria.almanac.almanac.databinding.AlcCardTodayYunshiBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Tip
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.system.ActivityLauncher

class TodayYunshiHolder(private val launcher: ActivityLauncher) :
        ViewBindingAdapter2<TodayYunshiHolder.TodayYunshiItem, AlcCardTodayYunshiBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCardTodayYunshiBinding = AlcCardTodayYunshiBinding.inflate(inflater, parent, false)

    /**
     * Null data or null scores leave every title null and every bar and number at 0. Non-null
     * scores need at least six entries, indexes 0 to 5. Score 0 feeds only the total bar and has
     * no number text.
     */
    override fun bindView(binding: AlcCardTodayYunshiBinding, item: TodayYunshiItem, holder: RecyclerHolder) {
        val todayYunshi = item.data
        binding.tvTitle.text = holder.context.getString(R.string.fate_today_yun)
        // The sample check shows the mask and hides the more link and content, or the reverse, so
        // only one of the two sides is visible.
        binding.rlMask.visibility = if (RecordModelCache.isSampleRecordCurrent()) View.VISIBLE else View.GONE
        binding.tvMore.visibility = if (RecordModelCache.isSampleRecordCurrent()) View.GONE else View.VISIBLE
        binding.clContent.visibility = if (RecordModelCache.isSampleRecordCurrent()) View.GONE else View.VISIBLE
        binding.bean = todayYunshi
        binding.tvTotal.text = todayYunshi?.scores?.get(0)?.title
        binding.tvGanQing.text = todayYunshi?.scores?.get(1)?.title
        binding.tvShiYe.text = todayYunshi?.scores?.get(2)?.title
        binding.tvCaiYun.text = todayYunshi?.scores?.get(3)?.title
        binding.tvChuXing.text = todayYunshi?.scores?.get(4)?.title
        binding.tvJianKang.text = todayYunshi?.scores?.get(5)?.title
        binding.pbTotal.animateProgress(todayYunshi?.scores?.get(0)?.score ?: 0)
        binding.pbGanQing.animateProgress(todayYunshi?.scores?.get(1)?.score ?: 0)
        binding.tvGanQingScore.setNumberText(todayYunshi?.scores?.get(1)?.score ?: 0)
        binding.pbShiYe.animateProgress(todayYunshi?.scores?.get(2)?.score ?: 0)
        binding.tvShiYeScore.setNumberText(todayYunshi?.scores?.get(2)?.score ?: 0)
        binding.pbCaiYun.animateProgress(todayYunshi?.scores?.get(3)?.score ?: 0)
        binding.tvCaiYunScore.setNumberText(todayYunshi?.scores?.get(3)?.score ?: 0)
        binding.pbChuXing.animateProgress(todayYunshi?.scores?.get(4)?.score ?: 0)
        binding.tvChuXingScore.setNumberText(todayYunshi?.scores?.get(4)?.score ?: 0)
        binding.pbJianKang.animateProgress(todayYunshi?.scores?.get(5)?.score ?: 0)
        binding.tvJianKangScore.setNumberText(todayYunshi?.scores?.get(5)?.score ?: 0)


        // The listener is reset on each bind, so the click uses this bind's holder.
        binding.root.setOnClickListener {
            onCardClick(holder, it)
        }
        // Each of the four local state functions shows the tip's analysis in tvDesc, or an empty
        // string when it is null. Each sets the same twelve selected flags so that only its own
        // text, container and label trio is selected. Each moves the description arrow to its
        // tab's offset: 0.1, 0.345, 0.59 and 0.85.
        fun bindColorState(tip: Tip, view: View) {
            binding.tvDesc.setText(tip.analysis ?: "")
            binding.tvDesc.setArrowOffset(0.1f)
            binding.tvLuckyColor.isSelected = true
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = false

            binding.llDirection.isSelected = false
            binding.llColor.isSelected = true
            binding.llNum.isSelected = false
            binding.llFood.isSelected = false

            binding.tvColorLabel.isSelected = true
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = false
        }
        fun bindNumState(tip: Tip, view: View) {
            binding.tvDesc.setText(tip.analysis ?: "")
            binding.tvDesc.setArrowOffset(0.345f)
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = true
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = false
            binding.llDirection.isSelected = false
            binding.llColor.isSelected = false
            binding.llNum.isSelected = true
            binding.llFood.isSelected = false
            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = true
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = false
        }
        fun bindDirectionState(tip: Tip, view: View) {
            binding.tvDesc.setText(tip.analysis ?: "")
            binding.tvDesc.setArrowOffset(0.59f)
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = true
            binding.llDirection.isSelected = true
            binding.llDirection.isSelected = true
            binding.llColor.isSelected = false
            binding.llNum.isSelected = false
            binding.llFood.isSelected = false
            binding.tvLuckyFood.isSelected = false
            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = true
            binding.tvFoodLabel.isSelected = false
        }
        fun bindFoodState(tip: Tip, view: View) {
            binding.tvDesc.setText(tip.analysis ?: "")
            binding.tvDesc.setArrowOffset(0.85f)
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = true
            binding.llDirection.isSelected = false
            binding.llColor.isSelected = false
            binding.llNum.isSelected = false
            binding.llFood.isSelected = true
            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = true
        }

        // Routes a tip by its title, and the first match wins, checking 色 first, then 字, then 财 or
        // 財. A title with none of these, or a null title, falls through to the food tab. Only the
        // color branch also selects its tab at bind time (arrow 0.125), so it starts out selected
        // when such a tip exists. The other branches only set the text and the click listener.
        fun Tip.bindView(binding: AlcCardTodayYunshiBinding) {
            when {
                this.title?.contains("色") == true -> {
                    binding.tvLuckyColor.text = value
                    binding.tvDesc.setText(this.analysis ?: "")
                    binding.tvDesc.setArrowOffset(0.125f)
                    binding.tvLuckyColor.isSelected = true
                    binding.tvLuckyNum.isSelected = false
                    binding.tvLuckyDirection.isSelected = false
                    binding.tvLuckyFood.isSelected = false
                    binding.llDirection.isSelected = false
                    binding.llColor.isSelected = true
                    binding.llNum.isSelected = false
                    binding.llFood.isSelected = false
                    binding.tvColorLabel.isSelected = true
                    binding.tvNumLabel.isSelected = false
                    binding.tvDirectionLabel.isSelected = false
                    binding.tvFoodLabel.isSelected = false
                    // The listener captures this tip. A later tip routed to the same tab replaces
                    // both the text and the listener, so the last such tip wins.
                    binding.llColor.setOnClick { view -> bindColorState(this, view) }
                }
                this.title?.contains("字") == true -> {
                    binding.tvLuckyNum.text = value
                    binding.llNum.setOnClick { view -> bindNumState(this, view) }
                }
                this.title?.contains("财") == true || this.title?.contains("財") == true -> {
                    binding.tvLuckyDirection.text = value
                    binding.llDirection.setOnClick { view -> bindDirectionState(this, view) }
                }
                else -> {

                    binding.tvLuckyFood.text = value
                    binding.llFood.setOnClick { view -> bindFoodState(this, view) }
                }
            }
        }
        // With null data or null tips nothing here runs, so the tab texts and listeners are left
        // untouched.
        todayYunshi?.tips?.forEach { tip ->
            tip.bindView(binding)
        }
    }

    /**
     * The sample record opens through ModuleRouter with the launcher. Any other record navigates
     * by the route name "BaZiToday" from the holder's context.
     */
    private fun onCardClick(holder: RecyclerHolder, view: View) {
        if (RecordModelCache.isSampleRecordCurrent()) {
            ModuleRouter.openBaziToday(launcher)
        } else {
            BaZiModuleNavigator.navigate(holder.context, "BaZiToday")
        }
    }

    /**
     * Carries the day's fortune data, and itemSort, 3 by default, is handed to Scale. toString
     * lists both data and itemSort.
     */
    data class TodayYunshiItem(var data: YunshiToday? = null, private var itemSort: Float = 3f) : Scale(itemSort) {
        override fun toString(): String = "Item(data=$data, itemSort=$itemSort)"
    }
}
