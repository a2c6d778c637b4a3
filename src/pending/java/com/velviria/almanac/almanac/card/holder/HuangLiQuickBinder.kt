/*
 * Builds one almanac card that pairs a month grid with a day-by-day almanac pager and keeps the
 * two in step. The whole view is inflated once in init, and every holder wraps that same root.
 * Pages are indexed by whole days from HuangLiFactory.startDate: getDayIndex turns a Calendar into
 * a page index, and getDateByOffset turns an index back into a Calendar. Picking a grid day calls
 * jumpToDate to move the pager, and each page change updates the header, the grid and the
 * onDateChange callback. The inner adapter computes each day's AlmanacData when a page is bound
 * and fills the text fields and click targets from it.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil as DayCounter
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeQuickBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangli2Binding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.LunarDataFactory as AlmanacStrings
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.isSelectedDay
import com.velviria.almanac.expansion.jiText
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.luckStars
import com.velviria.almanac.expansion.naYin
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.expansion.riLu
import com.velviria.almanac.expansion.stringArray
import com.velviria.almanac.expansion.taiShen
import com.velviria.almanac.expansion.wuHo
import com.velviria.almanac.expansion.yiText
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import com.velviria.almanac.widget.monthview.cons.DPMode
import action.ActionLauncher
import com.velviria.almanac.manager.AlmanacManager
import decor.DecorHelper
import huangli.HuangLiHelper
import solarterm.SolarTermCalc
import weeklabel.WeekLabelProvider
import java.util.Calendar


/**
 * showDatePicker runs on each header tap, and onDateChange runs after each page change; both
 * lambdas are captured by listeners set in init.
 */
class HuangLiQuickBinder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    showDatePicker: () -> Unit,
    onDateChange: (Calendar) -> Unit
) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    private val dpDecor = DecorHelper()
    /**
     * Created once in init, so the card is a single shared view rather than one view per item.
     */
    private val binding: AlmanacNewHuangli2Binding

    init {
        val inflater = parent.layoutInflater
        // Inflated with attachToParent false so the RecyclerView can attach the root itself.
        binding = AlmanacNewHuangli2Binding.inflate(inflater, parent, false)

        // Header
        val monthText = formatDate(calendar, "yyyy年MM月")
        // This header text starts at the month of the constructor's calendar and is replaced on
        // every page change.
        binding.tvSolarDate.text = monthText
        binding.tvSolarDate.onClick { showDatePicker() }

        val weekEntries = stringArray(R.array.alc_week_short)
        // The first and last entries of the week array are red and the rest are black; for a
        // seven-entry array that means indices 0 and 6.
        val labels = Array(weekEntries.size) { index ->
            val weekText = weekEntries[index]
            WeekLabelLayout.Label().also {
                it.text = weekText
                it.colorRes = if (index == 0 || index == 6) {
                    R.color.oms_mmc_red
                } else {
                    R.color.oms_mmc_black
                }
            }
        }
        binding.weekIndicator.setLabels(labels)

        // MonthView
        binding.monthView.setMode(DPMode.SINGLE)
        // Settings may be null, and the comparisons with true make each flag default to false in
        // that case.
        val settings = AlmanacManager.getInstance().settings
        binding.monthView.setShowGanzhi(settings?.isShowGanzhi == true)
        binding.monthView.setShowJianChu(settings?.isShowJianChu == true)
        binding.monthView.setShowHuangDao(settings?.isShowHuangDao == true)
        binding.monthView.setShowNianBa(settings?.isShowNianBa == true)
        
        // Only a non-null result acts, and the other listener arguments are ignored; moving the
        // pager then triggers the page listener, which sets the grid date again.
        binding.monthView.setOnDatePickedListener { result, _, _, _ ->
            if (result != null) {
                val date = result.solar
                // 选中日期，滚动黄历分页到该日期
                jumpToDate(date)
            }
        }
        
        // The decor is refreshed before it is attached, so the first draw uses current decor data.
        dpDecor.refresh()
        binding.monthView.setDPDecor(dpDecor)
        // Calendar.MONTH is zero-based and is passed on unchanged.
        binding.monthView.setDate(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // 黄历分页
        binding.pageWidget.setPageMode(2)
        binding.pageWidget.setAdapter(QuickHuangLiAdapter())
        
        // The position is turned back into a date, the header and grid follow it, and
        // postInvalidate asks the grid to redraw before the caller is notified.
        binding.pageWidget.setPageChangeListener { position ->
            val date = getDateByOffset(position)
            binding.tvSolarDate.text = formatDate(date, "yyyy年MM月")
            binding.monthView.setDate(
                date[Calendar.YEAR],
                date[Calendar.MONTH],
                date[Calendar.DAY_OF_MONTH]
            )
            binding.monthView.postInvalidate()
            onDateChange(date)
        }
        
        // The pager opens on the constructor's day, using the same day-offset mapping as every
        // other page lookup.
        val todayIndex = getDayIndex(calendar)
        binding.pageWidget.setCurrentPage(todayIndex)
        
        // The VIP mask opens the VIP screen from the tapped view's context.
        binding.blockVipMask.onClick { ActionLauncher.launchVip(it.context) }
    }

    /**
     * The page index is the whole-day count from HuangLiFactory.startDate, narrowed to Int; a day
     * ten days after the start maps to page 10.
     */
    private fun getDayIndex(calendar: Calendar): Int {
        return DayCounter.daysBetween(HuangLiFactory.startDate, calendar).toInt()
    }

    /**
     * This is the inverse of getDayIndex: it starts from startMillis and adds offset days, and
     * Calendar.add carries month and year rollover, so offset 0 gives the start day itself.
     */
    private fun getDateByOffset(offset: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = HuangLiFactory.startMillis
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return calendar
    }

    /**
     * Left empty because the content is driven by the pager and the month grid, not by the bound
     * item.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * A known key toggles one grid flag, null reloads all four flags from settings, and any other
     * key returns before the redraw; note that the SHIERSHEN key drives setShowJianChu.
     */
    fun updateSettings(key: String?, value: Boolean) {
        when (key) {
            "SETTING_CALENDAR_GANZHI" -> binding.monthView.setShowGanzhi(value)
            "SETTING_CALENDAR_NIANBA" -> binding.monthView.setShowNianBa(value)
            "SETTING_CALENDAR_HUANGDAO" -> binding.monthView.setShowHuangDao(value)
            "SETTING_CALENDAR_SHIERSHEN" -> binding.monthView.setShowJianChu(value)
            null -> {
                // If settings is null, no flag changes but the grid is still invalidated.
                val settings = AlmanacManager.getInstance()?.settings
                if (settings != null) {
                    binding.monthView.setShowGanzhi(settings.isShowGanzhi)
                    binding.monthView.setShowJianChu(settings.isShowJianChu)
                    binding.monthView.setShowHuangDao(settings.isShowHuangDao)
                    binding.monthView.setShowNianBa(settings.isShowNianBa)
                }
            }
            else -> return
        }
        binding.monthView.postInvalidate()
    }

    /**
     * This only refreshes the decor data and does not invalidate the grid itself.
     */
    fun refreshDecor() {
        dpDecor.refresh()
    }

    /**
     * The page change listener then syncs the header, the grid and onDateChange.
     */
    fun jumpToDate(calendar: Calendar) {
        val index = getDayIndex(calendar)
        binding.pageWidget.setCurrentPage(index)
    }

    /**
     * Replaces the labels and colours built in init with the ones from WeekLabelProvider.
     */
    fun refreshWeekLabels() {
        val labels = WeekLabelProvider.labelsFor(Utils.appContext())
        binding.weekIndicator.setLabels(labels)
        binding.monthView.postInvalidate()
    }

    /**
     * Quick Mode 专用的黄历 Adapter
     */
    private inner class QuickHuangLiAdapter : RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * Built once per adapter from the application context and reused for stem and branch names
         * on every bind.
         */
        private val almanacStrings: AlmanacStrings = AlmanacStrings(Utils.appContext())

        /**
         * The resource name is built from the index, so index 3 looks up "almanac_animal_green_3";
         * the green_0 fallback is used only when the lookup throws.
         */
        private fun getAnimalIconRes(context: Context, animalIndex: Int): Int {
            try {
                val resName = "almanac_animal_green_$animalIndex"
                return context.resources.getIdentifier(resName, "drawable", context.packageName)
            } catch (e: Exception) {
                return R.drawable.almanac_animal_green_0
            }
        }

        /**
         * A fixed page count, so positions 0 to 73048 map to day offsets from the start date.
         */
        override fun getItemCount(): Int = 73049

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeQuickBinding.inflate(parent.layoutInflater, parent, false)
            // Unlike the outer binder, this holder is built from the binding object, which
            // onBindViewHolder gets back through getBinding.
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.getBinding<AlmanacBinderHuangliModeQuickBinding>()
            // Almanac data is recomputed on every bind, with no cache kept between pages.
            val date = getDateByOffset(position)
            val data = AlmanacCalculator.getAlmanacData(holder.context, date)
            
            binding.root.isSelected = data.isSelectedDay
            binding.tvLunarDate.text = data.lunarMonthDay
            binding.tvLunarYear.text = String.format("${data.lunarYearStr}年")
            binding.tvWeekCn.text = data.weekCNStr
            binding.tvWeekEn.text = data.weekENStr
            // A jieqi of -1 means the day is not a solar term, so the view shows the days left
            // until the next term, as in 距<name>5天; otherwise it shows the term's time text.
            if (data.jieqi == -1) {
                // 当天不是节气：显示距下一个节气的天数
                val next = HuangLiHelper.nextJieQi(data, true)
                val name = Lunar.getJieQiString(next.jieqi)
                val day = SolarTermCalc.daysBetween(data.solar, next.solar)
                binding.tvSolarTerms.text = String.format("距%s%s天", name, day)
            } else {
                binding.tvSolarTerms.text = data.jieQiTimeStr
            }

            // 黄道
            binding.tvHuangDaoTitle.text = data.huangdaoStr
            binding.tvHuangDao.text = data.xingshenStr

            // 冲煞
            binding.tvBadZodiacTitle.text = data.animalzcStr
            binding.tvBadZodiac.text = data.animalcsnsStr

            // 生肖冲煞图标
            val badIcon1 = getAnimalIconRes(binding.root.context, data.animal)
            binding.ivTodayAnimal.setImageResource(badIcon1)
            val badIcon2 = getAnimalIconRes(binding.root.context, data.animalzc)
            binding.ivChongAnimal.setImageResource(badIcon2)

            // 宜忌（2行）
            binding.tvYi.text = data.yiText(2)
            binding.tvJi.text = data.jiText(2)

            // 喜神 / 财神 / 贵神 / 生门方位
            binding.tvXi.text = data.xishenfwStr
            binding.tvCai.text = data.caishenfwStr
            binding.tvGui.text = data.guishenfwStr
            binding.tvSheng.text = data.shengmenfwStr

            // 五行
            binding.tvWuXingGan.text = Lunar.getTianGanString(data.cyclicalDay % 10, almanacStrings)
            binding.tvWuXingZhi.text = Lunar.getDiZhiString(data.cyclicalDay % 12, almanacStrings)
            // Only the last character of the na yin text is shown.
            binding.tvWuXingNaYin.text = data.naYin.takeLast(1)

            // 星宿 / 建除十二神 / 时辰
            binding.tvXingXiu.text = data.xingXiuStr
            binding.tvWuXingShiErShen.text = data.jianChuStr
            // Three lines: time stems, time branches, then the lucky or unlucky marks.
            binding.tvShiChen.text = data.shichenGanStr
            binding.tvShiChen.append("\n")
            binding.tvShiChen.append(data.shichenZhiStr)
            binding.tvShiChen.append("\n")
            binding.tvShiChen.append(data.shichenjixiongStr)

            // 四柱：天干在第一行，地支在第二行
            val sb = StringBuilder()
            val line1 = StringBuilder()
            val line2 = StringBuilder()
            sb.append(data.cyclicalYearStr.replace("#", ""))
            sb.append(data.cyclicalMonthStr.replace("#", ""))
            sb.append(data.cyclicalDayStr.replace("#", ""))
            sb.append(data.cyclicalTimeStr.replace("#", ""))
            var i = 0
            while (i < sb.length) {
                val currentChar = sb[i]
                if (i % 2 == 0) {
                    if (line1.isNotEmpty()) line1.append(" ")
                    line1.append(currentChar.toString())
                } else {
                    if (line2.isNotEmpty()) line2.append(" ")
                    line2.append(currentChar.toString())
                }
                i++
            }
            binding.tvSiZhu.text = line1
            binding.tvSiZhu.append("\n$line2")

            // 彭祖百忌
            val gan = data.pzGanLabel.replace("\u3000", " ")
            val zhi = data.pzZhiLabel.replace("\u3000", " ")
            binding.tvPengZu.text = String.format("${gan}\n${zhi}")

            // 幸运生肖 / 胎神 / 日禄 / 物候 / 吉神
            val animals = stringArray(R.array.oms_mmc_animals)
            binding.tvLuckZodiac.text = animals[data.luckyzodiac[0]]
            binding.tvLuckZodiac.append("\n" + animals[data.luckyzodiac[1]] + " " + animals[data.luckyzodiac[2]])
            // Each space in the tai shen text becomes a line break.
            binding.tvTaiShen.text = data.taiShen.replace(" ", "\n")
            binding.tvRiLu.text = data.riLu
            binding.tvWuHo.text = data.wuHo
            // At most six stars are shown, three per line, each followed by a space; with eight
            // stars, a line break comes before the fourth and the seventh and eighth are dropped.
            var j = 0
            binding.tvLuckStar.text = ""
            // 最多显示 6 个吉神，每行 3 个
            for (luckStar in data.luckStars) {
                if (j >= 6) break
                if (j > 0 && j % 3 == 0) {
                    binding.tvLuckStar.append("\n")
                }
                binding.tvLuckStar.append("$luckStar ")
                j++
            }
            // The jian chu name is shown again here with the 日 suffix.
            binding.tvShiErShen.text = String.format("${data.jianChuStr}日")

            // Listeners are set again on every bind, so a recycled page opens details for its
            // current day and not the one it showed before.
            bindClickEvents(binding, data)
        }

        /**
         * Each block opens a detail screen for this day's solar date: the yi and ji blocks both
         * open YiJi, while hours and direction have their own launchers.
         */
        private fun bindClickEvents(binding: AlmanacBinderHuangliModeQuickBinding, data: AlmanacData) {
            binding.blockYi.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockJi.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockHours.onClick {
                ActionLauncher.launchHours(it.context, data.solar)
            }
            binding.blockSiZhu.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.SiZhu)
            }
            binding.blockPengZu.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.PengZuBaiJi)
            }
            binding.blockDirection.onClick {
                ActionLauncher.launchDirection(it.context, data.solar)
            }
            binding.blockHuangDao.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.HuangDao)
            }
            binding.blockBadZodiac.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.ChongSha)
            }
            binding.blockTaiShen.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.TaiShen)
            }
            binding.blockRiLu.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.RiLu)
            }
            binding.blockWuHo.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.WuHou)
            }
            binding.blockLuckStar.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.JiShen)
            }
            binding.tvShiErShen.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.ShiErShen)
            }
            binding.blockLuckZodiac.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
            binding.blockWuXing.onClick {
                ActionLauncher.launchType(it.context, data.solar, AlmanacType.WuXing)
            }
        }
    }
}
