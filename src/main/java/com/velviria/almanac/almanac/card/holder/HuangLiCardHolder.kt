/*
 * Shows a pageable almanac card with one page per day, built once when the holder is created and
 * reused as the card's only view. The inner DayPagerAdapter turns each page position into a date,
 * loads that day's cached AlmanacData and fills in dates, solar terms, hours, directions, deities
 * and festival tags, plus click targets that open detail screens through ModuleRouter. Paging runs
 * both ways. The previous/next arrows on a page call back into flipPage, which moves the widget by
 * one, and page changes the widget reports go out to onDateChange as a Calendar. setSelectedDate
 * drives the widget from outside and then matches its height to the visible page.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.almanac.HuangLiContract
import app.almanac.display.DateUtils
import app.festival.FestivalInfo
import app.func.TwoArgFunction
import app.nav.ModuleRouter
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.adapter.FestivalTagAdapter
import com.velviria.almanac.almanac.card.adapter.ShiChenAdapter
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeClassicBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getJiShenList
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.getLiuYao
import com.velviria.almanac.expansion.getMaxDate
import com.velviria.almanac.expansion.getMinDate
import com.velviria.almanac.expansion.getNaYinWuXing
import com.velviria.almanac.expansion.getNextDay
import com.velviria.almanac.expansion.getPreviousDay
import com.velviria.almanac.expansion.getShiChenListWithCurrentHour
import com.velviria.almanac.expansion.getTaiShen
import com.velviria.almanac.expansion.getXiongShenList
import com.velviria.almanac.expansion.isRestDay
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceHelper
import java.util.Calendar
import kotlin.jvm.functions.Function1

class HuangLiCardHolder(
    calendar: Calendar,
    parent: ViewGroup,
    newHuangLiCallback: HuangLiContract,
    onDateChange: TwoArgFunction<in Calendar, in Boolean, Unit>
) : AlmanacCardHolder() {

    /**
     * Inflated eagerly in the initializer, so the widget already holds its adapter and starting
     * page before any RecyclerView asks this holder for a view; both the arrow callback and the
     * page listener work on this same binding.
     */
    private val binding: AlmanacNewHuangliBinding =
        AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false).also { binding ->
            val jumpIndex = getDayIndex(calendar)
            binding.pageWidget.setPageMode(2)
            // Arrow taps inside a page report only a direction; flipPage turns that into a jump
            // relative to the widget's current page.
            val adapter = DayPagerAdapter(newHuangLiCallback) { isNext: Boolean ->
                flipPage(binding, isNext)
            }
            binding.pageWidget.setAdapter(adapter)
            // Each reported page position is converted back into a date and handed to the outer
            // onDateChange callback.
            binding.pageWidget.setPageChangeListener {
                notifyDateSelected(this, onDateChange, it)
            }
            // The jump comes after the adapter and listener are installed, so the widget has pages
            // to land on and the listener is in place.
            binding.pageWidget.jumpToPage(jumpIndex)
        }

    /**
     * Moves relative to the widget's current position, not the page whose arrow was tapped: from
     * page 100, isNext=true jumps to 101 and false to 99. Range checks against the min and max
     * dates happen in the arrow handlers before this is reached.
     */
    private fun flipPage(binding: AlmanacNewHuangliBinding, isNext: Boolean) {
        val nowPos = binding.pageWidget.pagePosition
        if (isNext) {
            binding.pageWidget.jumpToPage(nowPos + 1)
        } else {
            binding.pageWidget.jumpToPage(nowPos - 1)
        }
    }

    /**
     * Resolves the page position to its Calendar through getDateByOffset and passes it on with
     * false as the second argument.
     */
    private fun notifyDateSelected(
        holder: HuangLiCardHolder,
        onDateChange: TwoArgFunction<in Calendar, in Boolean, Unit>,
        pos: Int
    ) {
        val calendar = holder.getDateByOffset(pos)
        onDateChange.invoke(calendar, false)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        attachTime = System.currentTimeMillis()
    }


    /**
     * Inflates nothing: every call wraps the root built in the initializer, so all pages live
     * inside that one view.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * Nothing is bound here because each day page binds itself in
     * DayPagerAdapter.onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {

    }

    /**
     * The index comes from LunarUtil.getIndex with HuangLiFactory.f, so it must use the same day
     * numbering as the adapter positions; no jump is made when the widget is already on that page.
     */
    fun setSelectedDate(calendar: Calendar, animated: Boolean) {
        val index = LunarUtil.getIndex(HuangLiFactory.f, calendar).toInt()
        if (binding.pageWidget.pagePosition != index) {
            binding.pageWidget.jumpToPage(index)
        }
        // The height sync runs whether or not a jump happened, and any failure in it is printed
        // and swallowed so it does not reach the caller.
        try {
            val currentView = binding.pageWidget.currentView
            if (currentView != null) {
                syncHeight(currentView, binding.pageWidget)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 用于加载viewPage
     */
    private inner class DayPagerAdapter(
        private val callback: HuangLiContract,
        onDateChange: (Boolean) -> Unit
    ) :
        RecyclerView.Adapter<RecyclerHolder>() {
        /**
         * Direction callback for the arrows: true means next day and false means previous day.
         */
        private val dateChangeListener: (Boolean) -> Unit = onDateChange

        /**
         * Runs on every page bind, so the tag row is rebuilt each time: a fresh
         * FestivalTagAdapter, zeroed animator durations, and a 5dp spacing decoration added only
         * when none exists, since a recycled list would otherwise gain one more gap per bind.
         */
        private fun bindFestivalTags(
            binding: AlmanacBinderHuangliModeClassicBinding,
            data: AlmanacData
        ) {
            val tagAdapter = FestivalTagAdapter()
            // 取消掉动画
            binding.vTag.rvTag.itemAnimator?.addDuration = 0
            binding.vTag.rvTag.itemAnimator?.removeDuration = 0
            binding.vTag.rvTag.itemAnimator?.changeDuration = 0
            binding.vTag.rvTag.itemAnimator?.moveDuration = 0
            (binding.vTag.rvTag.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            binding.vTag.rvTag.adapter = tagAdapter
            if (binding.vTag.rvTag.itemDecorationCount == 0) {
                binding.vTag.rvTag.addItemDecoration(LinearDecoration().setSizeDp(5f))
            }

            // Display order: the solar-term tag comes first (type -1, id being the term number as
            // text), then each festival (type 0, id from the festival).
            val tagList: MutableList<FestivalInfo> = ArrayList()

            // 节气
            if (data.jieqi != -1) {
                tagList.add(
                    FestivalInfo(
                        -1,
                        data.jieQiName,
                        data.solar,
                        data.jieqi.toString() + ""
                    )
                )
            }

            // 节日
            data.festivalList?.forEach { tagList.add(FestivalInfo(0, it.name, data.solar, it.id.toString())) }

            // With no solar term and a null or empty festival list, the whole tag row is hidden.
            binding.vTag.root.visibility = if (tagList.isEmpty()) View.GONE else View.VISIBLE

            // The list is handed over in a posted runnable, so it reaches the adapter after the
            // current binding pass rather than during it.
            binding.vTag.root.post {
                refreshFestivalTags(tagAdapter, tagList)
            }
        }

        private fun refreshFestivalTags(
            tagAdapter: FestivalTagAdapter,
            tagList: MutableList<FestivalInfo>,
        ) {
            tagAdapter.resetNotify(tagList)
        }

        /**
         * Each day page gets its own twelve-column hour grid with item animations off; its
         * ShiChenAdapter receives data later, in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeClassicBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            ).also {
                it.rvHours.layoutManager = GridLayoutManager(parent.context, 12)
                it.rvHours.adapter = ShiChenAdapter()
                it.rvHours.itemAnimator = null
            }
            // RecyclerHolder keeps the binding so onBindViewHolder can cast it back to the page
            // binding type.
            return RecyclerHolder(binding)
        }

        /**
         * Every field and every click listener is reassigned on each bind, so recycled pages show,
         * and act on, only the day now bound.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.binding as AlmanacBinderHuangliModeClassicBinding
            val calendar = getDateByOffset(position)
            val data = AlmanacHelper.getCachedAlmanacData(holder.context, calendar)

            // Rest days are marked through the selected state, which state-based drawables in the
            // layout can pick up.
            binding.root.isSelected = isRestDay(data)

            // 阳历年月日~~ 农历详细信息
            binding.tvSolarDate.text =
                data.solar.formatCalendar("yyyy年MM月dd日")
            // Entries in the yi and ji data are joined by '#', which becomes a space; a null list
            // leaves the text null.
            binding.tvYi.text = data.yidata?.toString()?.replace("#", " ")
            binding.tvJi.text = data.jidata?.toString()?.replace("#", " ")

            // 拼接文字
            val week = holder.getString(R.string.alc_card_week_in_year, data.solar[Calendar.WEEK_OF_YEAR])
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a zero-based array
            // index: Monday (2) reads element 1.
            val weeks = holder.context.resources.getStringArray(R.array.calendar_week_array)
            val weekStr = weeks[data.solar[Calendar.DAY_OF_WEEK] - 1]

            // 农历年月日
            val year = String.format(data.cyclicalYearStr.replace("#", "") + "年")
            val month = " " + data.cyclicalMonthStr.replace("#", "") + "月"
            val day = " " + data.cyclicalDayStr.replace("#", "") + "日"
            binding.tvLunarDetail.text = year + month + day + " $weekStr $week"

            // 节气
            if (data.jieqi == -1) {
                // On a day that is not a solar term, the term from getAlmanacByJieQi(data, true)
                // is shown with the absolute day gap, so a gap of 5 reads 距, then the term name,
                // then 5天. On a term day the term's time string is shown instead.
                val jieqiData = FestivalHelper.instance.getAlmanacByJieQi(data, true)
                val jieqi = FestivalHelper.getSolarTermName(jieqiData.jieqi)
                val days = DateUtils.absDaysBetween(data.solar, jieqiData.solar)
                binding.tvSolarTerm.text =
                    String.format("距%s%s天", jieqi, days)
            } else {
                binding.tvSolarTerm.text = data.jieQiTimeStr
            }
            // The tap handler resolves the term again inside shareSolarTerm instead of reusing the
            // text computed above.
            binding.llSolarTerms.setOnClick {
                shareSolarTerm(holder.context, data)
            }

            //三伏
            if (!data.fujiuStr.isNullOrEmpty()) {
                // Shortens the dog-days text by turning 月 into a dot and dropping 日, so 7月16日
                // becomes 7.16; null or empty text hides the view.
                binding.tvSanFu.text = data.fujiuStr.replace("月", ".").replace("日", "")
                binding.tvSanFu.visibility = View.VISIBLE
            } else {
                binding.tvSanFu.visibility = View.GONE
            }

            //农历月份（大小）日
            val oneMonth =
                if (data.maxLunarDays == 30) "大" else "小"
            // A lunar month of exactly 30 days is marked 大 and any other length 小, placed in
            // parentheses between the month and the day.
            val lunarStr = data.lunarMonthStr + "(" + oneMonth + ")" + data.lunarDayStr
            binding.tvLunarDate.text = lunarStr


            // 时辰
            val chenList = data.getShiChenListWithCurrentHour()
            (binding.rvHours.adapter as ShiChenAdapter?)?.setAlmanacData(data)
            (binding.rvHours.adapter as ShiChenAdapter?)?.resetNotify(chenList)

            // 彭祖百忌
            val g = data.pzGanLabel.replace(" ", "\n")
            // In both the gan line and the zhi line, spaces become line breaks, and the two lines
            // are stacked with one more break between them.
            val z = data.pzZhiLabel.replace(" ", "\n")
            binding.tvPengZu.text = "$g\n$z"


            // 喜神：东南；财神：西北；贵神：西南；生门：正东。
            binding.tvXi.text = data.xishenfwStr
            binding.tvCai.text = data.caishenfwStr
            binding.tvGui.text = data.guishenfwStr
            binding.tvSheng.text = data.shengmenfwStr

            // 值神：斗女
            binding.tvZhiShen.text = data.xingshenStr

            // 冲煞
            binding.tvBadZodiac.text = data.animalzcStr

            // 胎神：占门碓外东边
            binding.tvTaiShen.text = getTaiShen(data)

            // 吉神
            binding.tvJiShen.text = ""
            // Two names per line: a break is added before every even index except the first, so A,
            // B, C gives "A B " then "C ". The text is cleared first so a recycled page does not
            // keep old names.
            for ((index, jiShen) in getJiShenList(data).withIndex()) {
                if (index % 2 == 0 && index != 0) {
                    binding.tvJiShen.append("\n")
                }
                binding.tvJiShen.append("$jiShen ")
            }

            // 凶神
            binding.tvXiongShen.text = ""
            // Same two-per-line layout as the auspicious list above.
            for ((index, jiShen) in getXiongShenList(data).withIndex()) {
                if (index % 2 == 0 && index != 0) {
                    binding.tvXiongShen.append("\n")
                }
                binding.tvXiongShen.append("$jiShen ")
            }

            // 拆卦
            binding.tvLiuYao.text = getLiuYao(data)

            // 五行
            binding.tvWuXing.text = getNaYinWuXing(data)

            // 十二神(建除十二神)
            var chuTwe = String.format(data.jianChuStr + "日")
            binding.tvShiErShen.text = chuTwe

            // 星宿
            binding.tvXingXiu.text = data.xingXiuFullStr

            // 星座吉凶
            binding.tvJinFuJing.text = getJinFuJing(data)

            // 三合生肖
            val animals = getAppStringArray(R.array.oms_mmc_animals)
            // luckyzodiac must hold at least three entries, each a valid index into the animals
            // array; the three names are joined with spaces.
            val luckyZodiac = data.luckyzodiac
            val luckAnimal = String.format("${animals[luckyZodiac[0]]} ${animals[luckyZodiac[1]]} ${animals[luckyZodiac[2]]}")
            binding.tvLuckZodiac.text = luckAnimal

            // 更多
            binding.vTag.tvMore.setOnClickListener {
                ModuleRouter.openFestivalTags(holder.context)
            }

            // tag
            bindFestivalTags(binding, data)

            // 各种点击
            binding.tvYi.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.YiJi) }
            binding.tvJi.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.YiJi) }
            binding.tvSolarDate.setOnClick { callback.refresh() }
            binding.llCompass.setOnClick {
                callback.showCompass(data, 0x16)
            }
            binding.compassView.setOnClick {
                ModuleRouter.openCompassDetail(holder.context)
            }
            binding.tvLunarDetail.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.SiZhu) }
            binding.blockPengZu.setOnClick {
                ModuleRouter.openAlmanacAction(
                    it.context,
                    data.solar,
                    AlmanacType.PengZuBaiJi
                )
            }
            binding.blockDirection.setOnClick { ModuleRouter.openLuoPan(it.context, data.solar) }
            binding.tvZhiShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.HuangDao) }
            binding.tvBadZodiac.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.ChongSha) }
            binding.blockTaiShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.TaiShen) }
            binding.blockJiShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.JiShen) }
            binding.blockXiongShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.XiongSha) }
            binding.blockLiuYao.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.LiuYao) }
            binding.tvWuXingLabel.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.WuXing) }
            binding.tvWuXing.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.WuXing) }
            binding.blockShiErShen.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.ShiErShen) }
            binding.tvXingXiu.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.ErShiBaXiu) }
            binding.blockJinFuJing.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.JinFuJing) }
            binding.blockZodiacThree.setOnClick { ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.XingYunShengXiao) }

            // The tap is ignored when the previous day falls before getMinDate; otherwise only the
            // direction goes to flipPage.
            binding.ivPrevDay.setOnClick {
                val date = data.getPreviousDay()
                if (date.before(data.getMinDate())) {
                    return@setOnClick
                }
                dateChangeListener.invoke(false)
            }

            // Mirror of the previous-day check: ignored when the next day falls after getMaxDate.
            binding.ivNextDay.setOnClick {
                val date = data.getNextDay()
                if (date.after(data.getMaxDate())) {
                    return@setOnClick
                }
                dateChangeListener.invoke(true)
            }
            binding.btnZeri.setOnClick {
                ModuleRouter.openZeRiPage(it.context)
            }
            binding.btnExplain.setOnClick {
                ModuleRouter.openAlmanacAction(it.context, data.solar, AlmanacType.YiJi)
            }
        }

        // 可翻页的天数总数
        override fun getItemCount(): Int = 73049

        /**
         * For a day that is not a solar term (negative jieqi), the term and its solar date come
         * from getAlmanacByJieQi(data); otherwise the day's own term and date are used. The term
         * number indexes alc_jieqi_id, and that id, together with the date in milliseconds, goes
         * to openMapPage.
         */
        private fun shareSolarTerm(context: Context, data: AlmanacData) {
            var lunarInfo: HuangLi? = null
            var jieqi = data.jieqi
            if (jieqi < 0) {
                lunarInfo = FestivalHelper.instance.getAlmanacByJieQi(data)
                jieqi = lunarInfo.jieqi
            }
            val arrayIds = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
            val jieqiName = arrayIds[jieqi]
            val solar = lunarInfo?.solar ?: data.solar
            ModuleRouter.openMapPage(context, jieqiName, solar?.timeInMillis, null)
        }
    }

    /**
     * Set on each attach; stays zero until the card is first attached to a window.
     */
    private var attachTime = 0L
}
