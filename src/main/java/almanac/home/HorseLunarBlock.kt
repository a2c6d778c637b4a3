/*
 * Fills a day card with the solar date and weekday, the lunar date with the month's length, the
 * cyclical year, month and day strings, a Hijri date, the day's yi and ji entries and an optional
 * ad icon. HorseLunarData pairs the day's AlmanacData with an optional AdBlockModel, and only the
 * first ad in that block is used. createBinding only inflates the layout, and bindView fills every
 * field in one pass.
 */
package almanac.home

import app.almanac.adapter.ViewBindingAdapter2
import analytics2.AnalyticsEvents
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorseLunarBinding
import com.velviria.almanac.util.res.HuangLiTextHelper
import app.util3.CyclicalUtils
import image.loadImage
import app.nav.ModuleNavigator
import oms.mmc.repository.dto.model.AdBlockModel

class HorseLunarBlock : ViewBindingAdapter2<HorseLunarBlock.HorseLunarData, CalendarBlockHorseLunarBinding>() {
    /**
     * Model for one card: the day's almanac data plus an ad block that may be absent.
     */
    class HorseLunarData(
            var almanacData: AlmanacData,
            var adBlock: AdBlockModel? = null
    )

    override fun bindView(binding: CalendarBlockHorseLunarBinding, data: HorseLunarData, holder: RecyclerHolder) {
        val almanacData = data.almanacData
        /**
         * The stored solar month is shifted by one before display, so a solarMonth of 0 prints as
         * 1.
         */
        binding.tvDate.text = holder.getString(R.string.calendar_horse_solar, almanacData.solarYear, almanacData.solarMonth + 1, almanacData.solarDay)
        /**
         * The weekday is appended after a tab with its own size and color.
         */
        binding.tvDate.appendAbsoluteSize("\t${almanacData.weekCNStr}", Color.parseColor("#B0230F"))
        /**
         * A lunar month with more than 29 days, e.g. 30, is labelled 大; a 29-day month is labelled
         * 小.
         */
        val isBigMonth = if (LunarUtil.getMonthDays(almanacData.lunarYear, almanacData.lunarMonth) > 29) "大" else "小"
        val yearName = CyclicalUtils.getYearName(almanacData.lunarYear)
        binding.tvLunarDate.text = holder.getString(R.string.calendar_horse_lunar, yearName, almanacData.lunarMonthStr, isBigMonth, almanacData.lunarDayStr)
        /**
         * Only the cyclical day string passes through removeHashes; the year and month strings are
         * used as given.
         */
        val hst2 = HuangLiTextHelper.removeHashes(almanacData.cyclicalDayStr)
        binding.tvTime.text = holder.getString(R.string.alc_yueli_gz, almanacData.cyclicalYearStr, almanacData.cyclicalMonthStr, hst2)
        /**
         * When getHijriDate returns null, this block is skipped and tvIslamDate keeps its previous
         * text.
         */
        val hijriDate = AlmanacHelper.getHijriDate(almanacData.solar)
        hijriDate?.run {
            // A month value of 1 to 12 indexes HIJRI_MONTH_NAMES from 0, so month 3 uses the name
            // at index 2. Any other value gives an empty suffix instead of an index error.
            val extend  = when (month.value) {
                in 1 .. 12 -> "${"\t"}$dayOfMonth ${AlmanacHelper.HIJRI_MONTH_NAMES[month.value - 1]} $year"
                else -> ""
            }
            binding.tvIslamDate.text = holder.getString(R.string.calendar_horse_islam, year, month.value, dayOfMonth, extend)
        }
        binding.blockYiJi.visibility = View.VISIBLE
        /**
         * Each '#' in the string form of the list becomes two spaces.
         */
        binding.tvYi.text = almanacData.yidata.toString().replace("#", "  ")
        binding.tvJi.text = almanacData.jidata.toString().replace("#", "  ")

        val adBlock = data.adBlock
        /**
         * Only the first ad is used; a null block, a null list or an empty list hides the icon in
         * the else branch.
         */
        val adModel = adBlock?.adList?.firstOrNull()
        if (adModel != null) {
            // A null or blank image URL hides the view, but loadImage is still called, with an
            // empty string in that case.
            binding.ivAdvert.visibility = if (adModel.img.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.ivAdvert.loadImage(adModel.img ?: "")
            // A click logs an analytics event, then opens the ad's content through
            // ModuleNavigator.
            binding.ivAdvert.setOnClick {
                AnalyticsEvents.onEvent(holder.context, "V566_rhc_card_icon_click")
                ModuleNavigator.openContent(it.context, adModel.content)
            }
        } else {
            binding.ivAdvert.visibility = View.GONE
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockHorseLunarBinding {
        return CalendarBlockHorseLunarBinding.inflate(inflater, parent, false)
    }
}
