/*
 * Shows one almanac card that pages through days, one page per day counted from HuangLiFactory's
 * start date. The binder inflates a single layout in its constructor and gives the page widget an
 * adapter. It converts between a page index and a Calendar in both directions: page changes report
 * a Calendar through onDateChange, and setCalendar moves the pager to a date. Each page computes
 * its almanac data for its date, then fills text fields, a nested flexbox list of ShiChen entries,
 * and click handlers that open detail screens. A VIP mask over the card follows VipManager's live
 * data.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil as LunarCalculator
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliBigShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeBigBinding
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.appendColored
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.getColor
import com.velviria.almanac.expansion.getJiText
import com.velviria.almanac.expansion.getLuckStarList
import com.velviria.almanac.expansion.getRiLuText
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.getStringArray
import com.velviria.almanac.expansion.getTaiShenText
import com.velviria.almanac.expansion.getWuHoText
import com.velviria.almanac.expansion.getYiText
import com.velviria.almanac.expansion.inflater
import com.velviria.almanac.expansion.isToday
import com.velviria.almanac.expansion.onClick
import action.ActionLauncher
import vip.VipManager
import java.util.Calendar

/**
 * The constructor parameters are used only during init. The card's whole view tree is built once
 * here, and the adapter list's own item data never reaches it.
 */
class HuangLiBigBinder(
    lifeOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    showDatePicker: () -> Unit,
    onDateChange: (Calendar) -> Unit,
) : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /**
     * Inflated eagerly against the given parent, without attaching, so the pager and mask can be
     * set up before any holder is requested.
     */
    private val binding: AlmanacNewHuangliBinding =
        AlmanacNewHuangliBinding.inflate(parent.inflater, parent, false)

    init {
        binding.pageWidget.setPageMode(3)
        // The adapter is set before setCurrentItem below, so the starting index is applied to a
        // pager that already has pages.
        binding.pageWidget.setAdapter(BigHuangLiAdapter(showDatePicker))
        // Each page change turns the new index back into a Calendar before calling onDateChange.
        binding.pageWidget.setPageChangeListener { onDateChange(dispatchDateChange(it)) }
        // The starting page is the number of days from the start date to the given calendar.
        binding.pageWidget.setCurrentItem(getDayIndex(calendar))
        binding.blockVipMask.onClick { ActionLauncher.openVip(it.context) }
        // The emitted value is ignored; each emission re-reads VipManager.isVip() to show or hide
        // the mask.
        VipManager.getVipLiveData().observe(lifeOwner) {
            binding.blockVipMask.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
        }
    }


    /**
     * Left empty: the card's content comes entirely from the pager adapter, not from the
     * AlmanacMode item.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    /**
     * No inflation happens here; each call wraps the same root that the constructor built.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    fun setCalendar(calendar: Calendar) {
        binding.pageWidget.setCurrentItem(getDayIndex(calendar))
    }

    /**
     * Inverse of dispatchDateChange: a calendar ten days after START_DATE gives index 10.
     */
    private fun getDayIndex(calendar: Calendar): Int {
        val firstDay = HuangLiFactory.START_DATE
        return LunarCalculator.daysBetween(firstDay, calendar).toInt()
    }

    /**
     * Maps a page index to a date by adding whole days to the start instant. Index 0 is the start
     * date, and index 31 lands 31 days later, with Calendar rolling months and years. The time of
     * day always comes from START_TIME_MILLIS.
     */
    private fun dispatchDateChange(index: Int): Calendar {
        val startMillis = HuangLiFactory.START_TIME_MILLIS
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startMillis
        calendar.add(Calendar.DATE, index)
        return calendar
    }

    private inner class BigHuangLiAdapter(private val showDatePicker: () -> Unit) :
        RecyclerView.Adapter<RecyclerHolder>() {
        /**
         * Valid positions are 0 until this count, so dates past the last index cannot be paged to.
         */
        override fun getItemCount(): Int {
            // number of days the pager can show
            return 73049
        }

        /**
         * Each page gets its own hour list, laid out with flexbox and spaced around. The item
         * animator is removed so that resetting the list on rebind does not animate.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = AlmanacBinderHuangliModeBigBinding.inflate(parent.inflater, parent, false)
            binding.rvHours.layoutManager = FlexboxLayoutManager(parent.context).apply {
                justifyContent = JustifyContent.SPACE_AROUND
            }
            binding.rvHours.adapter = BaseMultiTypeAdapter().apply {
                register(ShiChen::class.java, ShiChenBinder())
            }
            binding.rvHours.itemAnimator = null
            return RecyclerHolder(binding)
        }

        /**
         * Pages are recycled, so every field and click listener is overwritten on each bind from
         * the data for this position's date.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val binding = holder.binding as AlmanacBinderHuangliModeBigBinding
            val calendar = dispatchDateChange(position)
            val data = AlmanacCalculator.getAlmanacData(holder.context, calendar)

            // root view
            binding.root.isSelected = data.isToday

            // 日期
            binding.tvSolarDate.text = data.solar.formatDate("yyyy年MM月")
            binding.tvSolarDay.text = data.solarDay.toString()
            binding.tvWeek.text = data.weekCNStr
            binding.tvYi.text = data.getYiText(3)
            binding.tvJi.text = data.getJiText(3)

            // 农历日期
            binding.tvLunarDate.text = data.lunarDateStr
            // Appended after the text is set, so the lunar date is followed by the weekday.
            binding.tvLunarDate.append(" " + data.weekCNStr)

            // 时辰
            val list: MutableList<ShiChen> = data.getShiChenList()
            (binding.rvHours.adapter as BaseMultiTypeAdapter?)?.resetNotify(list)

            // 彭祖百忌
            val pzGanLabel = data.pzGanLabel.replace("　", " ")
            // Full-width spaces in both Peng Zu labels become ASCII spaces, and each label is
            // shown on its own line.
            val pzZhiLabel = data.pzZhiLabel.replace("　", " ")
            binding.tvPengZu.text = String.format("$pzGanLabel\n$pzZhiLabel")

            // 喜神方位
            binding.tvXi.text = data.xishenfwStr
            binding.tvCai.text = data.caishenfwStr
            binding.tvGui.text = data.guishenfwStr
            binding.tvSheng.text = data.shengmenfwStr

            // 冲煞
            binding.tvBadZodiacTitle.text = data.animalzcStr
            binding.tvBadZodiac.text = data.animalcsnsStr

            // 幸运生肖
            val animals = getStringArray(R.array.oms_mmc_animals)
            // luckyzodiac holds three indexes into the animals array. With indexes 0, 4 and 8, the
            // text is animals[0], a space, then animals[4] and animals[8] joined.
            binding.tvLuckZodiac.text = animals[data.luckyzodiac[0]]
            binding.tvLuckZodiac.append(" ${animals[data.luckyzodiac[1]]}${animals[data.luckyzodiac[2]]}")

            // 日禄
            binding.tvRiLu.text = data.getRiLuText()

            binding.tvWuHo.text = data.getWuHoText()

            // 吉神值神的拆分逻辑，两个一行，只显示前六个
            binding.tvLuckStar.text = ""
            // Only the first six entries are kept, two per line. With eight entries, the text
            // becomes "s0 s1 \ns2 s3 \ns4 s5 ". The labeled return skips only the current element,
            // so iteration still visits the rest.
            data.getLuckStarList().forEachIndexed { index, s ->
                // 只取前 6个吉神
                if (index >= 6) {
                    return@forEachIndexed
                }
                if (index > 0 && index % 2 == 0) {
                    binding.tvLuckStar.append("\n")
                }
                binding.tvLuckStar.append("$s ")
            }

            // 胎神占方
            binding.tvTaiShen.text = data.getTaiShenText().replace(" ", "\n")

            // 八字
            val zhuBuilder = StringBuilder()
            // The four pillars are joined with '#' removed, and then characters alternate between
            // stem and branch. The string "ABCDEFGH" gives gan "A C E G" and zhi "B D F H", which
            // assumes each pillar is exactly two characters.
            val gan = StringBuilder()
            val zhi = StringBuilder()
            zhuBuilder.apply {
                append(data.cyclicalYearStr.replace("#", ""))
                append(data.cyclicalMonthStr.replace("#", ""))
                append(data.cyclicalDayStr.replace("#", ""))
                append(data.cyclicalTimeStr.replace("#", ""))
            }

            zhuBuilder.forEachIndexed { index, c ->
                if (index % 2 == 0) {
                    if (gan.isNotEmpty()) gan.append(" ")
                    gan.append(c.toString())
                } else {
                    if (zhi.isNotEmpty()) zhi.append(" ")
                    zhi.append(c.toString())
                }
            }
            // 四柱
            binding.tvSiZhu.text = gan
            binding.tvSiZhu.append("\n$zhi")

            // 黄道黑道
            binding.tvHuangDao.text = data.huangdaoStr
            // The star text is appended after the Huang Dao label, in a fixed dark color.
            binding.tvHuangDao.appendColored(
                " ${data.xingshenStr}",
                Color.parseColor("#1B1E27")
            )

            // 十二神
            binding.tvShiErShen.text = String.format("${data.jianChuStr}日")

            // 点击 宜 忌
            binding.blockYi.onClick {
                // The Yi and Ji blocks both open the same YiJi screen for this page's solar date.
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.YiJi)
            }
            binding.blockJi.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.YiJi)
            }
            // 点击日期
            binding.blockDate.onClick { showDatePicker() }

            // 点击查看全部时辰
            binding.btnHours.onClick {
                // Every listener captures this bind's data, so a click opens details for the
                // page's own date.
                ActionLauncher.openHours(it.context, data.solar)
            }
            // 点击四柱
            binding.blockSiZhu.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.SiZhu)
            }
            // 点击彭祖百忌
            binding.blockPengZu.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.PengZuBaiJi)
            }
            // 点击方位
            binding.blockDirection.onClick {
                ActionLauncher.openDirection(it.context, data.solar)
            }
            // 点击黄道
            binding.tvHuangDao.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.HuangDao)
            }

            // 点击冲煞
            binding.blockBadZodiac.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.ChongSha)
            }
            // 点击胎神
            binding.blockTaiShen.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.TaiShen)
            }
            // 点击日禄
            binding.blockRiLu.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.RiLu)
            }
            binding.blockWuHo.onClick {
                // Opens the WuHou detail screen for this page's date.
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.WuHou)
            }
            // 点击吉神值神
            binding.blockLuckStar.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.JiShen)
            }
            // 点击12神
            binding.tvShiErShen.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.ShiErShen)
            }
            // 点击幸运生肖
            binding.blockLuckZodiac.onClick {
                ActionLauncher.openAlmanacType(it.context, data.solar, AlmanacType.XingYunShengXiao)
            }
        }

    }


    /**
     * Binds one hour entry inside a page's flexbox list.
     */
    private class ShiChenBinder : BaseBinder<ShiChen, AlmanacBinderHuangliBigShichenBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): AlmanacBinderHuangliBigShichenBinding {
            return AlmanacBinderHuangliBigShichenBinding.inflate(inflater, parent, false)
        }

        override fun onBindItem(
            binding: AlmanacBinderHuangliBigShichenBinding,
            data: ShiChen,
            holder: RecyclerHolder,
        ) {
            binding.tvShiChen.text = data.name
            // Shows the hour name followed directly by its fortune text.
            binding.tvShiChen.append(data.jixiong)
            // Both branches set a color, so a recycled view never keeps the current-hour color
            // from an earlier entry.
            if (data.isCurrentHour) {
                binding.tvShiChen.setTextColor(getColor(R.drawable.almanac_huangli_text_color_selector))
            } else {
                binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            }
        }
    }

}
