/*
 * Renders one day's almanac data into a single inflated detail layout and routes taps on its cells
 * to the matching almanac pages. setData stores the AlmanacData, picks a red or green mode from
 * the holiday and red-day flags, then runs setTopData and setBottomData, which read that one
 * shared field to fill every view. Festivals are filtered by the user's per-category almanac
 * preferences, both for display and for the festival page. The cover image loads asynchronously
 * through SVGA or Glide, and its callbacks switch between the large and small day number. Most
 * listeners are wired once in init() but dereference the stored data with !!, so they assume
 * setData has already run.
 */
package com.velviria.almanac.almanac.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.SensorEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.nav.ModuleRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.adapter.ShiChenAdapter
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getJieQiStartCalendar
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.getLiuYao
import com.velviria.almanac.expansion.getShiChenListWithCurrentHour
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import analytics2.AnalyticsEvents
import almanac.region.ZeriChecker
import app.almanac.HuangLiContract
import app.almanac.datepicker.GuideDismissListener
import app.almanac.calendar.WuTuCalculator
import app.remind2.AlmanacNavigator
import app.almanac.display.DateUtils
import locale.widget.LocaleHelper
import color.ColorResolver
import service.ServiceLocator
import web.AppExitHelper
import launcher.HuangLiDetailLauncher
import java.net.URL
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The callback supplies the view model for the cover picture, receives refresh and item-action
 * requests, and may be null, in which case no picture is loaded and those taps do nothing.
 */
class DetailHuangliContainer(context: Context, private val mAlmanacItemCallback: HuangLiContract?) :
    BaseHuangLiContainer(context), View.OnClickListener {

    /**
     * Holds MODE_GREEN or MODE_RED; initMode sets it on each setData, and getCurrentColor and the
     * yi/ji icon state read it.
     */
    private var mCurrentMode: Int = 0

    /**
     * The day currently shown; every fill and click path reads this one field, so it must be
     * non-null before setData's helpers or any click handler run.
     */
    private var mHuangLiData: AlmanacData? = null

    /**
     * Inflated and attached to this container during construction, before the init block below, so
     * init() and every later method can use it.
     */
    private val viewBinding: AlmanacItemHuangliDetailBinding =
        AlmanacItemHuangliDetailBinding.inflate(getLayoutInflater(), this, true).apply {
            // Twelve spans per row lets up to twelve hour items from ShiChenAdapter sit side by
            // side in one row.
            rvHours.layoutManager = GridLayoutManager(context, 12)
            rvHours.adapter = ShiChenAdapter(false)
            rvHours.itemAnimator = null
        }

    private var mGuideDismissListener: GuideDismissListener? = null

    /**
     * Labels for the first, middle and last five-day part of a solar term; setBottomData picks one
     * by days elapsed divided by five.
     */
    private val houSortArray by lazy {
        listOf("初", "中", "末")
    }

    /**
     * Applies the current mode colour to every title and label view; initMode calls it after
     * changing mCurrentMode, so the colours follow the latest day.
     */
    private fun changeColor() {
        viewBinding.tvDay.setTextColor(getCurrentColor())
        viewBinding.tvDaySmall.setTextColor(getCurrentColor())
        viewBinding.tvLunarDate.setTopTextColor(getCurrentColor())
        viewBinding.tvSolarTerms.setTextColor(getCurrentColor())
        viewBinding.tvNianBa.setTopTextColor(getCurrentColor())
        viewBinding.tvJinFu.setTopTextColor(getCurrentColor())
        viewBinding.tvWeek.setTopTextColor(getCurrentColor())
        viewBinding.tvWuXingLabel.setTextColor(getCurrentColor())
        viewBinding.tvPengZuLabel.setTextColor(getCurrentColor())
        viewBinding.tvLuckAnimalLabel.setTextColor(getCurrentColor())
        viewBinding.tvTaiShen.setTopTextColor(getCurrentColor())
        viewBinding.tvHuangHeiDao.setTopTextColor(getCurrentColor())
        viewBinding.tvJieQiLabel.setTextColor(getCurrentColor())
        viewBinding.tvJiXingLabel.setTextColor(getCurrentColor())
        viewBinding.tvXiongXingLabel.setTextColor(getCurrentColor())
        viewBinding.tvRiLu.setTopTextColor(getCurrentColor())
        viewBinding.tvTwelveGod.setTopTextColor(getCurrentColor())
        viewBinding.tvChongSha.setTopTextColor(getCurrentColor())
        viewBinding.tvLiuYao.setTopTextColor(getCurrentColor())
        viewBinding.tvDongGongLabel.setTextColor(getCurrentColor())
        viewBinding.tvXuZhenJunLabel.setTextColor(getCurrentColor())
        viewBinding.tvFaShiLabel.setTextColor(getCurrentColor())
        viewBinding.tvTianYuanLabel.setTextColor(getCurrentColor())
        viewBinding.tvDaoLabel.setTextColor(getCurrentColor())
        viewBinding.tvFoJiaoLabel.setTextColor(getCurrentColor())
        viewBinding.tvTraditionLabel.setTextColor(getCurrentColor())
        viewBinding.tvNationalLabel.setTextColor(getCurrentColor())
        viewBinding.tvNativeLabel.setTextColor(getCurrentColor())
        viewBinding.tvHuangDiLabel.setTextColor(getCurrentColor())
        viewBinding.tvHuiLiLabel.setTextColor(getCurrentColor())
    }

    /**
     * Opens the festival page for the shown date with the preference-filtered festival ids;
     * nothing happens when data is missing or no festival survives the filter.
     */
    private fun fesMore() {
        if (mHuangLiData != null) {
            val festivalList = getFilterFeastList()
            if (festivalList.size == 0) return
            // Ids of types 0 and 1 go first, then every other type, each group in its original
            // order; for types [2, 0, 3, 1] the ids come out in the order of types 0, 1, 2, 3.
            val festivalList2 = ArrayList<String>()
            for (festival in festivalList) {
                if (festival.festivalType == 0 || festival.festivalType == 1) {
                    festivalList2.add(festival.id.toString())
                }
            }
            for (festival in festivalList) {
                if (festival.festivalType != 0 && festival.festivalType != 1) {
                    festivalList2.add(festival.id.toString())
                }
            }
            if (festivalList2.size != 0) {
                val calendar = Calendar.getInstance()
                // clear() zeroes hour, minute and millisecond, so the page gets the date only.
                // solarMonth is 0-based like Calendar.MONTH.
                calendar.clear()
                calendar.set(Calendar.YEAR, mHuangLiData!!.solarYear)
                calendar.set(Calendar.MONTH, mHuangLiData!!.solarMonth)
                calendar.set(Calendar.DAY_OF_MONTH, mHuangLiData!!.solarDay)
                AlmanacNavigator.openFest(context, calendar, festivalList2.toTypedArray())
                AnalyticsEvents.onEventWithSource(context, "huangli_jiexi", "节日详情")
            }
        }
    }

    /**
     * Opens the solar-term page: the day's own term when it has one, otherwise the next term found
     * by getNextSolarTerms.
     */
    private fun fesTip() {
        var almanacData = mHuangLiData
        var index = almanacData!!.jieqi
        // A negative jieqi means the shown day has no solar term, so the index and the time passed
        // on come from the next term's data instead.
        if (index < 0) {
            almanacData = getNextSolarTerms(context, mHuangLiData!!)
            index = almanacData!!.jieqi
        }
        // The term index selects the page id from a string array, so the index must stay inside
        // that array's bounds.
        val id = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[index]
        ModuleRouter.openMapPage(context, id!!, almanacData?.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis, null)
    }

    /**
     * Resolves the first-level text colour for the current mode; MODE_RED and any value other than
     * MODE_GREEN give the red colour.
     */
    private fun getCurrentColor(): Int {
        return if (isGreen()) {
            ColorResolver.getColor(context, R.color.alc_hl_color_green_first)
        } else {
            ColorResolver.getColor(context, R.color.alc_hl_color_red_first)
        }
    }

    /**
     * Builds the festival list for the bottom section: three optional special-day entries, created
     * with type 2 so they join the traditional row, then the day's festivals filtered by the
     * per-type preferences.
     */
    private fun getFestivalList(): List<Feast> {
        val festivalDataList = ArrayList<Feast>()
        // Each special entry appears only when its day flag is set and the traditional category is
        // enabled, because a type 2 entry is displayed only in that row.
        if (mHuangLiData!!.isQilin && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            val qilinList = Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_ql))
            festivalDataList.add(qilinList)
        }
        if (mHuangLiData!!.isFenghuang && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            val fenghuangList = Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_fh))
            festivalDataList.add(fenghuangList)
        }
        if (mHuangLiData!!.isTanbing && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            val qilinList = Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_tanbing))
            festivalDataList.add(qilinList)
        }
        // Each festival has a single type, so at most one branch matches; a type outside 0 to 4,
        // or a type whose preference is off, is dropped.
        if (mHuangLiData!!.festivalList != null) {
            for (feast in mHuangLiData!!.festivalList) {
                if (AlmanacPrefs.isHuangliTraditionalEnabled(context) && feast.festivalType == 2) {
                    festivalDataList.add(feast)
                } else if (AlmanacPrefs.isHuangliNativeEnabled(context) && feast.festivalType == 1) {
                    festivalDataList.add(feast)
                } else if (AlmanacPrefs.isHuangliInternationEnabled(context) && feast.festivalType == 0) {
                    festivalDataList.add(feast)
                } else if (AlmanacPrefs.isHuangliDaoEnabled(context) && feast.festivalType == 3) {
                    festivalDataList.add(feast)
                } else if (AlmanacPrefs.isHuangliFoEnabled(context) && feast.festivalType == 4) {
                    festivalDataList.add(feast)
                }
            }
        }
        return festivalDataList
    }

    /**
     * Same per-type preference filter as getFestivalList but with no special-day entries; a null
     * festival list gives an empty result rather than an error.
     */
    private fun getFilterFeastList(): List<Feast> {
        val festivalDataList = ArrayList<Feast>()
        if (mHuangLiData?.festivalList != null) {
            for (feast in mHuangLiData!!.festivalList) {
                when (feast.festivalType) {
                    0 -> if (AlmanacPrefs.isHuangliInternationEnabled(context)) festivalDataList.add(feast)
                    1 -> if (AlmanacPrefs.isHuangliNativeEnabled(context)) festivalDataList.add(feast)
                    2 -> if (AlmanacPrefs.isHuangliTraditionalEnabled(context)) festivalDataList.add(feast)
                    3 -> if (AlmanacPrefs.isHuangliDaoEnabled(context)) festivalDataList.add(feast)
                    4 -> if (AlmanacPrefs.isHuangliFoEnabled(context)) festivalDataList.add(feast)
                }
            }
        }
        return festivalDataList
    }

    /**
     * Derives a 0-based solar-term index from the month of the solar date and whether the day
     * count to the month's jie or qi date is negative; the tvJieQi click uses it to choose a page
     * id.
     */
    private fun getJieQi(almanacData: AlmanacData): Int {
        val solarJieQi = almanacData.solar
        val jieJieQi = almanacData.jieInMonth
        val qiJieQi = almanacData.qiInMonth
        val result: Int = when {
            // Negative count to the jie date gives month * 2 - 1, and January (month 0) wraps to
            // 23; for a date in March (month 2) this branch gives 3.
            DateUtils.millisDaysBetween(solarJieQi, jieJieQi) < 0 -> {
                val tempMonth = solarJieQi.get(Calendar.MONTH) * 2 - 1
                if (tempMonth == -1) {
                    Lunar.getSolarTermCalendar(solarJieQi.get(Calendar.YEAR) - 1, 23)
                    23
                } else {
                    Lunar.getSolarTermCalendar(solarJieQi.get(Calendar.YEAR), tempMonth)
                    tempMonth
                }
            }
            // Otherwise, a negative count to the qi date gives the jie month times two, so March
            // gives 4; a day matching neither test gives month * 2 + 1, so March gives 5.
            DateUtils.millisDaysBetween(solarJieQi, qiJieQi) < 0 -> jieJieQi.get(Calendar.MONTH) * 2
            else -> {
                val resultMonth = solarJieQi.get(Calendar.MONTH) * 2 + 1
                if (resultMonth == 24) {
                    Lunar.getSolarTermCalendar(solarJieQi.get(Calendar.YEAR) + 1, 0)
                } else {
                    Lunar.getSolarTermCalendar(solarJieQi.get(Calendar.YEAR), resultMonth)
                }
                resultMonth
            }
        }
        return result
    }

    /**
     * Packs yi/ji words into at most two text lines: words of up to two characters are laid three
     * to a line, and a longer word takes a line of its own.
     */
    private fun getYiji(strArr: Array<String>): String {
        val stringBuilder2 = StringBuilder()
        var hadChangeLine = 0
        var result = 0
        val length = strArr.size
        var isDouble = false
        for (i in 0 until length) {
            // Trace with four two-character words A, B, C, D: A, B and C go on line one with a
            // space after each, D starts line two after a newline, and a seventh short word would
            // be dropped.
            if (strArr[i].length <= 2) {
                if (isDouble) {
                    result++
                }
                if (hadChangeLine < 3 && result <= 2) {
                    stringBuilder2.append(strArr[i])
                    stringBuilder2.append(" ")
                    if (hadChangeLine == 0) {
                        result++
                    }
                } else if (hadChangeLine >= 3 && result + 1 <= 2) {
                    result++
                    stringBuilder2.append("\n")
                    stringBuilder2.append(strArr[i])
                    stringBuilder2.append(" ")
                    hadChangeLine = 0
                }
                isDouble = false
                hadChangeLine++
            } else if (strArr[i].length > 2) {
                if (result + 1 > 2) {
                    break
                }
                // After the first long word, result + 2 <= 2 is false, so a newline is written
                // after a long word only when it is the opening item.
                if (result + 1 != 1 && !isDouble) {
                    stringBuilder2.append("\n")
                }
                stringBuilder2.append(strArr[i])
                if (result + 2 <= 2 && result + 2 < length) {
                    stringBuilder2.append("\n")
                }
                result++
                isDouble = true
                hadChangeLine = 0
            }
        }
        return stringBuilder2.toString()
    }

    /**
     * Picks the colour mode for the day and repaints the labels; it dereferences mHuangLiData with
     * !!, so setData must pass non-null data.
     */
    private fun initMode() {
        if (mHuangLiData!!.isHoliday && !mHuangLiData!!.isTiaoXiu) {
            mCurrentMode = MODE_RED
            changeColor()
            return
        }
        // A holiday that is not a make-up workday returns early as red; otherwise a public holiday
        // or a red cai-tu id gives red and everything else green.
        mCurrentMode = if (mHuangLiData!!.isPublicHoliday) MODE_RED
        else if (CaiTuChecker.isRedCaiTu(mHuangLiData!!.caiTuId)) MODE_RED
        else MODE_GREEN
        changeColor()
    }

    private fun isGreen(): Boolean {
        return mCurrentMode == MODE_GREEN
    }

    /**
     * Fills the lower section: era years, Hijri date, five-day part of the solar term, festival
     * rows, day gods, yi/ji, five-element and ba-zi cells, hour list, directions and the zeri
     * rows, and attaches the click handlers that need the day's data.
     */
    private fun setBottomData() {
        val yearNum = mHuangLiData!!.solarYear
        val lunarYearNum = mHuangLiData!!.lunarYear
        val lunarMonthNum = mHuangLiData!!.lunarMonth
        val lunarDay = mHuangLiData!!.lunarDay
        // Era years come from the solar year plus a fixed offset; for solar 2024 the first label
        // reads 2024 + 2697 = 4721年.
        viewBinding.tvHuangDi.text = (yearNum + 2697).toString() + "年"
        // The second era year turns over at lunar month 4, day 8 of the same year: for solar 2024
        // it shows 2567年 before that lunar date, or while the lunar year still lags the solar
        // year, and 2568年 from then on.
        if (lunarYearNum < yearNum || (lunarYearNum == yearNum && (lunarMonthNum == 4 && lunarDay < 8 || lunarMonthNum < 4))) {
            viewBinding.tvFoJiao.text = (yearNum + 543).toString() + "年"
        } else {
            viewBinding.tvFoJiao.text = (yearNum + 544).toString() + "年"
        }
        // The Hijri label keeps its previous text when the helper returns null.
        val islamicCalendar = AlmanacHelper.getHijriDate(mHuangLiData!!.solar)
        if (islamicCalendar != null) {
            viewBinding.tvHuiLi.text ="${islamicCalendar.getYear()}年${islamicCalendar.getMonth().getValue()}月${islamicCalendar.getDayOfMonth()}日"
        }
        // Any failure in the solar-term lookup, including a null cached lookup caught at the !!,
        // clears tvJieQi instead of breaking the rest of the fill.
        try {
            var jiejieAlmanacData = mHuangLiData!!
            // On a day without a term, the count starts from the term that began the current
            // period, found through getJieQiStartCalendar and the cached almanac data.
            if (mHuangLiData!!.jieqi == -1) {
                val jiejieCal = getJieQiStartCalendar(mHuangLiData!!)
                jiejieAlmanacData = AlmanacHelper.getCachedAlmanacData(context, jiejieCal)!!
            }
            val diffDay = DateUtils.daysBetween(mHuangLiData!!.solar, jiejieAlmanacData.solar)
            val wuhou = getAppStringArray(R.array.alc_data_wuhou)
            // diffDay / 5 is capped at the last label: days 0 to 4 give 初, 5 to 9 give 中, and 10
            // or more give 末; diffDay 7 shows 第8天 with 中.
            val hou = houSortArray[kotlin.math.min(houSortArray.size - 1, diffDay / 5)]
            viewBinding.tvJieQi.text =
                "${jiejieAlmanacData.jieQiTimeStr} 第${diffDay + 1}天 ${hou}候 ${wuhou[mHuangLiData!!.wuhou]}"
        } catch (e: Exception) {
            e.printStackTrace()
            viewBinding.tvJieQi.text = ""
        }
        // Every festival row and divider is hidden and cleared first, so a category with no entry
        // for the new day does not keep the previous day's text.
        val festivalList = getFestivalList()
        viewBinding.llTradition.visibility = View.GONE
        viewBinding.dividerTradition.visibility = View.GONE
        viewBinding.llNative.visibility = View.GONE
        viewBinding.dividerNative.visibility = View.GONE
        viewBinding.llFo.visibility = View.GONE
        viewBinding.dividerFo.visibility = View.GONE
        viewBinding.llDao.visibility = View.GONE
        viewBinding.dividerDao.visibility = View.GONE
        viewBinding.llNational.visibility = View.GONE
        viewBinding.dividerNational.visibility = View.GONE
        viewBinding.tvTradition.text = ""
        viewBinding.tvNative.text = ""
        viewBinding.tvFo.text = ""
        viewBinding.tvDao.text = ""
        viewBinding.tvNational.text = ""
        // Each entry reveals its own row and divider and appends its name plus a space, so several
        // festivals of one type share a row.
        for (feast in festivalList) {
            when (feast.festivalType) {
                0 -> {
                    viewBinding.llNational.visibility = View.VISIBLE
                    viewBinding.dividerNational.visibility = View.VISIBLE
                    viewBinding.tvNational.append(feast.name + " ")
                }
                1 -> {
                    viewBinding.llNative.visibility = View.VISIBLE
                    viewBinding.dividerNative.visibility = View.VISIBLE
                    viewBinding.tvNative.append(feast.name + " ")
                }
                2 -> {
                    viewBinding.llTradition.visibility = View.VISIBLE
                    viewBinding.dividerTradition.visibility = View.VISIBLE
                    viewBinding.tvTradition.append(feast.name + " ")
                }
                3 -> {
                    viewBinding.llDao.visibility = View.VISIBLE
                    viewBinding.dividerDao.visibility = View.VISIBLE
                    viewBinding.tvDao.append(feast.name + " ")
                }
                4 -> {
                    viewBinding.llFo.visibility = View.VISIBLE
                    viewBinding.dividerFo.visibility = View.VISIBLE
                    viewBinding.tvFo.append(feast.name + " ")
                }
            }
        }
        viewBinding.tvHuangHeiDao.setTopText(mHuangLiData!!.huangdaoStr)
        viewBinding.tvHuangHeiDao.setBottomText(mHuangLiData!!.xingshenStr)
        viewBinding.tvChongSha.setTopText(mHuangLiData!!.animalzcStr)
        viewBinding.tvChongSha.setBottomText(mHuangLiData!!.animalcsnsStr)
        // The yi and ji strings use '#' as a separator, shown here as ", "; a null field gives
        // empty text.
        viewBinding.tvYi.text = (mHuangLiData?.yidata?.toString() ?: "").replace("#".toRegex(), ", ")
        viewBinding.tvJi.text = (mHuangLiData?.jidata?.toString() ?: "").replace("#".toRegex(), ", ")
        viewBinding.ivYi.isSelected = !isGreen()
        viewBinding.ivJi.isSelected = !isGreen()
        val tianGanWuXing = mHuangLiData!!.tianGanWuXingStr.toString()
        val diZhiWuXing = mHuangLiData!!.diZhiWuXingStr.toString()
        // The second character of each five-element string is taken, so these strings need at
        // least two characters or the indexing throws.
        val ganWuXing = tianGanWuXing[1].toString()
        val zhiWuXing = diZhiWuXing[1].toString()
        var tianGan: String? = mHuangLiData!!.cyclicalDayStr
        // The day's cyclical string is split at '#': the part before it plus the stem element
        // forms the stem cell, the part after it plus the branch element forms the branch cell; a
        // string without '#' throws on substring.
        val tianGanResult = tianGan!!.substring(0, tianGan.indexOf("#")) + ganWuXing
        var diZhi: String? = mHuangLiData!!.cyclicalDayStr
        val diZhiResult =
            diZhi!!.substring(diZhi.indexOf("#") + 1, diZhi.length) + zhiWuXing
        var naYin: String? = mHuangLiData!!.nayinwuxingStr
        if (naYin!!.contains("#")) {
            naYin = naYin.substring(0, naYin.indexOf("#"))
        }
        if (naYin.length >= 2) {
            naYin = naYin.substring(2, naYin.length)
        }
        naYin = "　$naYin"
        viewBinding.tvTianGan.text = tianGanResult
        viewBinding.tvDiZhi.text = diZhiResult
        viewBinding.tvNaYin.text = naYin
        viewBinding.tvNianBa.setBottomText(mHuangLiData!!.xingXiuFullStr)
        viewBinding.tvTwelveGod.setBottomText(mHuangLiData!!.jianChuStr)
        val data = mHuangLiData
        if (data != null) {
            // Row 0 takes the first character of the year, month and day strings with '#' removed
            // plus the hour stem, row 1 the second characters plus the hour branch; "甲#子" gives 甲
            // in row 0 and 子 in row 1.
            val baZiResult = arrayOf("", "")
            baZiResult[0] = "${data.cyclicalYearStr.replace("#", "").substring(0, 1)} ${
                data.cyclicalMonthStr.replace("#", "").substring(0, 1)
            } ${data.cyclicalDayStr.replace("#", "").substring(0, 1)} ${
                data.shichenGan
            }"
            baZiResult[1] = "${data.cyclicalYearStr.replace("#", "").substring(1, 2)} ${
                data.cyclicalMonthStr.replace("#", "").substring(1, 2)
            } ${data.cyclicalDayStr.replace("#", "").substring(1, 2)} ${
                data.shichenZhi
            }"
            viewBinding.tvBaZi.setTextData(false, "", baZiResult)
            viewBinding.tvXiShen.text =
                "${ResourceHelper.getString(R.string.alc_luopan_xishen_name)}${data.xishenfwStr}"
            viewBinding.tvGuiShen.text =
                "${ResourceHelper.getString(R.string.alc_luopan_yanggui)}${data.guishenfwStr}"
            viewBinding.tvCaiShen.text =
                "${ResourceHelper.getString(R.string.alc_luopan_caishen_name)}${data.caishenfwStr}"
            viewBinding.tvShengMen.text =
                "${ResourceHelper.getString(R.string.alc_luopan_shengmen_name)}${data.shengmenfwStr}"
            // The adapter receives the day's data before the new hour list, so items can be bound
            // against the current day.
            val shiChenList =
                if (mHuangLiData != null) getShiChenListWithCurrentHour(mHuangLiData!!)
                else null
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.setAlmanacData(mHuangLiData)
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.resetNotify(shiChenList)
            viewBinding.tvPengZu.text = "${data.pzGanLabel}\n${data.pzZhiLabel}"
            val animalArray = context.resources.getStringArray(R.array.oms_mmc_animals)
            viewBinding.tvLuckAnimal.text = ""
            // Each lucky-zodiac value indexes the animal name array; the first name is appended
            // with a highlight colour, the other two in plain text.
            viewBinding.tvLuckAnimal.appendAbsoluteSize(animalArray[data.luckyzodiac[0]],Color.parseColor("#E04F4C"))
            viewBinding.tvLuckAnimal.append("  ${animalArray[data.luckyzodiac[1]]}  ${animalArray[data.luckyzodiac[2]]}")
            val taiShen = HuangLiTextHelper.replaceHashWithSeparator(context, data.taishen)
            // In locale mode 4 the fetus-god text is shown whole; otherwise its last two
            // characters move to a second line, and any exception from null or too-short text
            // leaves the previous bottom text in place.
            if (4 == LocaleHelper.localeMode) {
                viewBinding.tvTaiShen.setBottomText(taiShen)
            } else {
                try {
                    val tss = arrayOf("", "")
                    tss[0] = taiShen!!.substring(0, taiShen.length - 2)
                    tss[1] = taiShen.substring(taiShen.length - 2)
                    viewBinding.tvTaiShen.setBottomText("${tss[0]}\n${tss[1]}")
                } catch (e: Exception) {
                }
            }
            viewBinding.tvJiXing.text = data.jishen?.replace("#", " ")
            viewBinding.tvXiongXing.text = data.xiongshen?.replace("#", " ")
            viewBinding.tvRiLu.setBottomText(context.getString(R.string.alc_card_feixing_hulu, resources.getStringArray(R.array.oms_mmc_di_zhi)[data.luHu]))
            viewBinding.tvJinFu.setBottomText(getJinFuJing(mHuangLiData!!).toString())
            setWuTu()
            val dongGong = ZeriChecker.getDonggongZeri(context, data)
            viewBinding.tvDongGong.text = dongGong
            // Each zeri row is shown only when its helper returns non-blank text; the dong-gong
            // row also controls divider5.
            viewBinding.llDongGong.visibility = if (dongGong?.isNotBlank() == true) View.VISIBLE else View.GONE
            viewBinding.divider5.visibility = if (dongGong?.isNotBlank() == true) View.VISIBLE else View.GONE
            val xuZhenJun = ZeriChecker.getXuzhenjunZeri(context, data)
            viewBinding.tvXuZhenJun.text = xuZhenJun
            viewBinding.llXuZhenJun.visibility = if (xuZhenJun?.isNotBlank() == true) View.VISIBLE else View.GONE
            val faShi = ZeriChecker.getFashiZeri(context, data)
            viewBinding.tvFaShi.text = faShi
            viewBinding.llFaShi.visibility = if (faShi?.isNotBlank() == true) View.VISIBLE else View.GONE
            // Handlers set here capture the current day's data, so each setData replaces them with
            // ones for the new day.
            viewBinding.tvJieQi.setOnClickListener {
                val id = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[getJieQi(data)]
                ModuleRouter.openMapPage(context, id!!, data.solar.timeInMillis, null)
            }
            viewBinding.tvTradition.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.ChuanTong) }
            viewBinding.tvNative.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.Native) }
            viewBinding.tvFo.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.QianQiu) }
            viewBinding.tvDao.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.QianQiu) }
            viewBinding.tvNational.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.GuoJI) }
            // These two read mHuangLiData when tapped, so they follow the most recent setData
            // rather than the data present when they were attached.
            viewBinding.llPengZu.setOnClickListener { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi) }
            viewBinding.tvBaZi.setOnClickListener { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.SiZhu) }
        }
    }

    private fun setDataToView() {
        setTopData()
        setBottomData()
    }

    /**
     * Fills the upper section: month header, day number or cover picture, lunar date, solar-term
     * note, fu-jiu badge, week, the vertical festival text and the six-yao label.
     */
    private fun setTopData() {
        val dayStrVal = mHuangLiData!!.solarDay.toString()
        viewBinding.tvDate.text = formatMillisDate(mHuangLiData!!.solar.timeInMillis, "yyyy年MM月")
        viewBinding.tvDay.visibility = View.VISIBLE
        // The small day number is shown exactly when the large one is gone; every visibility
        // change below repeats this rule so only one of the two is visible.
        viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE
        val viewModel = mAlmanacItemCallback?.getViewModel()
        val item = viewModel?.getHuangLiPicture(mHuangLiData!!)
        if (item != null) {
            // The picture is loaded only for an Activity context that is not destroyed; for any
            // other context the cover keeps its previous visibility and image.
            if (context is Activity) {
                val activity = context as? Activity
                if (activity == null || !activity.isDestroyed) {
                    viewBinding.ivCover.visibility = View.VISIBLE
                    // An .svga URL hides the large day number at once and restores it if parsing
                    // fails; a successful parse plays the animation in the cover view.
                    if (item.file_url?.endsWith(".svga") == true) {
                        viewBinding.tvDay.visibility = View.GONE
                        viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE
                        val parser = SVGAParser.shareParser()
                        parser.init(context)
                        parser.decodeFromURL(
                            URL(item.file_url),
                            object : SVGAParser.ParseCompletion {
                                override fun onError() {
                                    viewBinding.tvDay.visibility = View.VISIBLE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE
                                }
                                // Backward fill mode is set before the animation starts.
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    viewBinding.ivCover.fillMode = SVGAImageView.FillMode.Backward
                                    val drawable = SVGADrawable(videoItem)
                                    viewBinding.ivCover.setImageDrawable(drawable)
                                    viewBinding.ivCover.startAnimation()
                                }
                            },
                            null
                        )
                    } else if (item.file_url?.endsWith(".gif") == true) {
                        // GIF and static images hide the large day number only once the resource
                        // is ready and restore it on failure; returning false lets Glide go on and
                        // set the image or error itself.
                        Glide
                            .with(context)
                            .asGif()
                            .load(item.file_url)
                            .listener(object : RequestListener<GifDrawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.VISIBLE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    return false
                                }

                                // The .gif branch loads file_url, while the fallback branch below
                                // loads image_url.
                                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.GONE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    return false
                                }
                            })
                            .into(viewBinding.ivCover)
                    } else {
                        Glide
                            .with(context)
                            .load(item.image_url)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.VISIBLE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.GONE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    return false
                                }
                            })
                            .into(viewBinding.ivCover)
                    }
                }
            }
        } else {
            // Without a picture the cover is cleared and made INVISIBLE, not GONE, so the space it
            // occupies stays in the layout.
            viewBinding.ivCover.setImageDrawable(null)
            viewBinding.ivCover.visibility = View.INVISIBLE
        }
        // A blank or missing jump URL makes a cover tap behave like a tap on blockTop; otherwise
        // the URL is opened.
        viewBinding.ivCover.setOnClick {
            if (item?.jump_url.isNullOrBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.openJumpUrl(item?.jump_url)
            }
        }
        viewBinding.tvDay.text = dayStrVal
        viewBinding.tvDaySmall.text = dayStrVal
        val suffix =
            if (mHuangLiData!!.maxLunarDays == 30) "大"
            else "小" //农历每月天数，30为大，其余为小
        val lunarDay = "${mHuangLiData!!.lunarMonthStr}($suffix)${mHuangLiData!!.lunarDayStr}"
        val shengXiao = HuangLiTextHelper.replaceHashWithSpace(mHuangLiData!!.cyclicalYearStr)
        viewBinding.tvLunarDate.setTopText(lunarDay)
        viewBinding.tvLunarDate.setBottomText(String.format("\n%s年", shengXiao))
        // A day without a term shows the distance to the term found by FestivalHelper, as in
        // 距<term>5天; a term day shows the term's time string.
        if (mHuangLiData!!.jieqi == -1) {
            val tempAlmanacData = FestivalHelper.getAlmanacByJieQi(mHuangLiData!!, true)
            val jieqi = FestivalHelper.getSolarTermName(tempAlmanacData.jieqi)
            val days = DateUtils.absDaysBetween(mHuangLiData!!.solar, tempAlmanacData.solar)
            val jieqiTimeTv = String.format("距%s%s天", jieqi, days)
            viewBinding.tvSolarTerms.text = jieqiTimeTv
        } else {
            viewBinding.tvSolarTerms.text = mHuangLiData!!.jieQiTimeStr
        }
        // "月" becomes "." and "日" is removed, so "7月15日" is shown as 7.15; a null or empty string
        // hides the badge.
        if (mHuangLiData!!.fujiuStr != null && (mHuangLiData!!.fujiuStr?.isNotEmpty() == true)) {
            val fujiu = mHuangLiData!!.fujiuStr.replace("月", ".").replace("日", "")
            viewBinding.tvFuJiu.text = String.format("%s", fujiu)
            viewBinding.tvFuJiu.visibility = View.VISIBLE
        } else {
            viewBinding.tvFuJiu.visibility = View.GONE
        }
        viewBinding.tvWeek.setTopText(mHuangLiData!!.weekCNStr)
        viewBinding.tvWeek.setBottomText(mHuangLiData?.weekENStr?.uppercase(Locale.ROOT))
        viewBinding.tvFestival.text = ""
        val festivalList = arrayListOf<Feast>()
        // The special-day entries are made with type 0 and placed before the filtered festivals,
        // and unlike getFestivalList they do not depend on the traditional preference.
        if (mHuangLiData!!.isQilin) {
            val qilinList = Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_ql))
            festivalList.add(qilinList)
        }
        if (mHuangLiData!!.isFenghuang) {
            val fenghuangList = Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_fh))
            festivalList.add(fenghuangList)
        }
        if (mHuangLiData!!.isTanbing) {
            val qilinList = Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_tanbing))
            festivalList.add(qilinList)
        }
        festivalList.addAll(getFilterFeastList())
        // The longest name sets the row count, capped at 6; the loop below runs from 0 to that cap
        // inclusive, so it writes at most seven rows.
        var maxFestLen = 0
        for (festival in festivalList) {
            maxFestLen = kotlin.math.max(maxFestLen, festival.name.length)
        }
        maxFestLen = kotlin.math.min(maxFestLen, 6)
        // Each row takes one character from every festival, so the names read vertically as
        // columns; a name shorter than the row index is padded with a full-width space.
        for (index in 0..maxFestLen) {
            var row = ""
            for (festival in festivalList) {
                row += when (index) {
                    in 0 until festival.name.length -> {
                        // A name whose length minus one exceeds the cap is cut: with cap 6 and a
                        // nine-character name, rows 0 to 4 show its first five characters, row 5
                        // shows "：" and row 6 its last character; a seven-character name is shown
                        // whole.
                        if (festival.name.length - 1 > maxFestLen && index == maxFestLen - 1) {
                            "："
                        } else if (festival.name.length - 1 > maxFestLen && index == maxFestLen) {
                            festival.name[festival.name.length - 1]
                        } else {
                            festival.name[index]
                        }
                    }
                    else -> {
                        "　"
                    }
                }
            }
            viewBinding.tvFestival.append("$row\n")
        }
        // Tapping the festival text opens the festival page with the preference-filtered ids from
        // fesMore.
        viewBinding.tvFestival.setOnClick {
            fesMore()
        }
        viewBinding.tvLiuYao.setBottomText(mHuangLiData?.let { getLiuYao(it) })
    }

    /**
     * Fills the four wu-tu cells from the solar and lunar calendars; any throwable is printed and
     * leaves the cells with whatever text they already had.
     */
    private fun setWuTu(){
        try {
            with(WuTuCalculator) {
                // 五涂
                viewBinding.tvWuTu1.text = getWuTuDescription(mHuangLiData!!.solar)
                viewBinding.tvWuTu2.text = getWuTuHour(mHuangLiData!!.lunar)
                viewBinding.tvWuTu3.text = getWuTuSunHour(mHuangLiData!!.lunar)
                viewBinding.tvWuTu4.text = getWuTuMoonHour(mHuangLiData!!.lunar)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    /**
     * 获取下一个节气
     *
     * @param data 本地化的农历历数据，所需字段为 solar、jieInMonth 和 qiInMonth
     */
    fun getNextSolarTerms(context: Context, data: AlmanacData): AlmanacData {
        var localCalendar1 = Calendar.getInstance()
        localCalendar1.time = data.solar.time
        val jieqiAlmanacData: AlmanacData
        // With the jie date still ahead by day comparison, the jie date's data is returned;
        // otherwise a qi date still ahead; otherwise the first term of the next month.
        when {
            DateUtils.compareDays(localCalendar1, data.jieInMonth) < 0 ->
                jieqiAlmanacData = AlmanacHelper.getCachedAlmanacData(
                    context,
                    data.jieInMonth
                )!!
            DateUtils.compareDays(localCalendar1, data.qiInMonth) < 0 ->
                jieqiAlmanacData = AlmanacHelper.getCachedAlmanacData(
                    context,
                    data.qiInMonth
                )!!
            else -> {
                // Calendar.add rolls December over to January of the next year, so December gives
                // index 0 in year + 1; the term index is the month times two.
                localCalendar1.add(Calendar.MONTH, 1) // 下一个月
                val tempMonth = localCalendar1.get(Calendar.MONTH) * 2
                val localCalendar3 = Lunar.getSolarTermCalendar(
                    localCalendar1.get(Calendar.YEAR),
                    tempMonth
                )
                jieqiAlmanacData = AlmanacHelper.getCachedAlmanacData(context, localCalendar3)!!
            }
        }
        return jieqiAlmanacData
    }


    /**
     * Declared after viewBinding, so the binding is already inflated when init() attaches its
     * listeners.
     */
    init {
        init()
    }

    /**
     * Attaches the listeners that do not depend on a particular day; most read mHuangLiData with
     * !! when tapped, so they expect setData to have run first.
     */
    override fun init() {
        super.init()

        // The solar-term label opens the term page through fesTip, which falls back to the next
        // term on days that have none.
        viewBinding.tvSolarTerms.setOnClick {
            fesTip()
        }
        viewBinding.blockTop.setOnClickListener { HuangLiDetailLauncher.launch(context, true) }
        viewBinding.tvHuangHeiDao.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.HuangDao
            )
        }
        viewBinding.blockLuoPan.setOnClickListener {
            // Hands the current data, which may be null, to the callback with a fixed action code;
            // nothing happens without a callback.
            mAlmanacItemCallback?.onItemAction(mHuangLiData, 22)
        }
        viewBinding.compassView.setOnClickListener {
            ModuleRouter.openHuangLiDefault(context)
        }
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)
        viewBinding.llWuXing.setOnClickListener(this)
        viewBinding.tvBaZi.setOnClickListener(this)
        viewBinding.blockLuckyAnimal.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.XingYunShengXiao
            )
        }
        viewBinding.tvTaiShen.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.TaiShen
            )
        }
        viewBinding.tvDate.setOnClick {
            mAlmanacItemCallback?.refresh()
        }
        viewBinding.llJiXing.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.JiShen
            )
        }
        viewBinding.llXiongXing.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.XiongSha
            )
        }
        viewBinding.tvRiLu.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.RiLu
            )
        }
        viewBinding.tvTwelveGod.setOnClickListener {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.ShiErShen
            )
        }
        viewBinding.tvLiuYao.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.LiuYao
            )
        }
        viewBinding.tvChongSha.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.ChongSha
            )
        }
        viewBinding.tvNianBa.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.ErShiBaXiu
            )
        }
        viewBinding.tvJinFu.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.JinFuJing
            )
        }
        viewBinding.btnZeri.setOnClick {
            ModuleRouter.openZeRiPage(context)
        }
        viewBinding.llWuXing.setOnClick {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.WuXing
            )
        }
        viewBinding.llDongGong.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openZeRiTools(context)
        }
        viewBinding.llXuZhenJun.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openZeRiTools(context)
        }
        viewBinding.llFaShi.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openZeRiTools(context)
        }
    }

    /**
     * Updates the compass only when values[0] moves by at least 1 from the last stored reading,
     * which cuts redraws for small sensor jitter.
     */
    override fun sensorChanged(event: SensorEvent) {
        // mTemp holds the last accepted reading, so the threshold is measured from the last update
        // and not from the previous event.
        if (Math.abs(mTemp - event.values[0]) < 1) {
            return
        }
        mTemp = event.values[0]
        viewBinding.compassView.setSensorAngles(event.values[0], caculatePos(event.values[1], event.values[2]))
    }

    /**
     * Opens the page for the tapped view and, when the id is recognised, logs an analytics event
     * labelled with that cell's name; an unknown id does nothing.
     */
    override fun onClick(v: View) {
        val event = when (v.id) {
            R.id.alc_normal_huangli_chong_view -> {
                ModuleRouter.openAlmanacAction(
                    context,
                    mHuangLiData!!.solar,
                    AlmanacType.ChongSha
                )
                "生肖正冲"
            }
            R.id.tvYi -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
                "宜"
            }
            R.id.tvJi -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
                "忌"
            }
            R.id.tvShiChen -> {
                ModuleRouter.openAuspiciousTime(context, mHuangLiData!!.solar)
                "时辰吉凶"
            }
            R.id.tvLuckAnimal -> {
                "幸运生肖"
            }
            R.id.tvTaiShen -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
                "今日胎神"
            }
            else -> null
        }
        // Only ids that produced a label are logged, so the else branch sends no event.
        event?.let {
            AnalyticsEvents.onEventWithSource(context, "huangli_jiexi", it)
        }
    }

    fun setOnGuideDismissListener(listener: GuideDismissListener?) {
    }

    /**
     * Stores the day and redraws everything: initMode sets the colours first so both fill passes
     * use the new mode; a null argument throws in initMode.
     */
    fun setData(data: AlmanacData?) {
        mHuangLiData = data
        initMode()
        setDataToView()
    }

    companion object {

        /**
         * Values held by mCurrentMode; only MODE_GREEN is tested directly, and any other value is
         * treated as red.
         */
        const val MODE_GREEN = 0
        const val MODE_RED = 1
    }

}
