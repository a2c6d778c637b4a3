/*
 * Shows a swipeable daily almanac card that pairs a month grid with a pager holding one page per
 * day, all inside a single reusable list item. Page positions and calendar days convert through
 * one shared base date, so getPageIndex and getDateForOffset are inverses and every page change or
 * date pick passes through them. Swiping updates the header text and month grid and reports the
 * new date to onDateChange, while picking a day in the grid moves the pager to that day. A VIP
 * mask over the card follows the VIP service, and settings changes are pushed into the month grid
 * from outside.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.almanac.HuangLiContract
import app.almanac.display.DateUtils
import app.nav.ModuleRouter
import com.velviria.almanac.util.res.AlmanacPrefs
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeQuickBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangli2Binding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getFeixingHuLu
import com.velviria.almanac.expansion.getJiDescription
import com.velviria.almanac.expansion.getJiShenList
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.getNaYinWuXing
import com.velviria.almanac.expansion.getTaiShen
import com.velviria.almanac.expansion.getWuHou
import com.velviria.almanac.expansion.getYiDescription
import com.velviria.almanac.expansion.isRestDay
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.monthview.cons.DPMode
import callback.AlmanacClickCallback
import account.VipManager
import service.ServiceLocator
import java.util.Calendar

/**
 * The view is inflated once, in the constructor, and onCreateViewHolder wraps that same binding,
 * so every holder this binder returns shares one root view.
 */
class AlmanacNewHuangliHolder(lifecycleOwner: LifecycleOwner, calendar: Calendar, parent: ViewGroup, private val newHuangLiCallback: HuangLiContract, onDateChange:(Calendar)->Unit) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {
    private val binding: AlmanacNewHuangli2Binding = AlmanacNewHuangli2Binding.inflate(parent.getLayoutInflater(), parent, false).apply {
        tvSolarDate.text = calendar.formatCalendar("yyyy年MM月")
        tvSolarDate.setOnClick { newHuangLiCallback.refresh() }

        // The week start is read from preferences only here and in refreshWeekIndicator, so a
        // later preference change shows only after that method is called.
        weekIndicator.setWeekStart(AlmanacPrefs.getFirstDayOfWeek(Utils.getContext()))
        monthView.run {
            setMode(DPMode.SINGLE)
            // When no almanac config is available, each of these four display flags falls back to
            // false.
            setShowGanzhi(ServiceLocator.getInstance().getAlmanacConfig()?.isShowGanzhi() ?: false)
            setShowJianChu(ServiceLocator.getInstance().getAlmanacConfig()?.isShowJianChu() ?: false)
            setShowHuangDao(ServiceLocator.getInstance().getAlmanacConfig()?.isShowHuangDao() ?: false)
            setShowNianBa(ServiceLocator.getInstance().getAlmanacConfig()?.isShowNianBa() ?: false)
            // A null pick is ignored; otherwise the pager is moved to the picked solar date, and
            // the month grid is synced from the page change listener.
            setOnDatePickedListener { selectDay, _, _, _ ->
                if (selectDay == null) return@setOnDatePickedListener
                jumpToDate(selectDay.solar)
            }
            // Calendar.MONTH is zero-based and is passed through unchanged, the same as in the
            // page change listener below.
            setDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        pageWidget.setPageMode(2)
        pageWidget.setAdapter(DayAdapter())
        // Each page index is turned back into a calendar day, so the header, the month grid and
        // the outside callback all see the day now showing in the pager.
        pageWidget.setPageChangeListener { index ->
            val currentDate = getDateForOffset(index)
            tvSolarDate.text = currentDate.formatCalendar("yyyy年MM月")

            monthView.setDate(
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)
            )

            monthView.postInvalidate()
            onDateChange(currentDate)
        }
        // The pager opens on the constructor's calendar, converted to a page index from the shared
        // base date.
        pageWidget.jumpToPage(getPageIndex(calendar))
        blockVipMask.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }
    }

    /**
     * This runs after the binding property initializer because Kotlin runs initializers in
     * declaration order, so binding is already set here.
     */
    init {
        VipManager.getVipService().observe(lifecycleOwner) {
            binding.blockVipMask.run {
                // The emitted value is not used; each emission rechecks VipManager.isVip() and
                // hides the mask for VIP users.
                visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Known keys toggle a single month-grid flag, a null key reloads all four flags from the
     * config, and any other key returns before the redraw, so unrelated settings cause no
     * invalidation.
     */
    fun applySettingChange(key: String?, newValue: Boolean) {
        when (key) {
            "SETTING_CALENDAR_GANZHI" -> binding.monthView.setShowGanzhi(newValue)
            "SETTING_CALENDAR_NIANBA" -> binding.monthView.setShowNianBa(newValue)
            "SETTING_CALENDAR_HUANGDAO" -> binding.monthView.setShowHuangDao(newValue)
            "SETTING_CALENDAR_SHIERSHEN" -> binding.monthView.setShowJianChu(newValue)
            // If the service locator or its config is null, nothing is reloaded, but the grid is
            // still redrawn below.
            null -> {
                ServiceLocator.getInstance()?.getAlmanacConfig()?.let {
                    binding.monthView.setShowGanzhi(it.isShowGanzhi())
                    binding.monthView.setShowJianChu(it.isShowJianChu())
                    binding.monthView.setShowHuangDao(it.isShowHuangDao())
                    binding.monthView.setShowNianBa(it.isShowNianBa())
                }
            }
            else -> return
        }
        // This is reached only for the four known keys and for null.
        binding.monthView.postInvalidate()
    }

    fun refreshMonthView() {
        binding.monthView.postInvalidate()
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * Each adapter position is a day offset from the shared base date, and each bind rebuilds the
     * whole page from that day's cached almanac data.
     */
    private inner class DayAdapter : RecyclerView.Adapter<RecyclerHolder>() {
        /**
         * This calculator is created once per adapter and is passed to Lunar to turn stem and
         * branch indices into text.
         */
        private val calculator = LunarDataFactory(Utils.getContext())
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The cast relies on this adapter's own onCreateViewHolder, which always builds
            // holders from AlmanacBinderHuangliModeQuickBinding.
            val itemBinding = holder.binding as AlmanacBinderHuangliModeQuickBinding
            val currentDate = getDateForOffset(position)
            val huanglid = AlmanacHelper.getCachedAlmanacData(holder.context, currentDate)
            // Selection state is used here to mark rest days, so the layout can style them
            // differently.
            itemBinding.root.isSelected =huanglid.isRestDay()
            itemBinding.tvLunarDate.text = huanglid.lunarMonthDay
            itemBinding.tvLunarYear.text = String.format(
                "${huanglid.lunarYearStr}年"
            )

            itemBinding.tvWeekCn.text = huanglid.weekCNStr
            itemBinding.tvWeekEn.text = huanglid.weekENStr
            if (huanglid.jieqi == -1) {
                //不是节气
                val jqHuangli = FestivalHelper.getAlmanacByJieQi(huanglid, true)
                val jqStr = FestivalHelper.getSolarTermName(jqHuangli.jieqi)
                val jqDayCnt = DateUtils.absDaysBetween(huanglid.solar, jqHuangli.solar)
                itemBinding.tvSolarTerms.text = String.format("距%s%s天", jqStr, jqDayCnt)
            } else
                itemBinding.tvSolarTerms.text = huanglid.jieQiTimeStr

            itemBinding.tvHuangDaoTitle.text = huanglid.huangdaoStr
            itemBinding.tvHuangDao.text = huanglid.xingshenStr
            itemBinding.tvBadZodiacTitle.text = huanglid.animalzcStr
            itemBinding.tvBadZodiac.text = huanglid.animalcsnsStr
            itemBinding.ivTodayAnimal.setImageResource(getAnimalDrawableId(itemBinding.root.context, huanglid.animal))
            itemBinding.ivChongAnimal.setImageResource(getAnimalDrawableId(itemBinding.root.context, huanglid.animalzc))

            itemBinding.tvYi.text = huanglid.getYiDescription(2)
            itemBinding.tvJi.text = huanglid.getJiDescription(2)
            itemBinding.tvXi.text = huanglid.xishenfwStr
            itemBinding.tvCai.text=huanglid.caishenfwStr
            itemBinding.tvGui.text=huanglid.guishenfwStr
            itemBinding.tvSheng.text=huanglid.shengmenfwStr


            // The day index is reduced modulo 10 for the stem and modulo 12 for the branch; for
            // example, 25 gives stem index 5 and branch index 1.
            itemBinding.tvWuXingGan.text=Lunar.getTianGanString(huanglid.cyclicalDay % 10, calculator)
            itemBinding.tvWuXingZhi.text=Lunar.getDiZhiString(huanglid.cyclicalDay % 12, calculator)
            // Only the first character of the nayin text is shown.
            itemBinding.tvWuXingNaYin.text= huanglid.getNaYinWuXing().take(1)
            itemBinding.tvXingXiu.text=huanglid.xingXiuStr
            itemBinding.tvWuXingShiErShen.text=huanglid.jianChuStr
            itemBinding.tvShiChen.text= huanglid.shichenGanStr
            // The hour cell shows three lines: stem, branch, then lucky or unlucky.
            itemBinding.tvShiChen.append("\n")
            itemBinding.tvShiChen.append(huanglid.shichenZhiStr)
            itemBinding.tvShiChen.append("\n")
            itemBinding.tvShiChen.append(huanglid.shichenjixiongStr)


            val sb = StringBuilder()
            val sb1 = StringBuilder()
            val sb2 = StringBuilder()

            // The four cyclical strings are joined after removing every '#', and the loop below
            // splits the result character by character.
            sb.append(huanglid.cyclicalYearStr.replace("#", ""))
            sb.append(huanglid.cyclicalMonthStr.replace("#", ""))
            sb.append(huanglid.cyclicalDayStr.replace("#", ""))
            sb.append(huanglid.cyclicalTimeStr.replace("#", ""))
            // Even positions go to the first line, odd positions to the second
            for ((index, value) in sb.withIndex()) {
                // For a joined string ABCDEFGH, the first line becomes "A C E G" and the second "B
                // D F H", so the characters alternate between the two lines.
                if (index % 2 == 0) {
                    if (sb1.isNotEmpty())
                        sb1.append(" ")
                    sb1.append(value.toString())
                }else {
                    if (sb2.isNotEmpty())
                        sb2.append(" ")
                    sb2.append(value.toString())
                }
            }

            itemBinding.tvSiZhu.text = sb1
            itemBinding.tvSiZhu.append("\n" + sb2)

            // Full-width spaces in the two labels are replaced with ASCII spaces before both are
            // shown on separate lines.
            var gan=huanglid.pzGanLabel.replace("　"," ")
            var zhi=huanglid.pzZhiLabel.replace("　"," ")

            itemBinding.tvPengZu.text=String.format("$gan\n$zhi")

            val luckyZodiac = getAppStringArray(R.array.oms_mmc_animals)

            // luckyzodiac must hold at least three indices, each valid in the animals string
            // array, or the lookups below throw.
            val luckies = huanglid.luckyzodiac
            itemBinding.tvLuckZodiac.text = luckyZodiac[luckies[0]]
            itemBinding.tvLuckZodiac.append("\n" + luckyZodiac[luckies[1]] + " " + luckyZodiac[luckies[2]])

            // Each space in the tai shen text becomes a line break.
            itemBinding.tvTaiShen.text = huanglid.getTaiShen().replace(" ", "\n")
            itemBinding.tvRiLu.text = huanglid.getFeixingHuLu()
            itemBinding.tvWuHo.text = huanglid.getWuHou()
            // The text is cleared first because holders are reused and the loop below only
            // appends.
            itemBinding.tvLuckStar.text = ""
            huanglid.getJiShenList().forEachIndexed { index, s ->
                if (index<6){
                    // At most six entries are shown, three per line: with six entries the text is
                    // "s0 s1 s2 ", a newline, then "s3 s4 s5 ".
                    if (index > 0 && index % 3 == 0) {
                        itemBinding.tvLuckStar.append("\n")
                    }
                    itemBinding.tvLuckStar.append("$s ")
                }
            }
            itemBinding.tvShiErShen.text = String.format("${huanglid.jianChuStr}日")
            // The good-activities and bad-activities blocks both open the same YiJi page for this
            // day.
            itemBinding.blockYi.setOnClick { v->
                ModuleRouter.openAlmanacAction(v.context,huanglid.solar,AlmanacType.YiJi)

            }
            itemBinding.blockJi.setOnClick {v->
                ModuleRouter.openAlmanacAction(v.context,huanglid.solar,AlmanacType.YiJi)
            }
            itemBinding.blockHours.setOnClick {
                ModuleRouter.openAuspiciousTime(it.context,huanglid.solar)
            }
            itemBinding.blockSiZhu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.SiZhu)
            }
            itemBinding.blockPengZu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.PengZuBaiJi)

            }
            // The click reaches the callback only when the contract passed in also implements
            // AlmanacClickCallback; otherwise the tap does nothing.
            itemBinding.blockDirection.setOnClick {v->
                (getCallback() as? AlmanacClickCallback)?.let {callback->
                    callback.onItemClick(huanglid, 22)
                }
            }
            itemBinding.blockHuangDao.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.HuangDao)

            }
            itemBinding.blockBadZodiac.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.ChongSha)

            }
            itemBinding.blockTaiShen.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.TaiShen)

            }
            itemBinding.blockRiLu.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.RiLu)

            }
            itemBinding.blockWuHo.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.WuHou)

            }
            itemBinding.blockLuckStar.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.JiShen)

            }
            itemBinding.tvShiErShen.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.ShiErShen)

            }
            itemBinding.blockLuckZodiac.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.XingYunShengXiao)

            }
            itemBinding.blockWuXing.setOnClick {
                ModuleRouter.openAlmanacAction(it.context,huanglid.solar,AlmanacType.WuXing)

            }
        }

        /**
         * The drawable is looked up by name from the animal index, and the catch returns the
         * index-0 drawable if the lookup throws.
         */
        private fun getAnimalDrawableId(context: Context, animalIndex: Int): Int =
            try {
                context.resources.getIdentifier(
                    "almanac_animal_green_$animalIndex",
                    "drawable",
                    context.packageName
                )
            } catch (e: Exception) {
                R.drawable.almanac_animal_green_0
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(AlmanacBinderHuangliModeQuickBinding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            ))
        }

        /**
         * This count bounds the page indices, and so the range of days, that getDateForOffset can
         * be asked for.
         */
        override fun getItemCount(): Int = 73049
    }

    // The page index is the day offset from HuangLiFactory's start date
    private fun getPageIndex(calendar: Calendar): Int {
        // This is the inverse of getDateForOffset; the day count is cut to Int so it can serve as
        // a pager index.
        return LunarUtil.daysBetween(HuangLiFactory.START_CALENDAR, calendar).toInt()
    }

    /**
     * A new Calendar is built on each call, so callers may change the result freely; offset 0
     * gives the base date and offset 31 gives the day 31 days later.
     */
    private fun getDateForOffset(offset: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = HuangLiFactory.START_MILLIS
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return calendar
    }

    /**
     * Only the pager is moved here, and any resync of the header or month grid is left to the page
     * change listener.
     */
    fun jumpToDate(calendar: Calendar)
    {
        binding.pageWidget.jumpToPage(getPageIndex(calendar))
    }

    /**
     * Rereads the first weekday from preferences, then redraws the month grid so it matches the
     * indicator.
     */
    fun refreshWeekIndicator() {
        binding.weekIndicator.setWeekStart(AlmanacPrefs.getFirstDayOfWeek(Utils.getContext()))
        binding.monthView.postInvalidate()
    }

    /**
     * Exposes the contract passed to the constructor; the direction block casts it to reach
     * AlmanacClickCallback.
     */
    fun getCallback(): HuangLiContract {
        return newHuangLiCallback
    }
}
