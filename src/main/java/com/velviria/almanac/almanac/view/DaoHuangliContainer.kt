/*
 * Renders one day of almanac data into an inflated layout and turns its cells into entry points
 * for detail pages. setData stores the day in mHuangLiData, initMode picks the green or red theme
 * from holiday flags and recolours the labels, and then setTopData and setBottomData fill every
 * view. The click handlers registered in init read mHuangLiData only when a click happens and
 * dereference it with !!, so setData must run before any click. sensorChanged feeds orientation
 * readings to the compass view and skips small changes.
 */
package com.velviria.almanac.almanac.view

import app.almanac.viewModel
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.SensorEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.almanac.HuangLiContract
import app.almanac.datepicker.GuideDismissListener
import app.nav.ModuleRouter
import analytics2.AnalyticsEvents
import app.remind2.AlmanacNavigator
import app.almanac.display.DateUtils
import color.ColorResolver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.adapter.ShiChenAdapter
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeDaoBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.AlmanacTabooHelper
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.getLiuYao
import com.velviria.almanac.expansion.getShiChenListWithCurrentHour
import com.velviria.almanac.expansion.getLayoutInflater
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
import locale.widget.LocaleHelper
import service.ServiceLocator
import launcher.HuangLiDetailLauncher
import web.AppExitHelper
import java.net.URL
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * 道历模式的黄历容器
 */
class DaoHuangliContainer(context: Context, private val mAlmanacItemCallback: HuangLiContract?) : BaseHuangLiContainer(context), View.OnClickListener {
    /**
     * Only these two values are stored in mCurrentMode; initMode chooses between them and isGreen
     * compares against MODE_GREEN.
     */
    companion object {
        const val MODE_GREEN = 0
        const val MODE_RED = 1
    }

    /**
     * The layout is inflated with attachToParent set to true, so its views become children of this
     * container during construction, before init() registers listeners on them.
     */
    @Suppress("PrivatePropertyName")
    private val viewBinding: AlmanacBinderHuangliModeDaoBinding = AlmanacBinderHuangliModeDaoBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Stays null until setData runs. Nearly every method below dereferences it with !!, so calling
     * them earlier throws a NullPointerException.
     */
    private var mHuangLiData: AlmanacData? = null
    private var mCurrentMode = 0 // 0 绿 1 红
    private var mGuideDismissListener: GuideDismissListener? = null

    /**
     * The 12-column grid puts twelve items of the hours list on each row. Removing the item
     * animator stops change animations when setBottomData refreshes the list through resetNotify.
     */
    init {
        viewBinding.rvHours.layoutManager = GridLayoutManager(context, 12)
        viewBinding.rvHours.adapter = ShiChenAdapter()
        viewBinding.rvHours.itemAnimator = null
        init()
    }

    /**
     * Only the label views get the theme colour; views with two lines change only their top text.
     * initMode calls this after each mode change, so the colours follow the most recent data.
     */
    private fun changeColor() {
        viewBinding.tvDay.setTextColor(currentColor)
        viewBinding.tvDaySmall.setTextColor(currentColor)
        viewBinding.tvLunarDate.setTopTextColor(currentColor)
        viewBinding.tvSolarTerms.setTextColor(currentColor)
        viewBinding.tvNianBa.setTopTextColor(currentColor)
        viewBinding.tvJinFu.setTopTextColor(currentColor)
        viewBinding.tvWeek.setTopTextColor(currentColor)
        viewBinding.tvWuXingLabel.setTextColor(currentColor)
        viewBinding.tvPengZuLabel.setTextColor(currentColor)
        viewBinding.tvLuckAnimalLabel.setTextColor(currentColor)
        viewBinding.tvTaiShen.setTopTextColor(currentColor)
        viewBinding.tvHuangHeiDao.setTopTextColor(currentColor)
        viewBinding.tvJiXingLabel.setTextColor(currentColor)
        viewBinding.tvXiongXingLabel.setTextColor(currentColor)
        viewBinding.tvRiLu.setTopTextColor(currentColor)
        viewBinding.tvTwelveGod.setTopTextColor(currentColor)
        viewBinding.tvChongSha.setTopTextColor(currentColor)
        viewBinding.tvLiuYao.setTopTextColor(currentColor)
    }

    /**
     * Passes festival ids to the festival page, with types 0 and 1 first and all other types after
     * them, each group in list order. For example, [A type 2, B type 0, C type 1] gives ids [B, C,
     * A]. It does nothing without data or when every festival is filtered out.
     */
    private fun fesMore() {
        val data = mHuangLiData ?: return
        val feastList = getFilterFeastList()
        if (feastList.size == 0) return
        val ids = mutableListOf<String>()
        for (fest in feastList) {
            if (fest.festivalType == 0 || fest.festivalType == 1) {
                ids.add(fest.id.toString())
            }
        }
        for (fest in feastList) {
            if (fest.festivalType != 0 && fest.festivalType != 1) {
                ids.add(fest.id.toString())
            }
        }
        if (ids.size == 0) return
        val calendar = Calendar.getInstance()
        // clear() zeroes the time fields so the calendar holds only the date; solarMonth is
        // 0-based like Calendar.MONTH.
        calendar.clear()
        calendar[Calendar.YEAR] = data.solarYear
        calendar[Calendar.MONTH] = data.solarMonth
        calendar[Calendar.DATE] = data.solarDay
        AlmanacNavigator.openFest(context, calendar, ids.toTypedArray())
        AnalyticsEvents.onEventWithSource(context, "huangli_jiexi", "节日详情")
    }

    /**
     * A negative jieqi means the day has no solar term of its own. In that case the next term's
     * data from getNextSolarTerms supplies both the index and the target time. Otherwise the
     * current day's time is used. The index must fall inside alc_jieqi_id, or the array access
     * throws.
     */
    private fun fesTip() {
        var jieQi = mHuangLiData!!.jieqi
        var almanac: AlmanacData? = null
        if (jieQi < 0) {
            almanac = getNextSolarTerms(context, mHuangLiData!!)
            jieQi = almanac.jieqi
        }
        val jieQis = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
        val targetTime = almanac?.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis
        ModuleRouter.openMapPage(context, jieQis[jieQi]!!, targetTime, null)
    }

    /**
     * Resolved from resources on each read, so it always matches the current mCurrentMode.
     */
    private val currentColor: Int
        get() = if (isGreen) ColorResolver.getColor(context, R.color.alc_hl_color_green_first)
        else ColorResolver.getColor(context, R.color.alc_hl_color_red_first)

    /**
     * Builds the festival list for the current day. The qilin, fenghuang and tanbing entries are
     * added only when the traditional preference is on. Each festival from the data passes through
     * the else-if chain, so it is added at most once, and only if the preference for its type (0
     * to 4) is enabled. Any other type is dropped.
     */
    private fun getFestivalList(): List<Feast> {
        val data = mHuangLiData!!
        val infoList: MutableList<Feast> = ArrayList()
        if (data.isQilin && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            infoList.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_ql)))
        }
        if (data.isFenghuang && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            infoList.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_fh)))
        }

        if (data.isTanbing && AlmanacPrefs.isHuangliTraditionalEnabled(context)) {
            infoList.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_tanbing)))
        }
        if (data.festivalList != null) {

            for (assetFeast in data.festivalList) {
                if (AlmanacPrefs.isHuangliTraditionalEnabled(context) && assetFeast.festivalType == 2) {
                    infoList.add(assetFeast)
                } else if (AlmanacPrefs.isHuangliNativeEnabled(context) && assetFeast.festivalType == 1) {
                    infoList.add(assetFeast)
                } else if (AlmanacPrefs.isHuangliInternationEnabled(context) && assetFeast.festivalType == 0) {
                    infoList.add(assetFeast)
                } else if (AlmanacPrefs.isHuangliDaoEnabled(context) && assetFeast.festivalType == 3) {
                    infoList.add(assetFeast)
                } else if (AlmanacPrefs.isHuangliFoEnabled(context) && assetFeast.festivalType == 4) {
                    infoList.add(assetFeast)
                }
            }
        }
        return infoList
    }

    /**
     * Same type-to-preference filter as getFestivalList but without the extra entries. The
     * original order is kept, and missing data or a null festival list gives an empty list.
     * Preferences are read again for each item.
     */
    private fun getFilterFeastList(): List<Feast> {
        val fesList = mutableListOf<Feast>()
        mHuangLiData?.festivalList?.forEach {
            when (it.festivalType) {
                0 -> if (AlmanacPrefs.isHuangliInternationEnabled(context)) fesList.add(it)
                1 -> if (AlmanacPrefs.isHuangliNativeEnabled(context)) fesList.add(it)
                2 -> if (AlmanacPrefs.isHuangliTraditionalEnabled(context)) fesList.add(it)
                3 -> if (AlmanacPrefs.isHuangliDaoEnabled(context)) fesList.add(it)
                4 -> if (AlmanacPrefs.isHuangliFoEnabled(context)) fesList.add(it)
            }
        }
        return fesList
    }

    /**
     * Derives a solar term index from the month and from how the date compares with the month's
     * jie and qi dates. If the first day difference is negative the index is month*2-1, and
     * January (MONTH 0) gives -1, which wraps to 23 with the previous year. If the second
     * difference is negative the index is jie's month*2. Otherwise it is month*2+1. For example,
     * March (MONTH 2) gives 3, 4 or 5.
     */
    private fun getJieQi(data: AlmanacData): Int {
        val solar = data.solar
        val jie = data.jieInMonth
        val qi = data.qiInMonth
        if (DateUtils.millisDaysBetween(solar, jie) < 0) {
            var jieQi = solar[Calendar.MONTH] * 2 - 1

            if (jieQi == -1) {
                jieQi = 23
                Lunar.getSolarTermCalendar(solar[Calendar.YEAR] - 1, jieQi)
            } else {
                Lunar.getSolarTermCalendar(solar[Calendar.YEAR], jieQi)
            }
            return jieQi
        } else if (DateUtils.millisDaysBetween(solar, qi) < 0) {
            return jie[Calendar.MONTH] * 2 + 0
        }
        val jieQi = solar[Calendar.MONTH] * 2 + 1
        if (jieQi == 24) {
            Lunar.getSolarTermCalendar(solar[Calendar.YEAR] + 1, 0)
        } else {
            Lunar.getSolarTermCalendar(solar[Calendar.YEAR], jieQi)
        }
        return jieQi
    }

    /**
     * Branches are checked in order and the first match wins. A holiday that is not a tiaoxiu day,
     * a public holiday, or a recognised caiTu id gives red; everything else gives green. Then the
     * labels are recoloured.
     */
    private fun initMode() {
        val data = mHuangLiData!!
        mCurrentMode = if (data.isHoliday && !data.isTiaoXiu) {
            MODE_RED
        } else if (data.isPublicHoliday || CaiTuChecker.isCaiTu(data.caiTuId)) {
            MODE_RED
        } else {
            MODE_GREEN
        }
        changeColor()
    }

    private val isGreen: Boolean
        get() = mCurrentMode == MODE_GREEN

    /**
     * Fills the lower half of the card. It assumes several of the data's strings are non-null and
     * long enough; the checks below say which.
     */
    private fun setBottomData() {
        viewBinding.tvHuangHeiDao.setTopText(mHuangLiData!!.huangdaoStr)
        viewBinding.tvHuangHeiDao.setBottomText(mHuangLiData!!.xingshenStr)
        viewBinding.tvChongSha.setTopText(mHuangLiData!!.animalzcStr)
        viewBinding.tvChongSha.setBottomText(mHuangLiData!!.animalcsnsStr)

        // '#' separates items in yidata and jidata; it becomes ", " for display. A null value
        // shows as empty text.
        viewBinding.tvYi.setText((mHuangLiData?.yidata?.toString() ?: "").replace(Regex("#"), ", "))
        viewBinding.tvJi.setText((mHuangLiData?.jidata?.toString() ?: "").replace(Regex("#"), ", "))

        // Selected state is on in red mode, so selector drawables can switch with the theme.
        viewBinding.ivYi.isSelected = !isGreen
        viewBinding.ivJi.isSelected = !isGreen
        val wuXingS = mHuangLiData!!.tianGanWuXingStr.toString()
        val wuXingD = mHuangLiData!!.diZhiWuXingStr.toString()
        // Takes the second character of each wuxing string. A string shorter than two characters
        // throws here.
        val newWuXingS = wuXingS[1].toString()
        val newWuXingD = wuXingD[1].toString()
        var cyclicalDayStr = mHuangLiData!!.cyclicalDayStr
        // Splits cyclicalDayStr at '#'. The part before gets the tiangan character and the part
        // after gets the dizhi character. For example, "X#Y" with wuxing strings "pq" and "rs"
        // gives "Xq" and "Yr". Without a '#', substring(0, -1) throws.
        cyclicalDayStr = cyclicalDayStr!!.substring(0, cyclicalDayStr.indexOf("#")) + newWuXingS
        var tv2 = mHuangLiData!!.cyclicalDayStr
        tv2 = tv2!!.substring(tv2.indexOf("#") + 1, tv2.length) + newWuXingD
        var nayinwuxingStr = mHuangLiData!!.nayinwuxingStr
        // Keeps the part before '#' and then drops the first two characters. For example,
        // "abcd#ef" becomes "abcd", then "cd", and it is shown after an ideographic space.
        if (nayinwuxingStr!!.contains("#")) {
            nayinwuxingStr = nayinwuxingStr.substring(0, nayinwuxingStr.indexOf("#"))
        }
        if (nayinwuxingStr.length >= 2) nayinwuxingStr = nayinwuxingStr.substring(2, nayinwuxingStr.length)
        val naYin = "\u3000" + nayinwuxingStr
        viewBinding.tvTianGan.setText(cyclicalDayStr)
        viewBinding.tvDiZhi.setText(tv2)
        viewBinding.tvNaYin.setText(naYin)
        viewBinding.tvNianBa.setBottomText(mHuangLiData!!.xingXiuFullStr)
        viewBinding.tvTwelveGod.setBottomText(mHuangLiData!!.jianChuStr)
        val almanac = mHuangLiData
        if (almanac != null) {
            // Row 0 joins the first characters of the year, month and day strings (with '#'
            // removed) and shichenGan. Row 1 joins the second characters and shichenZhi. For
            // example, "A#B", "C#D", "E#F", G, H gives "A C E G" and "B D F H". Each string needs
            // at least two characters.
            val bazi = arrayOfNulls<String>(2)
            var gan: String = almanac.cyclicalYearStr.replace("#".toRegex(), "").substring(0, 1) + " " +
                    almanac.cyclicalMonthStr.replace("#".toRegex(), "").substring(0, 1) + " " +
                    almanac.cyclicalDayStr.replace("#".toRegex(), "").substring(0, 1) + " " +
                    almanac.shichenGan
            var zhi: String = almanac.cyclicalYearStr.replace("#".toRegex(), "").substring(1, 2) + " " +
                    almanac.cyclicalMonthStr.replace("#".toRegex(), "").substring(1, 2) + " " +
                    almanac.cyclicalDayStr.replace("#".toRegex(), "").substring(1, 2) + " " +
                    almanac.shichenZhi
            bazi[0] = gan
            bazi[1] = zhi
            viewBinding.tvBaZi.setBaZi(false, "", bazi)
            viewBinding.tvXiShen.text = ResourceHelper.getString(R.string.alc_luopan_xishen_name) + almanac.xishenfwStr
            viewBinding.tvGuiShen.text = ResourceHelper.getString(R.string.alc_luopan_yanggui) + almanac.guishenfwStr
            viewBinding.tvCaiShen.text = ResourceHelper.getString(R.string.alc_luopan_caishen_name) + almanac.caishenfwStr
            viewBinding.tvShengMen.text = ResourceHelper.getString(R.string.alc_luopan_shengmen_name) + almanac.shengmenfwStr
            // The adapter gets the day's data before resetNotify, so the rows it rebinds can read
            // it.
            val hours = if (mHuangLiData != null) mHuangLiData!!.getShiChenListWithCurrentHour() else null
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.setAlmanacData(mHuangLiData)
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.resetNotify(hours)
            viewBinding.tvPengZu.text = almanac.pzGanLabel + "\n" + almanac.pzZhiLabel
            // luckyzodiac needs at least three indices inside the animals array. The first is
            // drawn with appendAbsoluteSize in #E04F4C, and the other two follow in plain text,
            // two spaces apart.
            val animals = context.resources.getStringArray(R.array.oms_mmc_animals)
            viewBinding.tvLuckAnimal.text = ""
            viewBinding.tvLuckAnimal.appendAbsoluteSize(animals[almanac.luckyzodiac[0]], Color.parseColor("#E04F4C"))
            viewBinding.tvLuckAnimal.append("  " + animals[almanac.luckyzodiac[1]] + "  " + animals[almanac.luckyzodiac[2]])
            // Outside locale mode 4, the last two characters move to a second line: "abcdef" shows
            // as "abcd\nef". A null or too-short value throws inside the try, and the exception is
            // swallowed, so the previous bottom text stays.
            val taishen_shen = HuangLiTextHelper.replaceHashWithSeparator(context, almanac.taishen)
            if (4 != LocaleHelper.localeMode) {
                try {
                    val taishen = arrayOfNulls<String>(2)
                    taishen[0] = taishen_shen!!.substring(0, taishen_shen.length - 2)
                    taishen[1] = taishen_shen.substring(taishen_shen.length - 2)
                    viewBinding.tvTaiShen.setBottomText(taishen[0] + "\n" + taishen[1])
                } catch (ignored: Exception) {
                }
            } else {
                viewBinding.tvTaiShen.setBottomText(taishen_shen)
            }
            viewBinding.tvJiXing.text = almanac.jishen?.replace("#".toRegex(), " ")
            viewBinding.tvXiongXing.text = almanac.xiongshen?.replace("#".toRegex(), " ")
            // luHu indexes the di zhi array, and the name is formatted into the hulu string. tv2
            // is reused as a scratch variable.
            val rilushen = resources.getStringArray(R.array.oms_mmc_di_zhi)[almanac.luHu]
            tv2 = context.getString(R.string.alc_card_feixing_hulu, rilushen)
            viewBinding.tvRiLu.setBottomText(tv2)
            viewBinding.tvJinFu.setBottomText(getJinFuJing(mHuangLiData!!).toString())
            // These listeners are set again on each data load. The tvBaZi listener replaces the
            // View.OnClickListener set in init, so BaZi clicks open SiZhu and never reach onClick.
            viewBinding.llPengZu.setOnClickListener {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi)
            }
            viewBinding.tvBaZi.setOnClickListener {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.SiZhu)
            }
        }
    }

    private fun setDataToView() {
        setTopData()
        setBottomData()
    }

    /**
     * Fills the upper half of the card: dates, cover picture, lunar date, solar term, festivals
     * and taboos.
     */
    private fun setTopData() {
        val almanac = mHuangLiData!!
        val day = almanac.solarDay.toString()
        // The first part of the line comes from the daoli string plus
        // AlmanacTabooHelper.getHuangDiYear and "年". The Gregorian year and month follow after a
        // space.
        var year = context.getString(R.string.alc_huangli_daoli) + AlmanacTabooHelper.getHuangDiYear(mHuangLiData!!.solar) + "年"
        year += " " + formatMillisDate(mHuangLiData!!.solar.timeInMillis, "yyyy年MM月")
        viewBinding.tvDate.text = year
        // tvDay and tvDaySmall are always toggled together, so exactly one is visible. The small
        // one shows whenever a cover picture hides the big day number.
        viewBinding.tvDay.visibility = VISIBLE
        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
        val huangLiPicture = mAlmanacItemCallback?.viewModel?.getHuangLiPicture(mHuangLiData!!)
        if (huangLiPicture != null) {
            // The cover loads only when the context is an Activity that is not destroyed.
            // Otherwise ivCover keeps whatever state it had.
            if (context is Activity) {
                val activity = context as? Activity
                if (activity == null || !activity.isDestroyed) {
                    viewBinding.ivCover.setVisibility(VISIBLE)
                    if (huangLiPicture.file_url?.endsWith(".svga") == true) {// Svga文件
                        viewBinding.tvDay.visibility = GONE
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                        // SVGA covers hide the day number before parsing. On success the animation
                        // plays with FillMode.Backward; on error the day number comes back.
                        val parser = SVGAParser.shareParser()
                        parser.init(context)
                        parser.decodeFromURL(URL(huangLiPicture.file_url), object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                viewBinding.ivCover.setFillMode(SVGAImageView.FillMode.Backward)
                                val drawable = SVGADrawable(videoItem)
                                viewBinding.ivCover.setImageDrawable(drawable)
                                viewBinding.ivCover.startAnimation()
                            }

                            override fun onError() {
                                viewBinding.tvDay.visibility = VISIBLE
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                            }
                        })
                    } else if (huangLiPicture.file_url?.endsWith(".gif") == true) {
                        // GIF covers hide the day number only once the resource is ready.
                        // Returning false lets Glide still put the result into ivCover.
                        Glide.with(context).asGif().load(huangLiPicture.file_url)
                            .listener(object : RequestListener<GifDrawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = VISIBLE
                                    viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                                    return false
                                }

                                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = GONE
                                    viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                                    return false
                                }
                            }).into(viewBinding.ivCover)
                    } else {
                        // Any other file_url, including null, falls back to image_url, with the
                        // same visibility handling as the GIF branch.
                        Glide.with(context).load(huangLiPicture.image_url)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = VISIBLE
                                    viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = GONE
                                    viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility != GONE) GONE else VISIBLE)
                                    return false
                                }
                            }).into(viewBinding.ivCover)
                    }
                }
            }
        } else {
            // INVISIBLE keeps the cover's space in the layout while showing nothing.
            viewBinding.ivCover.setImageDrawable(null)
            viewBinding.ivCover.setVisibility(INVISIBLE)
        }
        // The handler captures this call's picture. A null or blank jump_url falls through to
        // blockTop's click handler, which init sets to open the detail launcher.
        viewBinding.ivCover.setOnClick {
            val jumpUrl = huangLiPicture?.jump_url
            if (jumpUrl == null || jumpUrl.isBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.handleJumpUrl(huangLiPicture?.jump_url)
            }
        }
        viewBinding.tvDay.text = day
        viewBinding.tvDaySmall.text = day
        // A lunar month of 30 days is marked "大" and any other length "小", giving text like
        // monthStr(大)dayStr.
        var ld = if (mHuangLiData!!.maxLunarDays == 30) "大" else "小"
        ld = mHuangLiData!!.lunarMonthStr + "(" + ld + ")" + mHuangLiData!!.lunarDayStr
        var cyclicalYearStr = mHuangLiData!!.cyclicalYearStr
        cyclicalYearStr = HuangLiTextHelper.replaceHashWithSpace(cyclicalYearStr)
        viewBinding.tvLunarDate.setTopText(ld)
        viewBinding.tvLunarDate.setBottomText(String.format("\n%s年", cyclicalYearStr))
        // When the day has no term, this shows "距<term><n>天" for the term found by
        // FestivalHelper.getAlmanacByJieQi. absDaysBetween keeps n non-negative.
        if (mHuangLiData!!.jieqi == -1) {
            val almanac2 = FestivalHelper.getAlmanacByJieQi(mHuangLiData!!, true)
            viewBinding.tvSolarTerms.text = String.format("距%s%s天", FestivalHelper.getSolarTermName(almanac2.jieqi), DateUtils.absDaysBetween(mHuangLiData!!.solar, almanac2.solar))
        } else {
            viewBinding.tvSolarTerms.text = mHuangLiData!!.jieQiTimeStr
        }
        // Shortens a fujiu date such as "7月15日" to "7.15". The view is hidden when the string is
        // null or empty.
        if (mHuangLiData!!.fujiuStr != null && mHuangLiData!!.fujiuStr.length > 0) {
            val s = mHuangLiData!!.fujiuStr.replace("月".toRegex(), ".").replace("日".toRegex(), "")
            viewBinding.tvFuJiu.text = String.format("%s", s)
            viewBinding.tvFuJiu.visibility = VISIBLE
        } else {
            viewBinding.tvFuJiu.visibility = GONE
        }
        viewBinding.tvWeek.setTopText(mHuangLiData!!.weekCNStr)
        // Locale.ROOT keeps the uppercase result independent of the device locale.
        viewBinding.tvWeek.setBottomText(mHuangLiData?.weekENStr?.uppercase(Locale.ROOT))
        viewBinding.tvFestival.setText("")
        // Here the qilin, fenghuang and tanbing entries are added whatever the preferences say,
        // unlike in getFestivalList. The filtered festivals follow them.
        val infoList: MutableList<Feast> = ArrayList()
        if (mHuangLiData!!.isQilin) {
            infoList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_ql)))
        }
        if (mHuangLiData!!.isFenghuang) {
            infoList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_fh)))
        }

        if (mHuangLiData!!.isTanbing) {
            infoList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_tanbing)))
        }
        val fesList: List<Feast> = getFilterFeastList()
        infoList.addAll(fesList)
        // maxLen becomes the longest name length capped at 6. An empty list leaves it at 0.
        var maxLen = 0
        for (fes in infoList) {
            maxLen = Math.min(Math.max(maxLen, fes.name.length), 6)
        }
        // 节日名竖排显示，每行取各节日的同一位字符
        if (maxLen >= 0) {
            // Produces maxLen+1 rows. A name longer than maxLen+1 characters shows "：" in row
            // maxLen-1 and its last character in row maxLen. For example, with maxLen 6 a
            // 9-character name shows characters 0 to 4, then "：", then character 8. Shorter names
            // are padded with full-width spaces.
            for (j in 0..maxLen) {
                var line = ""
                for (fes in infoList) {
                    val c = if (j < fes.name.length) {
                        if (fes.name.length - 1 > maxLen && j == maxLen - 1) "："
                        else if (fes.name.length - 1 > maxLen && j == maxLen) fes.name[fes.name.length - 1]
                        else fes.name[j]
                    } else {
                        "　"
                    }
                    line += c
                }
                viewBinding.tvFestival.append("$line\n")
                if (j == maxLen) {
                    break
                }
            }
        }
        viewBinding.tvFestival.setOnClick { fesMore() }
        // The taboo text is hidden when empty and shown with every "。" removed.
        val jinji = AlmanacTabooHelper.joinTaboos(context, mHuangLiData!!)
        viewBinding.tvDaoFestival.visibility = if (jinji.length > 0) VISIBLE else GONE
        viewBinding.tvDaoFestival.text = jinji.replace("。", "")
        viewBinding.tvLiuYao.setBottomText(if (mHuangLiData != null) getLiuYao(mHuangLiData!!) else null)
    }

    /**
     * Copies the date into a fresh calendar and uses the cached data for jieInMonth or qiInMonth
     * when compareDays against them is negative. Otherwise it moves one month ahead and takes term
     * month*2 of that month. For example, late December moves to January (MONTH 0) of the next
     * year, giving index 0. A null cache result throws.
     */
    fun getNextSolarTerms(context: Context, data: AlmanacData): AlmanacData {
        val today = Calendar.getInstance()
        today.time = data.solar.time
        return if (DateUtils.compareDays(today, data.jieInMonth) < 0) {
            AlmanacHelper.getCachedAlmanacData(context, data.jieInMonth)!!
        } else if (DateUtils.compareDays(today, data.qiInMonth) < 0) {
            AlmanacHelper.getCachedAlmanacData(context, data.qiInMonth)!!
        } else {
            today.add(Calendar.MONTH, 1)
            val quantum = today[Calendar.MONTH] * 2
            AlmanacHelper.getCachedAlmanacData(context, Lunar.getSolarTermCalendar(today[Calendar.YEAR], quantum))!!
        }
    }

    /**
     * Registers every fixed click handler once. Those that route by date read mHuangLiData!!.solar
     * at click time.
     */
    override fun init() {
        super.init()
        viewBinding.tvSolarTerms.setOnClick { fesTip() }
        viewBinding.tvHuangHeiDao.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.HuangDao)
        }
        viewBinding.blockTop.setOnClick {
            HuangLiDetailLauncher.launch(context, true)
        }
        viewBinding.tvLunarDate.setOnClick { }
        viewBinding.tvWeek.setOnClick { }

        // Hands the luopan block click to the callback with code 22 and the current data, which
        // may be null.
        viewBinding.blockLuoPan.setOnClickListener { mAlmanacItemCallback?.onItemClick(mHuangLiData, 22) }

        viewBinding.compassView.setOnClickListener {
            ModuleRouter.openPagePath(context)
        }
        viewBinding.tvDaoFestival.setOnClick { v ->
            ServiceLocator.getInstance().getNavigator()
                .openHuangLiTab(v.context, 1)
        }
        // These four views go through onClick below unless a later listener on the same view
        // replaces it.
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)
        viewBinding.llWuXing.setOnClickListener(this)
        viewBinding.tvBaZi.setOnClickListener(this)
        viewBinding.blockLuckyAnimal.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XingYunShengXiao) }
        viewBinding.tvTaiShen.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen) }
        viewBinding.tvDate.setOnClick { mAlmanacItemCallback?.refresh() }
        viewBinding.llJiXing.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.JiShen) }
        viewBinding.llXiongXing.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XiongSha) }
        viewBinding.tvRiLu.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.RiLu) }
        viewBinding.tvTwelveGod.setOnClickListener { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ShiErShen) }
        viewBinding.tvLiuYao.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.LiuYao) }
        viewBinding.tvChongSha.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ChongSha) }
        viewBinding.tvNianBa.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ErShiBaXiu) }
        viewBinding.tvJinFu.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.JinFuJing) }
        viewBinding.btnZeri.setOnClick { ModuleRouter.openZeRi(context) }

        viewBinding.llWuXing.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.WuXing)
        }
    }

    /**
     * Routes by view id and records a source label. The analytics event is sent only when an id
     * matched, and tvLuckAnimal only logs without navigating.
     */
    override fun onClick(v: View) {
        var sourceEvent: String? = null
        when (v.id) {
            R.id.alc_normal_huangli_chong_view -> {
                sourceEvent = "生肖正冲"
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ChongSha)
            }

            R.id.tvYi -> {
                sourceEvent = "宜"
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
            }

            R.id.tvJi -> {
                sourceEvent = "忌"
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
            }

            R.id.tvShiChen -> {
                sourceEvent = "时辰吉凶"
                ModuleRouter.openTimeline(context, mHuangLiData!!.solar)
            }

            R.id.tvLuckAnimal -> {
                sourceEvent = "幸运生肖"
            }

            R.id.tvTaiShen -> {
                sourceEvent = "今日胎神"
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
            }
        }
        if (sourceEvent != null) {
            AnalyticsEvents.onEventWithSource(context, "huangli_jiexi", sourceEvent)
        }
    }

    /**
     * Readings whose first value differs from the last one applied by less than 1.0 are ignored,
     * which limits compass redraws. values[1] and values[2] go through caculatePos.
     */
    override fun sensorChanged(event: SensorEvent) {
        if (abs(mTemp - event.values[0]) < 1.0f) {
            return
        }
        mTemp = event.values[0]
        viewBinding.compassView.setSensorAngles(
            event.values[0],
            caculatePos(event.values[1], event.values[2])
        )
    }

    /**
     * The order matters: the data is stored first, initMode sets the theme from it, and then the
     * views are filled. Passing null makes initMode throw at its !!.
     */
    fun setData(data: AlmanacData?) {
        mHuangLiData = data
        initMode()
        setDataToView()
    }

    fun setOnGuideDismissListener(listener: GuideDismissListener?) {
    }
}
