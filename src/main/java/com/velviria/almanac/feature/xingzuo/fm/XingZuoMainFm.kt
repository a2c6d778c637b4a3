/*
 * Shows a seven-day tab strip over a ViewPager2 of day pages, four star ratings for the chosen
 * day, and the current record's avatar, name, birthday and zodiac sign. Selecting a tab passes
 * that day's Calendar to XingZuoMainVm, whose selectData then sets the ratings. Record updates
 * from RecordModelCache notify the same view model and refresh the header. showLuckDialog stores
 * its type in showType, so a later todayData update from the activity-scoped YunShiMainVm shows
 * the dialog again, until the dialog is destroyed.
 */
package com.velviria.almanac.feature.xingzuo.fm

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.adapter.FragmentPagerAdapter
import com.velviria.almanac.base.util.ZodiacUtils
import com.velviria.almanac.expansion.bindTabChangeListener
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.XingzuoFmMainBinding
import com.velviria.almanac.feature.xingzuo.vm.XingZuoMainVm
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.feature_module.type.LuckType
import com.velviria.almanac.yunshi.dialog.YunShiLuckDialog
import com.velviria.almanac.yunshi.vm.YunShiMainVm
import app.almanac.display.DateUtils
import account.RecordModelCache
import service.ServiceLocator
import java.util.Calendar

class XingZuoMainFm : BaseBindingFragment<XingzuoFmMainBinding>() {

    /**
     * Scoped to the activity, so its todayData is shared with other fragments of that activity;
     * the luck dialog reads from it.
     */
    private val viewModel by activityViewModels<YunShiMainVm>()
    private val xingZuoMainVm by viewModels<XingZuoMainVm>()

    private val fms = mutableListOf<Fragment>()
    /**
     * Type of the open luck dialog, or null when none is open. The dialog's ON_DESTROY observer
     * sets it back to null.
     */
    private var showType: LuckType? = null

    /**
     * Builds dateList and fms in the same order, so index i in either means today plus i days.
     * Called from initViews after the binding exists.
     */
    private fun initCalendarTab() {
        val currentCal = Calendar.getInstance()
        val dateList = arrayListOf<Calendar>()
        // One tab per day, starting today
        repeat(7) {
            // Each tab gets its own clone. For it = 3, the clone is moved to three days after
            // today, while currentCal stays on today.
            val date = currentCal.clone() as Calendar
            date.add(Calendar.DATE, it)
            dateList.add(date)

            // 创建 Fragment
            val calendarFragment = ServiceLocator.get().getCalendarService().createDayFragment(date, true)
            fms.add(calendarFragment)
        }

        // 将 ViewPager2 的 offscreenPageLimit 设置为 Fragment 数量减 1
        viewBinding.viewPager.offscreenPageLimit = fms.size - 1
        viewBinding.viewPager.adapter = FragmentPagerAdapter(requireActivity(), fms)

        // 设置 RecyclerView 的 overScrollMode 和缓存大小
        val rv: RecyclerView? = viewBinding.viewPager.children.firstNotNullOfOrNull { it as? RecyclerView }
        rv?.overScrollMode = View.OVER_SCROLL_NEVER
        rv?.setItemViewCacheSize(fms.size)

        viewBinding.tabDayLayout.bindTabChangeListener(fms) { tab, isSelect ->
            if (isSelect) {
                // tab.position indexes dateList, which is in the same order as fms.
                xingZuoMainVm.setSelectCalendar(dateList[tab.position])
            }
            tab.customView?.findViewById<TextView>(R.id.tvTab)!!.paint.isFakeBoldText = isSelect
            tab.customView!!.isSelected = isSelect
        }
        TabLayoutMediator(viewBinding.tabDayLayout, viewBinding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.xingzuo_main_tab)
            val tabDate = dateList[position]
            val tvTab = tab.customView?.findViewById<TextView>(R.id.tvTab)!!
            // For step 0 the label is 今天 and for step 1 it is 明天. Any other step shows the day of
            // the month, so a tab dated the 15th reads "15".
            val step = DateUtils.absDaysBetween(Calendar.getInstance(), tabDate)
            when (step) {
                0 -> tvTab.text = "今天"
                1 -> tvTab.text = "明天"
                else -> {
                    tvTab.text = tabDate.get(Calendar.DAY_OF_MONTH).toString()
                }
            }
        }.attach()
    }

    override fun initViews() {
        viewBinding.btnArchives.setOnClick {
            ServiceLocator.get().getAlmanacService()?.openMain(requireContext())
        }
        xingZuoMainVm.selectData.observe(this) {
            // When there is no data for the chosen day, all four ratings are reset to zero.
            if (it == null) {
                viewBinding.ratingZongHe.rating = 0.0f
                viewBinding.ratingGanQing.rating = 0.0f
                viewBinding.ratingGongZuo.rating = 0.0f
                viewBinding.ratingCaiYun.rating = 0.0f
            } else {
                viewBinding.ratingZongHe.rating = it.generalStar
                viewBinding.ratingGanQing.rating = it.emotionStar
                viewBinding.ratingGongZuo.rating = it.careerStar
                viewBinding.ratingCaiYun.rating = it.wealthStar
            }
        }

        // 更新档案
        RecordModelCache.instance.getRecordLiveData().observe(this) {
            // The view model is notified before the header views are refreshed.
            xingZuoMainVm.onArchivesChange()

            viewBinding.ivAvatar.setImageResource(if (it.isMale) R.mipmap.archives_avatar_man else R.mipmap.archives_avatar_woman)
            viewBinding.tvUserName.text = it.name

            // The birthday is parsed with the yyyyMMddHHmmss pattern. If it is missing or cannot
            // be parsed, the current time is used.
            val bir = it.birthday?.parseCalendar("yyyyMMddHHmmss") ?: Calendar.getInstance()
            val calendarType = if (it.isSolar) "公历" else "农历"
            val birStr = "$calendarType${bir?.time?.formatDateLocale("yyyy年MM月dd日HH时")}"
            viewBinding.tvBirthday.text = birStr

            viewBinding.tvXingZuo.text = ZodiacUtils.getZodiacName(bir)
            viewBinding.ivXingZuo.setImageResource(ZodiacUtils.getZodiacIconRes(bir))
        }

        // The dialog is shown again only if a dialog type was recorded before.
        viewModel.todayData.observe(this) {
            showType?.let {
                showLuckDialog(it)
            }
        }

        initCalendarTab()
    }

    fun showLuckDialog(type: LuckType) {
        // If todayData has no value yet, the method returns without showing anything.
        val shi = viewModel.todayData.value ?: return
        YunShiLuckDialog().apply {
            lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            this@XingZuoMainFm.showType = null
                        }

                        else -> {}
                    }
                }
            )
        }.show(requireActivity(), type, shi)
        // Set after show(). The observer added above clears it when the dialog is destroyed.
        showType = type
    }
}
