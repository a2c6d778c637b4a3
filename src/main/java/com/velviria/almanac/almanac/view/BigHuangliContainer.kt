/*
 * Shows one day of almanac data in a large layout and sends taps on its blocks to detail pages.
 * setData stores the AlmanacData and sets a green or red mode from the holiday, adjusted-workday
 * and CaiTu flags. It then recolors the labels and fills the header (date, cover image, lunar
 * date, solar term, vertical festival column) and the lower panel (era years, pentad line,
 * festival rows, gan-zhi, directions, hour grid). Handlers set in init, and many set while filling
 * views, read mHuangLiData when tapped, so setData must run before any tap. Sensor events drive
 * the compass view, and a change of less than 1 in the first value is ignored.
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
import app.almanac.datepicker.GuideDismissListener
import launcher.HuangLiDetailLauncher
import app.almanac.HuangLiContract
import app.nav.ModuleRouter
import app.remind2.AlmanacNavigator
import web.AppExitHelper
import analytics2.AnalyticsEvents
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.adapter.ShiChenAdapter
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeBigBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.HuangLiPicture
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getJieQiStartCalendar
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.getLiuYao
import com.velviria.almanac.expansion.getLayoutInflater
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
import app.almanac.display.DateUtils
import locale.widget.LocaleHelper
import color.ColorResolver
import java.net.URL
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * 大黄历
 */
class BigHuangliContainer : BaseHuangLiContainer, View.OnClickListener {

    /**
     * Inflated in the constructor and attached to this container; every view access below goes
     * through it.
     */
    private val viewBinding: AlmanacBinderHuangliModeBigBinding
    /**
     * Holds only MODE_GREEN or MODE_RED. isGreen reads it, and isGreen decides currentColor and
     * the selected state of the yi/ji icons.
     */
    private var mCurrentMode = MODE_GREEN // 默认是绿色
    /**
     * Assigned only by setData. Almost every handler dereferences it with !!, so a tap before
     * setData, or setData(null), throws NullPointerException.
     */
    private var mHuangLiData: AlmanacData? = null

    /**
     * Optional. It handles the compass-block tap (item code 22) and the date-tap refresh, and
     * through its viewModel it supplies the cover picture.
     */
    private val mAlmanacItemCallback: HuangLiContract?
    private var mGuideDismissListener: GuideDismissListener? = null

    /**
     * Three pentad-position labels, indexed in setBottomData by days-into-term divided by 5 and
     * capped at index 2.
     */
    private val houSortArray: List<String> by lazy {
        listOf("初","中","末")
    }


    /**
     * The binding must be inflated and the hour grid built before init() runs, because init
     * attaches listeners to bound views.
     */
    constructor(context: Context, mAlmanacItemCallback: HuangLiContract?) : super(context) {
        this.mAlmanacItemCallback = mAlmanacItemCallback
        viewBinding = AlmanacBinderHuangliModeBigBinding.inflate(getLayoutInflater(), this, true)

        // 初始化12时辰adapter
        viewBinding.rvHours.layoutManager = GridLayoutManager(context, 12)
        // Twelve grid columns put all twelve hour cells in a single row.
        viewBinding.rvHours.adapter = ShiChenAdapter(true)
        // With no item animator, the refresh that resetNotify triggers on each setData redraws the
        // hour cells without change animations.
        viewBinding.rvHours.itemAnimator = null


        // Runs last, after the binding and adapter exist.
        init()
    }

    /**
     * Applies currentColor to the day numbers, lunar date, solar-term text and every section label
     * or top text. It must run after mCurrentMode is set, which initMode ensures.
     */
    private fun changeColor() {
        viewBinding.tvDay.setTextColor(currentColor)
        viewBinding.tvDaySmall.setTextColor(currentColor)
        viewBinding.tvLunarDate.setTextColor(currentColor)
        viewBinding.tvSolarTerms.setTextColor(currentColor)


        viewBinding.tvNianBa.setTopTextColor(currentColor)
        viewBinding.tvJinFu.setTopTextColor(currentColor)

        viewBinding.tvWeek.setTopTextColor(currentColor)
        viewBinding.tvWuXingLabel.setTextColor(currentColor)
        viewBinding.tvPengZuLabel.setTextColor(currentColor)
        viewBinding.tvLuckAnimalLabel.setTextColor(currentColor)
        viewBinding.tvTaiShenLabel.setTextColor(currentColor)
        viewBinding.tvHuangHeiDao.setTopTextColor(currentColor)
        viewBinding.tvJieQiLabel.setTextColor(currentColor)
        viewBinding.tvJiXingLabel.setTextColor(currentColor)
        viewBinding.tvXiongXingLabel.setTextColor(currentColor)

        viewBinding.tvRiLu.setTopTextColor(currentColor)
        viewBinding.tvTwelveGod.setTopTextColor(currentColor)
        viewBinding.tvChongSha.setTopTextColor(currentColor)
        viewBinding.tvLiuYao.setTopTextColor(currentColor)
        viewBinding.tvDaoLabel.setTextColor(currentColor)
        viewBinding.tvFoJiaoLabel.setTextColor(currentColor)
        viewBinding.tvTraditionLabel.setTextColor(currentColor)
        viewBinding.tvNationalLabel.setTextColor(currentColor)
        viewBinding.tvNativeLabel.setTextColor(currentColor)
        viewBinding.tvHuangDiLabel.setTextColor(currentColor)
        viewBinding.tvHuiLiLabel.setTextColor(currentColor)
    }

    /**
     * Collects ids of the preference-filtered festivals, placing types 0 and 1 first and the rest
     * after them, each group in list order. For example, types [2, 0, 3, 1] give ids in the order
     * of the 0, 1, 2 and 3 entries. It then opens the festival page for the current date and logs
     * an analytics event. It returns quietly when there is no data or no festival.
     */
    private fun fesMore() {
        if (mHuangLiData != null) {
            // filterFeastList holds only festivals from the data, so the Qilin/Fenghuang/Tanbing
            // entries shown in the header column never reach this id list.
            val fesList = filterFeastList
            if (fesList.size == 0) return
            val ids: MutableList<String> = ArrayList()
            // 类型0和1的节日排在前面
            fesList.forEach { fes: Feast ->
                when (fes.festivalType) {
                    0, 1 -> ids.add(fes.id.toString())
                }
            }
            fesList.forEach { fes: Feast ->
                when (fes.festivalType) {
                    0, 1 -> {}
                    else -> ids.add(fes.id.toString())
                }
            }
            if (ids.size == 0) return
            // clear() also resets the time fields, so the date passed to openFest is midnight of
            // the shown day.
            val calendar = Calendar.getInstance()
            // clear() zeroes the time fields so the calendar is midnight of the given date. MONTH
            // is zero-based, as solarMonth is.
            calendar.clear()
            calendar[Calendar.YEAR] = mHuangLiData!!.solarYear
            calendar[Calendar.MONTH] = mHuangLiData!!.solarMonth
            calendar[Calendar.DAY_OF_MONTH] = mHuangLiData!!.solarDay
            AlmanacNavigator.openFest(
                context,
                calendar,
                ids.toTypedArray<String>()
            )
            // Logged only after a festival page was opened.
            AnalyticsEvents.onEventWithSource(context,"huangli_jiexi","节日详情")
        }
    }

    /**
     * If the shown day is itself a solar term (jieqi >= 0), opens the map page for that term at
     * the day's time. Otherwise it finds the next term through getNextSolarTerms and opens that
     * one, using the next entry's time, or today's time when that is null.
     */
    private fun fesTip() {
        if (mHuangLiData!!.jieqi >= 0) {
            val id = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[mHuangLiData!!.jieqi]
            val time = mHuangLiData?.solar?.timeInMillis
            ModuleRouter.openMapPage(context, id, time, null)
        } else {
            val nextSolarTerms = getNextSolarTerms(context, mHuangLiData!!)
            val s = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[nextSolarTerms.jieqi]
            val next = nextSolarTerms.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis
            ModuleRouter.openMapPage(context, s, next, null)
        }
    }

    /**
     * 当前模式是否为绿色
     *
     * @return true为绿
     */
    private val isGreen: Boolean
        get() = mCurrentMode == MODE_GREEN

    /**
     * Re-resolved from resources on every read, so it always matches the current mode.
     */
    private val currentColor: Int
        get() = if (isGreen) ColorResolver.getColor(context, R.color.alc_hl_color_green_first)
        else ColorResolver.getColor(context, R.color.alc_hl_color_red_first)

    /**
     * 设置黄历数据
     *
     * @param almanacValue
     */
    fun setData(almanacValue: AlmanacData?) {
        // Order matters: the data is stored first, initMode then sets the mode and recolors, and
        // only after that are the views filled.
        mHuangLiData = almanacValue

        initMode()
        setDataToView()
    }
    /**
     * 初始化黄历模式
     */
    private fun initMode() {
        // Decision table: a holiday not marked tiaoxiu is red and returns early. Any other
        // non-public-holiday day is red only if its caiTuId is a CaiTu day, otherwise green. A
        // public holiday is red. Example: isHoliday true, isTiaoXiu true, isPublicHoliday false,
        // not CaiTu gives green.
        if (mHuangLiData!!.isHoliday) {
            // 休息日情况
            if (!mHuangLiData!!.isTiaoXiu) {
                mCurrentMode = MODE_RED
                changeColor()
                return
            }
        }
        // A holiday flagged as tiaoxiu also reaches this check, so such a day is colored like a
        // workday unless it is a public holiday.
        if (!mHuangLiData!!.isPublicHoliday) {
            // 如果是工作日，判断是否是财吐日
            mCurrentMode = if (CaiTuChecker.isCaiTu(mHuangLiData!!.caiTuId)) MODE_RED else MODE_GREEN
        } else {
            mCurrentMode = MODE_RED
        }



        // Recolors even when the mode is unchanged, so a reused container always matches the new
        // day.
        changeColor()
    }


    /**
     * 初始化点击事件
     */
    override fun init() {
        // The base class's init runs before the listeners here are attached.
        super.init()
        // The top date block opens the almanac detail page. The cover image falls back to this
        // click when its picture has no jump url.
        setOnClick(viewBinding.blockTop) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = mHuangLiData!!.solarYear
            calendar[Calendar.MONTH] = mHuangLiData!!.solarMonth
            calendar[Calendar.DAY_OF_MONTH] = mHuangLiData!!.solarDay
            HuangLiDetailLauncher.launch(context,true)
        }
        setOnClick(viewBinding.llSolarTerms) { v: View ->
            fesTip()
        }

        setOnClick(viewBinding.tvHuangHeiDao) { v: View ->
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.HuangDao)
        }

        // Sends item code 22 with the current data to the callback, and does nothing when no
        // callback was supplied.
        viewBinding.blockLuoPan.setOnClickListener { view: View ->
            if (mAlmanacItemCallback != null) {
                mAlmanacItemCallback.onItemClick(mHuangLiData, 22)
            }
        }
        viewBinding.compassView.setOnClickListener { v: View ->
            ModuleRouter.openCompass(context)
        }
        // These four views share onClick below. A view can hold only one OnClickListener, and
        // setBottomData later gives tvBaZi its own listener, which opens the SiZhu page.
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)
        viewBinding.llWuXing.setOnClickListener(this)

        viewBinding.tvBaZi.setOnClickListener(this)
        setOnClick(viewBinding.blockLuckyAnimal) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XingYunShengXiao)
        }
        setOnClick(viewBinding.tvTaiShen) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
        }

        // Tapping the year-month text asks the callback to refresh; nothing happens without a
        // callback.
        setOnClick(viewBinding.tvDate) {
            mAlmanacItemCallback?.refresh()
        }
        setOnClick(viewBinding.llJiXing) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.JiShen)
        }
        setOnClick(viewBinding.llXiongXing) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XiongSha)
        }

        setOnClick(viewBinding.tvRiLu) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.RiLu)
        }
        viewBinding.tvTwelveGod.setOnClickListener { v: View ->
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ShiErShen)
        }
        setOnClick(viewBinding.tvLiuYao) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.LiuYao)
        }

        setOnClick(viewBinding.tvChongSha) {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ChongSha)
        }
        setOnClick(viewBinding.tvNianBa){ v: View ->
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ErShiBaXiu)
        }

        setOnClick(viewBinding.tvJinFu){ v: View ->
            ModuleRouter.openAlmanacAction(context,mHuangLiData!!.solar,AlmanacType.JinFuJing)
        }
        setOnClick(viewBinding.btnZeri) {
            ModuleRouter.openZeRiPage(context)
        }

        setOnClick(viewBinding.llWuXing){
            ModuleRouter.openAlmanacAction(context,mHuangLiData!!.solar,AlmanacType.WuXing)
        }
    }

    /**
     * Each branch opens a page (tvLuckAnimal only sets a label) and records a source label for the
     * huangli_jiexi analytics event. Views with no branch, such as llWuXing, leave from empty, so
     * nothing is logged for them.
     */
    override fun onClick(v: View) {
        var from = ""
        when (v.id) {
            // Yi and Ji open the same YiJi page; only the analytics label differs.
            R.id.tvYi ->{
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
                from = "宜"
            }
            R.id.tvJi ->{
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
                from = "忌"
            }

            R.id.tvShiChen ->{
                ModuleRouter.openAuspiciousTime(context, mHuangLiData!!.solar)
                from = "时辰吉凶"
            }

            R.id.tvLuckAnimal -> from = "幸运生肖"
            R.id.tvTaiShen ->{
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
                from = "今日胎神"
            }
        }
        if (from.isNotBlank()) {
            AnalyticsEvents.onEventWithSource(context,"huangli_jiexi",from)
        }
    }

    /**
     * Compares the first sensor value with the last one accepted. Example: with mTemp 90.0, a
     * reading of 90.6 is dropped and 91.2 is stored and sent to the compass view, together with
     * caculatePos of the second and third values.
     */
    override fun sensorChanged(event: SensorEvent) {
        if (abs(mTemp - event.values[0]) < 1) return
        mTemp = event.values[0]
        viewBinding.compassView.setSensorAngles(
            event.values[0],
            caculatePos(event.values[1], event.values[2])
        )
    }

    /**
     * 获取当前日期所在节气的序号
     *
     * @param almanacValue 日期
     * @return 节气序号
     */
    private fun getJieQi(almanacValue: AlmanacData): Int {
        // Returns a solar-term index from the zero-based month and the month's jie and qi dates.
        // In the branch the code labels as before jie it returns month*2-1, and January wraps to
        // 23. Between jie and qi it returns jie's month*2. After qi it returns month*2+1. Example
        // for month 2: 3, 4 when jie falls in month 2, or 5.
        val data = almanacValue.solar
        val month = data.get(Calendar.MONTH)

        val rhythmic: Int
        val jie = almanacValue.jieInMonth
        val qi = almanacValue.qiInMonth
        val daysBetween1: Long = DateUtils.millisDaysBetween(data, jie)
        rhythmic = if (daysBetween1 < 0) {
            // 在交之前
            val jieMonth = month * 2 - 1
            if (jieMonth == -1) {
                val jq = 23
                Lunar.getSolarTermCalendar(data[Calendar.YEAR] - 1, jq)
                jq
            } else {
                Lunar.getSolarTermCalendar(data[Calendar.YEAR], jieMonth)
                jieMonth
            }
        } else {
            // 交之后
            val daysBetween: Long = DateUtils.millisDaysBetween(data, qi)
            if (daysBetween < 0) {
                // 气之前
                jie[Calendar.MONTH] * 2
            } else {
                // 气之后
                val qiMonth = month * 2 + 1
                if (qiMonth == 24) {
                    Lunar.getSolarTermCalendar(data[Calendar.YEAR] + 1, 0)
                } else {
                    Lunar.getSolarTermCalendar(data[Calendar.YEAR], qiMonth)
                }
                qiMonth
            }
        }
        return rhythmic
    }


    /**
     * Builds the list for the lower festival rows. When the traditional preference is on, it first
     * adds entries for the Qilin, Fenghuang and Tanbing flags. It then adds each data festival
     * whose type 0 to 4 has its preference enabled; the else-if chain adds each festival at most
     * once.
     */
    private fun getFestivalList(): List<Feast> {
        val feastList: MutableList<Feast> = ArrayList()
        if (mHuangLiData!!.isQilin && AlmanacPrefs.isHuangliTraditionalEnabled(context)) feastList.add(
            Feast(
                0,
                0,
                2,
                0,
                ResourceHelper.getString(R.string.alc_data_ql)
            )
        )
        if (mHuangLiData!!.isFenghuang && AlmanacPrefs.isHuangliTraditionalEnabled(context)) feastList.add(
            Feast(
                0,
                0,
                2,
                0,
                ResourceHelper.getString(R.string.alc_data_fh)
            )
        )
        if (mHuangLiData!!.isTanbing && AlmanacPrefs.isHuangliTraditionalEnabled(context)) feastList.add(
            Feast(
                0,
                0,
                2,
                0,
                ResourceHelper.getString(R.string.alc_data_tanbing)
            )
        )
        // A null festivalList adds nothing, leaving only the flag-based entries.
        val tmpList = mHuangLiData!!.festivalList
        tmpList?.forEach { feast ->
            if (AlmanacPrefs.isHuangliTraditionalEnabled(context) && (feast.festivalType == 2)) feastList.add(
                feast
            ) else if (AlmanacPrefs.isHuangliNativeEnabled(context) && (feast.festivalType == 1)) feastList.add(
                feast
            ) else if (AlmanacPrefs.isHuangliInternationEnabled(context) && (feast.festivalType == 0)) feastList.add(
                feast
            ) else if (AlmanacPrefs.isHuangliDaoEnabled(context) && (feast.festivalType == 3)) feastList.add(
                feast
            ) else if (AlmanacPrefs.isHuangliFoEnabled(context) && (feast.festivalType == 4)) feastList.add(
                feast
            )
        }
        return feastList
    }

    /**
     * Applies the same per-type preference filter as getFestivalList but adds no flag-based
     * entries. It is rebuilt on every read and is empty when data or its list is null. Types
     * outside 0 to 4 are dropped.
     */
    private val filterFeastList: List<Feast>
        get() {
            val feastList: MutableList<Feast> = ArrayList()
            val tmpList = mHuangLiData?.festivalList
            tmpList?.forEach { feast ->
                when (feast.festivalType) {
                    1 -> if (AlmanacPrefs.isHuangliNativeEnabled(context)) feastList.add(
                        feast
                    )

                    0 -> if (AlmanacPrefs.isHuangliInternationEnabled(
                            context
                        )
                    ) feastList.add(feast)

                    2 -> if (AlmanacPrefs.isHuangliTraditionalEnabled(
                            context
                        )
                    ) feastList.add(feast)

                    3 -> if (AlmanacPrefs.isHuangliDaoEnabled(context)) feastList.add(
                        feast
                    )

                    4 -> if (AlmanacPrefs.isHuangliFoEnabled(context)) feastList.add(
                        feast
                    )
                }
            }
            return feastList
        }

    /**
     * 设置底部数据
     */
    private fun setBottomData() {
        // The later ?. uses cannot see null here, because this !! throws first when data is
        // missing.
        val huangLiData = mHuangLiData!!
        val year = huangLiData.solarYear
        val lunarYear = huangLiData.lunarYear
        val lunarMonth = huangLiData.lunarMonth
        val lunarDay = huangLiData.lunarDay
        // Huangdi-era year is the solar year plus 2697.
        viewBinding.tvHuangDi.text = "${year + 2697}年"
        // Buddhist year is solar year + 543 until lunar month 4 day 8, and + 544 from then on. A
        // lunar year still behind the solar year also counts as before. Examples with equal years:
        // lunar 4/7 gives +543, 4/8 gives +544, 3/20 gives +543.
        if (lunarYear < year || lunarYear == year && (lunarMonth == 4 && lunarDay < 8 || lunarMonth < 4)) {
            // 佛历年份以农历四月初八为界
            viewBinding.tvFoJiao.text = "${year + 543}年"
        } else {
            viewBinding.tvFoJiao.text = "${year + 544}年"
        }

        val cal = AlmanacHelper.getHijriDate(huangLiData.solar)
        // When the helper returns null, tvHuiLi is not cleared and keeps whatever text it had.
        if (cal != null) {
            viewBinding.tvHuiLi.text = "${cal.year}年${cal.month.value}月${cal.dayOfMonth}日"
        }


        // Any exception in this block leaves tvJieQi empty.
        try {
            // On a non-term day, the almanac data of the current term's start day replaces data,
            // so day counts days since the term began. Example: day 7 gives 7/5 = 1, shown as 第8天
            // 中候. Day 16 gives 3, capped at index 2 (末). wuhou indexes the pentad-name array.
            var data = huangLiData;
            if (data.jieqi == -1){
                val startCal = getJieQiStartCalendar(huangLiData)
                data = AlmanacHelper.getCachedAlmanacData(context,startCal)
            }

            val day = DateUtils.daysBetween(huangLiData.solar,data.solar)

            val wuhou = getAppStringArray(R.array.alc_data_wuhou)
            val hous = houSortArray[min(houSortArray.size - 1, day / 5)]

            val jqTimeString = data.jieQiTimeStr
            val jq = "$jqTimeString" + " 第${day + 1}天 $hous" + "候 ${wuhou[huangLiData.wuhou]}"
            viewBinding.tvJieQi.text = jq

        } catch ( ex : Exception){
            viewBinding.tvJieQi.text = ""
        }


        //节日
        val festivalList = getFestivalList()
        // Every row is hidden and its text cleared first because the loop uses append(). Without
        // this, a reused container would pile up names from earlier days.
        viewBinding.llTradition.visibility = View.GONE
        viewBinding.dividerTradition.visibility = GONE
        viewBinding.llNative.visibility = View.GONE
        viewBinding.dividerNative.visibility = View.GONE
        viewBinding.llFo.visibility = View.GONE
        viewBinding.dividerFo.visibility = View.GONE
        viewBinding.llDao.visibility = View.GONE
        viewBinding.dividerDao.visibility = View.GONE
        viewBinding.llNational.visibility= View.GONE
        viewBinding.dividerNational.visibility = GONE
        viewBinding.tvTradition.text = ""
        viewBinding.tvNative.text = ""
        viewBinding.tvFo.text = ""
        viewBinding.tvDao.text = ""
        viewBinding.tvNational.text = ""

        // Each name is appended with a trailing space to the row for its type, and that row and
        // its divider are shown. Types outside 0 to 4 show nowhere.
        festivalList.forEach { feast ->
            when (feast.festivalType) {
                1 -> {
                    viewBinding.llNative.visibility = View.VISIBLE
                    viewBinding.dividerNative.visibility = View.VISIBLE
                    viewBinding.tvNative.append(feast.name + " ")
                }
                2 -> {
                    viewBinding.llTradition.visibility = View.VISIBLE
                    viewBinding.dividerTradition.visibility = View.VISIBLE
                    viewBinding.tvTradition.append(feast.name+" ")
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
                0 -> {
                    viewBinding.llNational.visibility = VISIBLE
                    viewBinding.dividerNational.visibility = VISIBLE
                    viewBinding.tvNational.append(feast.name + " ")
                }

            }
        }



        viewBinding.tvHuangHeiDao?.setTopText(huangLiData.huangdaoStr)
        viewBinding.tvHuangHeiDao?.setBottomText(huangLiData.xingshenStr)

        viewBinding.tvChongSha?.setTopText(huangLiData.animalzcStr)
        viewBinding.tvChongSha?.setBottomText(huangLiData.animalcsnsStr)


        // Yi/ji items are '#'-separated; the separator becomes ", ", and null data shows as empty
        // text.
        viewBinding.tvYi.text = (mHuangLiData?.yidata?.toString() ?: "").replace("#".toRegex(), ", ")
        viewBinding.tvJi.text = (mHuangLiData?.jidata?.toString() ?: "").replace("#".toRegex(), ", ")
        // In red mode both icons are marked selected.
        viewBinding.ivYi.setSelected(!isGreen)
        viewBinding.ivJi.setSelected(!isGreen)

        // Takes the character at index 1 of each element string and appends it to the stem and
        // branch halves of cyclicalDayStr, split at its first '#'. If '#' is missing, indexOf
        // returns -1 and substring(0, -1) throws.
        val tianGan = huangLiData.tianGanWuXingStr.toString()
        val diZhi = huangLiData.diZhiWuXingStr.toString()
        val tianGanWuXing = tianGan[1].toString()
        val diZhiWuXing = diZhi[1].toString()
        val dayStr = huangLiData.cyclicalDayStr
        val tianGanStr = dayStr.substring(0, dayStr.indexOf("#")) + tianGanWuXing
        val diZhiStr = dayStr.substring(dayStr.indexOf("#") + 1, dayStr.length) + diZhiWuXing
        var nayin = huangLiData.nayinwuxingStr
        if (nayin.contains("#")) {
            nayin = nayin.substring(0, nayin.indexOf("#"))
        }
        if (nayin.length >= 2) {
            nayin = nayin.substring(2, nayin.length)
        }
        nayin = "　$nayin"
        viewBinding.tvTianGan.text = tianGanStr
        viewBinding.tvDiZhi.text = diZhiStr
        viewBinding.tvNaYin.text = nayin
        viewBinding.tvNianBa?.setBottomText(huangLiData.xingXiuFullStr)
        viewBinding.tvTwelveGod?.setBottomText(huangLiData.jianChuStr)
        if (huangLiData != null) {
            // Row 0 joins the first character of the year, month and day gan-zhi (after removing
            // '#') with shichenGan. Row 1 joins the second characters with shichenZhi. Example:
            // "A#B", "C#D", "E#F" give "A C E gan" and "B D F zhi".
            val ganZhi = arrayOf("", "")
            ganZhi[0] = huangLiData.cyclicalYearStr.replace("#", "").substring(0, 1) + " " +
                    huangLiData.cyclicalMonthStr.replace("#", "").substring(0, 1) + " " +
                    huangLiData.cyclicalDayStr.replace("#", "").substring(0, 1) + " " + huangLiData.shichenGan
            ganZhi[1] = huangLiData.cyclicalYearStr.replace("#", "").substring(1, 2) + " " +
                    huangLiData.cyclicalMonthStr.replace("#", "").substring(1, 2) + " " +
                    huangLiData.cyclicalDayStr.replace("#", "").substring(1, 2) + " " + huangLiData.shichenZhi
            viewBinding.tvBaZi.setBaZi(false,"",ganZhi)
            viewBinding.tvXiShen?.text = ResourceHelper.getString(R.string.alc_luopan_xishen_name) + huangLiData.xishenfwStr
            (viewBinding.tvGuiShen).setText(ResourceHelper.getString(R.string.alc_luopan_yanggui) + huangLiData.guishenfwStr)
            (viewBinding.tvCaiShen).setText(ResourceHelper.getString(R.string.alc_luopan_caishen_name) + huangLiData.caishenfwStr)
            (viewBinding.tvShengMen).setText(ResourceHelper.getString(R.string.alc_luopan_shengmen_name) + huangLiData.shengmenfwStr)

            // 设置当前时辰

            val currentHour = mHuangLiData?.let { getShiChenListWithCurrentHour(it) }
            (viewBinding.rvHours?.adapter as ShiChenAdapter?)?.setAlmanacData(mHuangLiData)
            (viewBinding.rvHours?.adapter as ShiChenAdapter?)?.resetNotify(currentHour)

            // 彭祖百忌
            viewBinding.tvPengZu!!.text = huangLiData.pzGanLabel + "\n" + huangLiData.pzZhiLabel

            // 幸运生肖
            val animals = context.resources.getStringArray(R.array.oms_mmc_animals)

            // The text is cleared before the appends. The first lucky animal gets
            // appendAbsoluteSize with a fixed color, and the other two follow plain, two spaces
            // apart. luckyzodiac needs three valid indexes into the animals array.
            viewBinding.tvLuckAnimal?.text = ""
            appendAbsoluteSize(viewBinding.tvLuckAnimal, animals[huangLiData.luckyzodiac[0]],Color.parseColor("#E04F4C"))
            viewBinding.tvLuckAnimal?.append("  " + animals[huangLiData.luckyzodiac[1]] + "  " + animals[huangLiData.luckyzodiac[2]])

            // Except in locale mode 4, the last two characters move to a second line. Example:
            // "ABCDE" becomes "ABC\nDE". Text shorter than two characters throws, the exception is
            // swallowed, and the previous text stays.
            val tmpTaiShen = HuangLiTextHelper.replaceHashWithSeparator(context, huangLiData.taishen)
            if (4 != LocaleHelper.localeMode) {
                try {
                    val taishen = arrayOf("", "")
                    taishen[0] = tmpTaiShen.substring(0, tmpTaiShen.length - 2)
                    taishen[1] = tmpTaiShen.substring(tmpTaiShen.length - 2)
                    viewBinding.tvTaiShen?.text = taishen[0] + "\n" + taishen[1]
                } catch (e: Exception) {
                }
            } else {
                viewBinding.tvTaiShen!!.text = tmpTaiShen
            }

            // 吉神宜趋
            viewBinding.tvJiXing.text = huangLiData.jishen?.replace("#", " ")
            // 凶神宜忌
            viewBinding.tvXiongXing.text = huangLiData.xiongshen?.replace("#", " ")


            // 日禄宜忌
            val tmpStr = context.getString(R.string.alc_card_feixing_hulu, resources.getStringArray(R.array.oms_mmc_di_zhi)[(huangLiData.luHu)])
            viewBinding.tvRiLu.setBottomText(tmpStr)

            // 金符经
            val jinfu = getJinFuJing(huangLiData)
            viewBinding.tvJinFu.setBottomText(jinfu.toString())
            // Re-set on every setData. The lambda captures this call's huangLiData, and on tap it
            // works out the term index with getJieQi.
            viewBinding.tvJieQi?.setOnClickListener{
                val id = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[getJieQi(huangLiData)]
                val time = huangLiData.solar.timeInMillis
                ModuleRouter.openMapPage(context, id, time, null)
            }

            // set点击事件
            viewBinding.tvTradition.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.ChuanTong) }
            viewBinding.tvNative.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.Native) }
            viewBinding.tvFo.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.QianQiu) }
            viewBinding.tvDao.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.QianQiu) }
            viewBinding.tvNational.setOnClickListener { ModuleRouter.openFestival(context, FestivalType.GuoJI) }
            // These read mHuangLiData when tapped rather than the captured huangLiData.
            viewBinding.llPengZu.setOnClickListener { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi) }
            viewBinding.tvBaZi.setOnClickListener { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.SiZhu) }
        }

    }

    /**
     * 设置数据到component
     */
    private fun setDataToView() {
        // Top before bottom. Both read mHuangLiData, and neither changes the mode that initMode
        // set.
        setTopData()
        setBottomData()
    }

    /**
     * 设置大黄历的头部数据部分
     */
    private fun setTopData() {
        val huangLiData = mHuangLiData!!
        // Appending "" turns the day number into a String; the same text goes into both day views.
        val day = huangLiData.solarDay.toString() + ""
        // 日历绿/红数据
        viewBinding.tvDate.text = formatMillisDate(huangLiData.solar.timeInMillis, "yyyy年MM月")
        // tvDaySmall is shown only while tvDay is GONE. Repeating this expression after every
        // tvDay change keeps exactly one of the two visible.
        viewBinding.tvDay.visibility = VISIBLE
        viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE

        // 日历图
        var huangLiPicture = mAlmanacItemCallback?.viewModel?.getHuangLiPicture(huangLiData)
        if (huangLiPicture != null) {
            // 有图
            if (context is Activity && !(context as Activity).isDestroyed) {
                viewBinding.ivCover.visibility = View.VISIBLE
                // Three cases by file_url suffix. ".svga" is parsed from the URL and played.
                // ".gif" is loaded by Glide as a GIF. Anything else loads image_url as a static
                // image. SVGA hides the big day number at once; the Glide paths hide it only when
                // the resource is ready. Failures restore it.
                if (huangLiPicture.file_url?.endsWith(".svga") == true) {
                    viewBinding.tvDay.visibility = View.GONE
                    viewBinding.tvDaySmall.visibility =
                        if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                    // The shared parser is initialized with this context before decoding.
                    val parser = SVGAParser.shareParser()
                    parser.init(context)
                    parser.decodeFromURL(URL(huangLiPicture.file_url), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            viewBinding.ivCover.fillMode = SVGAImageView.FillMode.Backward
                            val drawable = SVGADrawable(videoItem)
                            viewBinding.ivCover.setImageDrawable(drawable)
                            viewBinding.ivCover.startAnimation()
                        }

                        override fun onError() {
                            viewBinding.tvDay.visibility = View.VISIBLE
                            viewBinding.tvDaySmall.visibility =
                                if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                        }
                    })
                } else if (huangLiPicture.file_url?.endsWith(".gif") == true) {
                    Glide
                        .with(context)
                        .asGif()
                        .load(huangLiPicture.file_url)
                        .listener(object : RequestListener<GifDrawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<GifDrawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.visibility = View.VISIBLE
                                viewBinding.tvDaySmall.visibility =
                                    if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                                // Returning false lets Glide go on with its normal failure
                                // handling for the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: Target<GifDrawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.visibility = GONE
                                viewBinding.tvDaySmall.visibility =
                                    if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                                // Returning false lets Glide still put the GIF into ivCover.
                                return false
                            }
                        })
                        .into(viewBinding.ivCover)
                } else {
                    Glide
                        .with(context)
                        .load(huangLiPicture.image_url)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.visibility = View.VISIBLE
                                viewBinding.tvDaySmall.visibility =
                                    if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.visibility = View.GONE
                                viewBinding.tvDaySmall.visibility =
                                    if (viewBinding.tvDay.visibility == View.GONE) VISIBLE else View.GONE
                                // Returning false lets Glide still set the drawable on ivCover.
                                return false
                            }
                        })
                        .into(viewBinding.ivCover)
                }
            }
        } else {
            // 无图
            viewBinding.ivCover.setImageDrawable(null)
            // INVISIBLE rather than GONE keeps the cover's space in the layout.
            viewBinding.ivCover.visibility = View.INVISIBLE
        }

        // A snapshot of this call's picture for the click lambda below, which is re-registered on
        // each setData.
        val finalHuangLiPicture: HuangLiPicture? = huangLiPicture;
        setOnClick(viewBinding.ivCover) {
            // With a blank or missing jump url the tap acts like a tap on the top block, opening
            // the detail page.
            if (finalHuangLiPicture?.jump_url.isNullOrBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.openJump(finalHuangLiPicture?.jump_url)
            }
        }


        viewBinding.tvDay.text = day
        viewBinding.tvDaySmall.text = day



        // maxLunarDays of 30 marks a long lunar month (大); any other value, null included, gives
        // 小. Example: 29 gives lunarMonthStr + "(小)" + lunarDayStr.
        val lunarMode = mHuangLiData?.maxLunarDays.let {
            when {
                it == 30 -> "大"
                else -> "小"
            }
        }
        viewBinding.tvLunarDate.text =  huangLiData.lunarMonthStr + String.format("(" + lunarMode + ")") + huangLiData.lunarDayStr

        viewBinding.tvGanZhiYear.text = (HuangLiTextHelper.replaceHashWithSpace(huangLiData.cyclicalYearStr) + "年")

        val nowDay = huangLiData.solar
        // On a non-term day, shows "距" + the next term's name + days until it + "天", using the
        // entry FestivalHelper returns. On a term day it shows that term's time string.
        if (huangLiData.jieqi == -1) {
            val cal = FestivalHelper.getAlmanacByJieQi(huangLiData, true)

            var jqStr = FestivalHelper.getSolarTermName(cal.jieqi)
            val delta = DateUtils.diffDays(nowDay, cal.solar)
            viewBinding.tvSolarTerms.text = String.format("距%s" + "%s" + "天", jqStr, delta)
        } else {
            viewBinding.tvSolarTerms.text = huangLiData.jieQiTimeStr
        }
        // 伏九
        val fuJiu = huangLiData.fujiuStr
        // Null and empty both hide the row. Otherwise 月 becomes a dot and 日 is removed.
        if (fuJiu != null) {
            if (fuJiu.length > 0) {
                viewBinding.tvFuJiu.text = String.format("%s", fuJiu.replace("月", ".").replace("日", ""))
                viewBinding.tvFuJiu.visibility = View.VISIBLE
            } else {
                viewBinding.tvFuJiu.visibility = View.GONE
            }
        } else {
            viewBinding.tvFuJiu.visibility = View.GONE
        }

        viewBinding.tvWeek.setTopText(huangLiData.weekCNStr)
        // Locale.ROOT keeps the English weekday's uppercasing the same under every device locale.
        viewBinding.tvWeek.setBottomText(huangLiData.weekENStr?.uppercase(Locale.ROOT))


        // Cleared because the column is built below with append().
        viewBinding.tvFestival.text = ""
        val fesList = mutableListOf<Feast>()
        // Unlike getFestivalList, the Qilin, Fenghuang and Tanbing entries are added here without
        // checking any preference.
        if (huangLiData.isQilin) fesList.add(
            Feast(
                0,
                0,
                0,
                0,
                ResourceHelper.getString(R.string.alc_data_ql)
            )
        )
        if (huangLiData.isFenghuang) fesList.add(
            Feast(
                0,
                0,
                0,
                0,
                ResourceHelper.getString(R.string.alc_data_fh)
            )
        )
        if (huangLiData.isTanbing) fesList.add(
            Feast(
                0,
                0,
                0,
                0,
                ResourceHelper.getString(R.string.alc_data_tanbing)
            )
        )
        fesList.addAll( filterFeastList)
        // Ends as the longest name length capped at 6. Example: lengths 3 and 8 give 6.
        var max = 0
        fesList.forEach { f ->
            max = Math.max(max, f.name.length)
            max = Math.min(max, 6)
        }

        // 节日名竖排显示，过长的名称以"："省略中间部分并保留最后一个字
        for (i in 0..max) {
            var sb = ""
            for (fes in fesList) {
                val f : Any = if ( i < fes.name.length  ){
                    if ( (fes.name.length-1) > max && i == max-1){
                            "："
                        } else if ((fes.name.length-1) > max && i == max){
                            fes.name[fes.name.length-1]
                        }
                    else {
                        fes.name[i]
                        }
                } else {
                    "　"
                }
                sb += f
            }
            viewBinding.tvFestival.append(sb+"\n")
        }

        // Tapping the column opens the festival detail through fesMore.
        setOnClick(viewBinding.tvFestival) { v -> fesMore() }
        // getLiuYao is called only when data is present; otherwise null is passed.
        viewBinding.tvLiuYao?.setBottomText(mHuangLiData?.let { getLiuYao(it) })
    }

    /**
     * Works from a separate Calendar copy of the day, so add() below leaves data.solar unchanged.
     * If the day compares before the month's jie, returns that jie's cached data; if before the
     * qi, the qi's. Otherwise it returns the jie of the following month, at index month*2, where
     * month 11 rolls into month 0 of the next year, giving index 0. A null cache result throws
     * NullPointerException.
     */
    fun getNextSolarTerms(context: Context, data: AlmanacData): AlmanacData {
        val c = Calendar.getInstance()
        c.setTime(data.solar.getTime())
        val days = DateUtils.compareDays(c, data.jieInMonth)
        if (days < 0) { // 在交之前
            return AlmanacHelper.getCachedAlmanacData(context,data.jieInMonth)!!
        } else { // 交之后
            val qi_delta: Int = DateUtils.compareDays(c, data.qiInMonth)
            if (qi_delta < 0) { // 气之前
                return AlmanacHelper.getCachedAlmanacData(context,data.qiInMonth)!!
            } else { // 气之后
                c.add(Calendar.MONTH,1)
                val solarTermsIndex = c[Calendar.MONTH] * 2
                return AlmanacHelper.getCachedAlmanacData(context,Lunar.getSolarTermCalendar(c[Calendar.YEAR], solarTermsIndex))!!
            }
        }
    }

    /**
     * Values for mCurrentMode.
     */
    companion object {
        /**
         * 设置一些静态常用的值,方便代码里面的理解
         */
        const val MODE_GREEN = 0 // 绿色
        const val MODE_RED = 1 // 红：倒休和财吐日
    }

    fun setOnGuideDismissListener(listener: GuideDismissListener?) {
    }

}
