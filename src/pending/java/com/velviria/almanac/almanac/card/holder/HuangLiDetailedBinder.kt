/*
 * Shows a day-by-day almanac as a paging widget in which each page index is a day offset from a
 * fixed start date, and offers that widget as a single list item. The outer binder inflates one
 * view up front, sets up the pager's adapter and page listener in init, and returns that same root
 * from onCreateViewHolder. Dates go both ways: computeDayIndex turns a Calendar into a page index
 * for setCurrentPage, and dateForOffset turns a page index back into a Calendar for binding and
 * for onDateChange. The inner adapter fills each page from freshly computed almanac data, and a
 * nested binder draws the hour list.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil as DateUtils
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliDetailedShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeDetailedBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.LunarDataFactory as AlmanacStrings
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.appendColorText
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.getFeiXingList
import com.velviria.almanac.expansion.getJiText
import com.velviria.almanac.expansion.getJinFuJingText
import com.velviria.almanac.expansion.getLiuYaoText
import com.velviria.almanac.expansion.getLuckStars
import com.velviria.almanac.expansion.getNaYinText
import com.velviria.almanac.expansion.getRiLuText
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.getTaiShenText
import com.velviria.almanac.expansion.getWuHouText
import com.velviria.almanac.expansion.getYiText
import com.velviria.almanac.expansion.isHighlightDay
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.expansion.resColorStateList
import com.velviria.almanac.expansion.resString
import com.velviria.almanac.expansion.resStringArray
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.utils.Utils
import action.ActionLauncher
import vip.VipManager
import java.util.Calendar

/**
 * The binder owns one binding created at construction, so its view and pager state live as long as
 * the binder; the constructor callbacks are used only by the page listener and the adapter.
 */
class HuangLiDetailedBinder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    showDatePicker: () -> Unit,
    onDateChange: (Calendar) -> Unit
) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    private val binding: AlmanacNewHuangliBinding = AlmanacNewHuangliBinding.inflate(
        parent.layoutInflater, parent, false
    )

    init {
        binding.pageWidget.setPageMode(3)
        // The date picker callback goes to the adapter, which attaches it to each page's date
        // block.
        binding.pageWidget.setAdapter(DetailedHuangLiAdapter(showDatePicker))
        // Each page change is turned back into a Calendar through dateForOffset, so onDateChange
        // receives a date rather than an index.
        binding.pageWidget.setPageChangeListener { position ->
            onDateChange.invoke(dateForOffset(position))
        }

        // Opens on the page for the constructor's calendar, using the same day-index mapping as
        // setSelectedDate.
        val dayDiff = computeDayIndex(calendar)
        binding.pageWidget.setCurrentPage(dayDiff)

        binding.blockVipMask.onClick {
            ActionLauncher.openVip(it.context)
        }
        // The observer ignores the emitted value and queries VipManager.isVip() directly; the mask
        // shows for non-VIP users, and clicking it opens the VIP screen. Observation is tied to
        // lifecycleOwner, so it stops when that owner is destroyed.
        VipManager.getVipLiveData().observe(lifecycleOwner) {
            binding.blockVipMask.isVisible = !VipManager.isVip()
        }
    }

    /**
     * Nothing is bound per item: all content comes from the pager set up in init, and the
     * AlmanacMode item is not read.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    /**
     * Wraps the binding created in the constructor instead of inflating a new view.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    /**
     * Jumps the pager to a date after construction, with the same mapping init uses.
     */
    fun setSelectedDate(calendar: Calendar) {
        val dayDiff = computeDayIndex(calendar)
        binding.pageWidget.setCurrentPage(dayDiff)
    }

    // Page index is the number of days since the almanac's start date
    private fun computeDayIndex(calendar: Calendar): Int {
        // The result of daysBetween is narrowed with toInt() to serve as a page position.
        val dayDiff = DateUtils.daysBetween(
            HuangLiFactory.startDate,
            calendar
        ).toInt()
        return dayDiff
    }

    /**
     * Inverse of computeDayIndex: starts from the start instant and adds offset days with
     * Calendar.add, which carries over month and year ends, so from a start of January 1 an offset
     * of 40 gives February 10. A new Calendar is built on every call.
     */
    private fun dateForOffset(offset: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = HuangLiFactory.startTimeMillis
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return calendar
    }

    /**
     * Inner so it can reach the enclosing binder's dateForOffset; each page position is one day.
     */
    private inner class DetailedHuangLiAdapter(private val showDatePicker: () -> Unit) :
        RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * Built once per adapter and reused by the stem and branch name lookups below.
         */
        private val almanacCalculator = AlmanacStrings(Utils.getAppContext())

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.binding as AlmanacBinderHuangliModeDetailedBinding
            // Almanac data is recomputed on every bind and not cached, so rebinding a page redoes
            // the calculation.
            val calendar = dateForOffset(position)
            val data: AlmanacData = AlmanacCalculator.getAlmanacData(holder.context, calendar)

            // Set on every bind, so a recycled page never keeps the previous day's selected state.
            binding.root.isSelected = data.isHighlightDay()
            binding.tvSolarDate.text = data.solar.formatDate("yyyy年MM月")
            binding.tvSolarDay.text = "${data.solarDay}"
            binding.tvWeek.text = data.weekCNStr
            binding.tvYi.text = data.getYiText(3)
            binding.tvJi.text = data.getJiText(3)
            // The four pillars are joined with full-width spaces, and any '#' in the source
            // strings is stripped first.
            binding.tvSiZhu.text =
                "年: ${data.cyclicalYearStr.replace("#", "")}".format()
            binding.tvSiZhu.append(
                "　月: ${data.cyclicalMonthStr.replace("#", "")}"
            )
            binding.tvSiZhu.append(
                "　日 : ${data.cyclicalDayStr.replace("#", "")}"
            )
            binding.tvSiZhu.append(
                "　时 : ${data.cyclicalTimeStr.replace("#", "")}"
            )
            // Pushes the hours into the nested adapter built in onCreateViewHolder; the nullable
            // cast makes this do nothing if no adapter is set.
            val shiChenData = data.getShiChenList()
            (binding.rvHours.adapter as BaseMultiTypeAdapter?)?.resetNotify(shiChenData)
            // Full-width spaces inside the PengZu labels become normal spaces, and the two labels
            // are joined with two spaces.
            val pengZuGan =
                data.pzGanLabel.replace("　", " ")
            val pengZuZhi =
                data.pzZhiLabel.replace("　", " ")
            binding.tvPengZu.text = "$pengZuGan  $pengZuZhi".format()
            binding.tvXi.text = data.xishenfwStr
            binding.tvCai.text = data.caishenfwStr
            binding.tvGui.text = data.guishenfwStr
            binding.tvSheng.text = data.shengmenfwStr
            binding.tvHuangDao.text = data.huangdaoStr
            binding.tvHuangDao.appendColorText(" ${data.xingshenStr}", Color.parseColor("#1B1E27"))
            binding.tvBadZodiacTitle.text = data.animalzcStr
            binding.tvBadZodiac.text = data.animalcsnsStr
            binding.tvTaiShen.text = data.getTaiShenText()
            binding.tvRiLu.text = data.getRiLuText()
            binding.tvWuHo.text = data.getWuHouText()
            // Cleared before appending because a recycled page still holds the previous day's
            // stars; a newline goes before the seventh star, so the first line holds six.
            binding.tvLuckStar.text = ""
            data.getLuckStars().forEachIndexed { index, star ->
                if (index == 6) {
                    binding.tvLuckStar.append("\n")
                }
                binding.tvLuckStar.append("$star ")
            }
            binding.tvLiuYao.text = data.getLiuYaoText()
            binding.tvNaYin.text = data.getNaYinText()
            // Stem and branch come from the day's cyclical number modulo 10 and 12, e.g. 25 gives
            // indexes 5 and 1.
            val tianGan =
                Lunar.getTianGanString(data.cyclicalDay % 10, almanacCalculator)
            val diZhi =
                Lunar.getDiZhiString(data.cyclicalDay % 12, almanacCalculator)
            // Stem and branch are each followed by the localized belong string and their element,
            // with a full-width space between the halves.
            val belong = R.string.alc_hl_home_wuxing_analysis_belong.resString()
            binding.tvWuXing.text =
                "$tianGan${belong}${data.tianGanWuXingStr}　$diZhi${belong}${data.diZhiWuXingStr}".format()
            binding.tvShiErShen.text = "${data.jianChuStr}日".format()
            binding.tvXingXiu.text = data.xingXiuStr
            // Cleared for the same recycling reason as the star list; only the first two
            // characters of each entry are shown.
            binding.tvFeiXing.text = ""
            data.getFeiXingList().forEach {
                binding.tvFeiXing.append("${it.take(2)} ")
            }
            binding.tvJinFuJing.text = data.getJinFuJingText()
            // luckyzodiac must hold at least three entries, each a valid index into the animals
            // array, or these lookups throw; entry 0 goes to tvZodiacSix and entries 1 and 2,
            // space-separated, to tvZodiacThree.
            val zodiac = R.array.oms_mmc_animals.resStringArray()
            val luckyzodiac = data.luckyzodiac
            binding.tvZodiacSix.text = zodiac[luckyzodiac[0]]
            binding.tvZodiacThree.text = "${zodiac[luckyzodiac[1]]} ${zodiac[luckyzodiac[2]]}".format()

            // Handlers are reattached on every bind so each one captures this page's data.solar;
            // several blocks share a detail type, e.g. both yi and ji open YiJi.
            binding.blockYi.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockJi.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.YiJi)
            }

            // The date block does not navigate; it calls back to the owner to show a date picker.
            binding.blockDate.onClick {
                showDatePicker.invoke()
            }

            binding.btnHours.onClick {
                ActionLauncher.openHours(it.context, data.solar)
            }

            binding.blockSiZhu.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.SiZhu)
            }

            binding.blockPengZu.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.PengZuBaiJi)
            }
            binding.blockDirection.onClick {
                ActionLauncher.openDirection(it.context, data.solar)
            }
            binding.tvHuangDao.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.HuangDao)
            }
            binding.blockBadZodiac.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.ChongSha)
            }
            binding.blockTaiShen.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.TaiShen)
            }
            binding.blockRiLu.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.RiLu)
            }
            binding.blockWuHo.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.WuHou)
            }
            binding.blockLuckStar.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.JiShen)
            }
            binding.blockLiuYao.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.LiuYao)
            }
            binding.blockNaYin.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockWuXing.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockShiErShen.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.ShiErShen)
            }
            binding.blockXingXiu.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.WuXing)
            }
            binding.blockFeiXing.onClick {
                ActionLauncher.openFeiXing(it.context, data.solar)
            }
            binding.blockJinFuJing.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.JinFuJing)
            }
            binding.blockSixZodiac.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
            binding.blockZodiacThree.onClick {
                ActionLauncher.openAlmanacDetail(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }

        }

        /**
         * Positions run from 0 to one less than this count, and each maps to a date through
         * dateForOffset, so this count bounds the dates the pager can show.
         */
        override fun getItemCount(): Int {
            return 73049
        }

        /**
         * Setup that does not depend on the date lives here, so it runs once per created view
         * rather than on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeDetailedBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            // The flexbox layout spreads the hour cells across rows with space around each.
            binding.rvHours.layoutManager =
                FlexboxLayoutManager(parent.context).apply {// 创建 FlexboxLayoutManager 实例
                    // 设置 justifyContent 为 space_around
                    justifyContent = JustifyContent.SPACE_AROUND
                }
            binding.rvHours.adapter = BaseMultiTypeAdapter().apply {
                register(ShiChen::class.java, ShiChenBinder())
            }
            // With no item animator, the list reset on each bind redraws without change
            // animations.
            binding.rvHours.itemAnimator = null
            return RecyclerHolder(binding)
        }
    }


    /**
     * Draws one hour cell: its name followed by its jixiong text, colored by whether it is the
     * current hour.
     */
    private class ShiChenBinder :
        BaseBinder<ShiChen, AlmanacBinderHuangliDetailedShichenBinding>() {
        override fun onBindData(
            binding: AlmanacBinderHuangliDetailedShichenBinding,
            data: ShiChen,
            holder: RecyclerHolder
        ) {
            binding.tvShiChen.text = data.name
            binding.tvShiChen.append(data.jixiong)
            // Both branches set a color because cells are recycled; without the else, a reused
            // cell would keep the selector colors of a former current hour.
            if (data.isCurrentHour) {
                val colorSelectorId = R.drawable.almanac_huangli_text_color_selector.resColorStateList()
                binding.tvShiChen.setTextColor(colorSelectorId)
            } else {
                binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            }
        }

        override fun onCreateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderHuangliDetailedShichenBinding {
            return AlmanacBinderHuangliDetailedShichenBinding.inflate(inflater, parent, false)
        }
    }
}
