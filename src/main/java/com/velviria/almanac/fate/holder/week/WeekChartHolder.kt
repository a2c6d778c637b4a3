/*
 * Binds one weekly fortune card in a list: a seven-tab day strip, six titled score bars, and four
 * lucky-tag slots that share one description line. createBinding builds the seven tabs once and
 * seeds tabIndex with today's weekday. bindView then relabels the tabs, writes the date line,
 * fills scores and tags for the current tab, and registers a tab listener that refills them on
 * each selection. tabIndex is a holder field, so the day chosen in one card is the day later binds
 * of this holder open on.
 */
package com.velviria.almanac.fate.holder.week

import app.almanac.adapter.ViewBindingAdapter2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Week
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateWeekTagList
import com.velviria.almanac.fate.databinding.FateHolderWeekChartBinding
import com.velviria.almanac.fate.databinding.FateWeekTabItemBinding
import app.almanac.display.DateUtils
import java.util.Calendar

class WeekChartHolder : ViewBindingAdapter2<WeekChartHolder.WeekChartItem, FateHolderWeekChartBinding>() {
    /**
     * tagList is mutable so tags can be attached after the item exists; while it is null,
     * bindLuckyTags leaves the tag slots as they were.
     */
    class WeekChartItem(val week: Week, val date: Calendar, var tagList: FateWeekTagList? = null)

    /**
     * Selected day, 0 for Monday through 6 for Sunday; createBinding sets it, the tab listener
     * updates it, and every binding made by this holder reads the same value.
     */
    private var tabIndex: Int = 0

    override fun bindView(binding: FateHolderWeekChartBinding, item: WeekChartItem, holder: RecyclerHolder) {
        binding.tabIndex = tabIndex

        val week = item.week
        binding.week = week

        // Tab index of today: Monday = 0 ... Sunday = 6
        val currDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let {
            // Calendar.FRIDAY has the value 6, the Sunday tab; other days shift down by two, so
            // Tuesday (DAY_OF_WEEK 3) maps to 1.
            if (it == Calendar.SUNDAY) {
                Calendar.FRIDAY
            } else {
                it - 2
            }
        }
        val weeks = holder.context.resources.getStringArray(R.array.fate_weeks)
        for (i in 0..6) {
            // The today label appears only when the item's date falls in the current week; cards
            // for other weeks keep plain weekday names on every tab.
            val isToday = currDayOfWeek == i && DateUtils.isSameWeek(item.date, Calendar.getInstance())
            binding.tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tvTab)?.text = if (isToday) "今日" else weeks[i]
        }

        // formatDateText moves item.date to its Saturday, which is why the same-week check above
        // runs first; a later rebind sees the moved date but it stays in the same week.
        binding.tvDate.text = formatDateText(holder.context, item.date)

        // Filled here as well as in the listener, because select() on a tab that is already
        // selected reports a reselection, whose callback below does nothing.
        binding.bindFigures(week, tabIndex)
        binding.bindLuckyTags(item.tagList, tabIndex)
        // Rebinding runs this again, so clearing first stops listeners from piling up and from
        // writing an earlier item's week and tags.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to Monday.
                tabIndex = tab?.position ?: 0

                binding.tabIndex = tabIndex

                binding.bindFigures(week, tabIndex)
                binding.bindLuckyTags(item.tagList, tabIndex)
            }
        })
        // Restores the shared tabIndex; when that tab is not yet selected, this fires
        // onTabSelected and refills the same data.
        binding.tabLayout.getTabAt(tabIndex)?.select()
    }

    /**
     * Figures 0 to 5 feed the six rows in fixed order, and each figure's scores list is indexed by
     * day. The safe calls only turn null lists into empty titles or a score of 0, so the lists
     * must hold six figures and a score for every tab.
     */
    private fun FateHolderWeekChartBinding.bindFigures(week: Week, tabIndex: Int) {
        tvTotal.text = week.figures?.get(0)?.title
        tvGanQing.text = week.figures?.get(1)?.title
        tvShiYe.text = week.figures?.get(2)?.title
        tvCaiYun.text = week.figures?.get(3)?.title
        tvChuXing.text = week.figures?.get(4)?.title
        tvJianKang.text = week.figures?.get(5)?.title

        // The total row shows its score only as a bar, with no number beside it.
        pbTotal.animateProgress(week.figures?.get(0)?.scores?.get(tabIndex) ?: 0)

        pbGanQing.animateProgress(week.figures?.get(1)?.scores?.get(tabIndex) ?: 0)
        tvGanQingScore.setNumberText(week.figures?.get(1)?.scores?.get(tabIndex)
                ?: 0)
        pbShiYe.animateProgress(week.figures?.get(2)?.scores?.get(tabIndex) ?: 0)
        tvShiYeScore.setNumberText(week.figures?.get(2)?.scores?.get(tabIndex) ?: 0)
        pbCaiYun.animateProgress(week.figures?.get(3)?.scores?.get(tabIndex) ?: 0)
        tvCaiYunScore.setNumberText(week.figures?.get(3)?.scores?.get(tabIndex) ?: 0)
        pbChuXing.animateProgress(week.figures?.get(4)?.scores?.get(tabIndex) ?: 0)
        tvChuXingScore.setNumberText(week.figures?.get(4)?.scores?.get(tabIndex) ?: 0)
        pbJianKang.animateProgress(week.figures?.get(5)?.scores?.get(tabIndex) ?: 0)
        tvJianKangScore.setNumberText(week.figures?.get(5)?.scores?.get(tabIndex) ?: 0)
    }

    /**
     * Takes the day's tag group by tab index and routes each tag to a slot by the first matching
     * character in its title: color, number, direction, or food for anything else. If no group
     * exists, the previous day's values stay on screen.
     */
    private fun FateHolderWeekChartBinding.bindLuckyTags(tagList: FateWeekTagList?, tabIndex: Int) {
        val tags = tagList?.data?.get(tabIndex)

        tags?.obj?.forEach { tag ->
            when {
                // Only this branch sets the selection state and the description immediately, so
                // after each bind the color slot is highlighted and its analysis is shown; the
                // other slots change only on click.
                tag.title?.contains("色") == true -> {
                    tvLuckyColor.text = tag.value

                    tvDesc.text = tag.analysis ?: ""
                    tvDesc.arrowOffset = (0.125f)
                    tvLuckyColor.isSelected = true
                    tvLuckyNum.isSelected = false
                    tvLuckyDirection.isSelected = false
                    tvLuckyFood.isSelected = false
                    llDirection.isSelected = false
                    llColor.isSelected = true
                    llNum.isSelected = false
                    llFood.isSelected = false
                    tvColorLabel.isSelected = true
                    tvNumLabel.isSelected = false
                    tvDirectionLabel.isSelected = false
                    tvFoodLabel.isSelected = false

                    // Every bind registers a new click action for each slot a tag reaches,
                    // capturing the tag for the day now shown.
                    llColor.setOnClick {
                        tvDesc.text = tag.analysis ?: ""
                        tvDesc.arrowOffset = (0.1f)
                        tvLuckyColor.isSelected = true
                        tvLuckyNum.isSelected = false
                        tvLuckyDirection.isSelected = false
                        tvLuckyFood.isSelected = false
                        llDirection.isSelected = false
                        llColor.isSelected = true
                        llNum.isSelected = false
                        llFood.isSelected = false

                        tvColorLabel.isSelected = true
                        tvNumLabel.isSelected = false
                        tvDirectionLabel.isSelected = false
                        tvFoodLabel.isSelected = false
                    }
                }
                tag.title?.contains("字") == true -> {
                    tvLuckyNum.text = tag.value

                    llNum.setOnClick {
                        tvDesc.text = tag.analysis ?: ""
                        tvDesc.arrowOffset = (0.345f)
                        tvLuckyColor.isSelected = false
                        tvLuckyNum.isSelected = true
                        tvLuckyDirection.isSelected = false
                        tvLuckyFood.isSelected = false
                        llDirection.isSelected = false
                        llColor.isSelected = false
                        llNum.isSelected = true
                        llFood.isSelected = false

                        tvColorLabel.isSelected = false
                        tvNumLabel.isSelected = true
                        tvDirectionLabel.isSelected = false
                        tvFoodLabel.isSelected = false
                    }
                }
                // Both character forms are accepted for the direction slot.
                tag.title?.contains("财") == true || tag.title?.contains("財") == true -> {
                    tvLuckyDirection.text = tag.value

                    llDirection.setOnClick {
                        tvDesc.text = tag.analysis ?: ""
                        tvDesc.arrowOffset = (0.59f)
                        tvLuckyColor.isSelected = false
                        tvLuckyNum.isSelected = false
                        tvLuckyDirection.isSelected = true
                        llDirection.isSelected = true
                        llDirection.isSelected = true
                        llColor.isSelected = false
                        llNum.isSelected = false
                        llFood.isSelected = false
                        tvLuckyFood.isSelected = false

                        tvColorLabel.isSelected = false
                        tvNumLabel.isSelected = false
                        tvDirectionLabel.isSelected = true
                        tvFoodLabel.isSelected = false
                    }
                }
                else -> {
                    // Tags that match none of the titles above land here, so when several fall
                    // through, the last one wins.
                    tvLuckyFood.text = tag.value

                    llFood.setOnClick {
                        tvDesc.text = tag.analysis ?: ""
                        tvDesc.arrowOffset = (0.85f)
                        tvLuckyColor.isSelected = false
                        tvLuckyNum.isSelected = false
                        tvLuckyDirection.isSelected = false
                        tvLuckyFood.isSelected = true
                        llDirection.isSelected = false
                        llColor.isSelected = false
                        llNum.isSelected = false
                        llFood.isSelected = true

                        tvColorLabel.isSelected = false
                        tvNumLabel.isSelected = false
                        tvDirectionLabel.isSelected = false
                        tvFoodLabel.isSelected = true
                    }

                }
            }
        }
    }

    /**
     * Writes the week-of-year number and the year and month of that week's Saturday, so a week
     * that crosses a month end shows the month in which its Saturday falls. The calendar passed in
     * is changed in place, and which Saturday counts depends on the calendar's first day of week.
     */
    private fun formatDateText(context: Context, calendar: Calendar, forWeek: Boolean = false): String {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        return context.resources.getString(R.string.fate_week_chart_date, calendar.get(Calendar.WEEK_OF_YEAR), calendar.formatCalendarDate("yyyy年MM月"))
    }

    /**
     * Runs once per created view; the tabs it builds are relabelled, not rebuilt, by bindView.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderWeekChartBinding =
            FateHolderWeekChartBinding.inflate(inflater, parent, false).apply {
                tabLayout.setTabRippleColorResource(android.R.color.transparent)
                // Clearing the ripple color as well as setting it transparent leaves tab presses
                // with no ripple at all.
                tabLayout.tabRippleColor = null
                val currDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let {
                    if (it == Calendar.SUNDAY) {
                        Calendar.FRIDAY
                    } else {
                        it - 2
                    }
                }
                // Each new binding resets the shared selection to today, whatever another card had
                // selected.
                this@WeekChartHolder.tabIndex = currDayOfWeek

                // Removes any tabs declared in the layout before adding exactly seven, so
                // getTabAt(0..6) in bindView finds these custom views.
                tabLayout.removeAllTabs()
                val weeks = parent.context.resources.getStringArray(R.array.fate_weeks)
                for (i in 0..6) {
                    val tab = tabLayout.newTab()

                    val tabBinding = FateWeekTabItemBinding.inflate(parent.getLayoutInflater()).apply {
                        // Unlike bindView, this marks today without checking the week; bindView
                        // overwrites the label on the first bind.
                        tabText = if (currDayOfWeek == i) "今日" else weeks[i]
                    }
                    tab.customView = tabBinding.root
                    tabLayout.addTab(tab)
                }
            }
}
