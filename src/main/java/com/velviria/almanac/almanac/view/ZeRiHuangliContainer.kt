/*
 * A composite card view that shows one day's almanac data and turns taps on its parts into
 * navigation to detail pages. setData stores the AlmanacData, initMode picks a red or green mode
 * from the holiday flags and recolours the labels, and setDataToView then fills the top half
 * (date, cover picture, lunar date, solar term, festival columns) and the bottom half (stems and
 * branches, eight characters, hour grid, directions, date-selection rows). Nearly every click
 * handler reads mHuangLiData with !! when the tap happens, so setData must have been given
 * non-null data before the card is touched. Sensor events from the base class drive the compass
 * view.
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
import app.almanac.calendar.WuTuCalculator
import app.almanac.display.DateUtils
import app.nav.ModuleRouter
import app.remind2.AlmanacNavigator
import almanac.region.ZeriChecker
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
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliZeriBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.formatMillisDate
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
import locale.widget.LocaleHelper
import color.ColorResolver
import service.ServiceLocator
import launcher.HuangLiDetailLauncher
import web.AppExitHelper
import java.net.URL
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * When mAlmanacItemCallback is null, the compass block and date taps do nothing, and setTopData
 * finds no cover picture, so the cover is cleared.
 */
class ZeRiHuangliContainer(
    context: Context, private val mAlmanacItemCallback: HuangLiContract?
) : BaseHuangLiContainer(context), View.OnClickListener {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child. Every other
     * member reaches the widgets through it.
     */
    private val viewBinding: AlmanacItemHuangliZeriBinding

    private var mHuangLiData: AlmanacData? = null
    private var mGuideDismissListener: GuideDismissListener? = null

    /**
     * Holds MODE_GREEN or MODE_RED. Only initMode writes it; isGreen and currentColor read it.
     */
    private var mCurrentMode = MODE_GREEN

    /**
     * The binding and the hour grid must exist before init() runs, because init registers
     * listeners on the bound views.
     */
    init {
        viewBinding = AlmanacItemHuangliZeriBinding.inflate(getLayoutInflater(), this, true)

        // Twelve spans per row for the hour list that setBottomData hands to ShiChenAdapter.
        viewBinding.rvHours.layoutManager = (GridLayoutManager(context, 12))
        viewBinding.rvHours.adapter = (ShiChenAdapter())
        // With no item animator, resetNotify updates redraw without change animations.
        viewBinding.rvHours.itemAnimator = null

        init()
    }

    override fun init() {
        super.init()
        // The cover image falls back to this handler through callOnClick when its picture has no
        // jump URL.
        viewBinding.blockTop.setOnClick {
            HuangLiDetailLauncher.launch(context, true)
        }

        viewBinding.tvSolarTerms.setOnClick {
            fesTip()
        }

        viewBinding.tvHuangHeiDao.setOnClick {
            // Here and in the other handlers, mHuangLiData!! throws if the view is tapped before
            // setData received non-null data.
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.HuangDao)
        }

        viewBinding.blockLuoPan.setOnClickListener {
            mAlmanacItemCallback?.onItemClick(
                mHuangLiData, 22
            )
        }

        viewBinding.compassView.setOnClickListener {
            ModuleRouter.openLuoPan(context)
        }

        // These views route through onClick(view). tvBaZi has no branch there, but setBottomData
        // later replaces its listener with one that opens SiZhu.
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)

        viewBinding.llWuXing.setOnClickListener(this)
        viewBinding.tvBaZi.setOnClickListener(this)

        viewBinding.blockLuckyAnimal.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XingYunShengXiao)
        }

        viewBinding.tvTaiShen.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
        }

        viewBinding.tvDate.setOnClick {
            mAlmanacItemCallback?.refresh()
        }


        viewBinding.llJiXing.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.JiShen)
        }

        viewBinding.llXiongXing.setOnClick { ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.XiongSha) }

        viewBinding.llDongGong.setOnClick {
            // All three date-selection rows open the same tool. setBottomData shows each row only
            // when it has text.
            ServiceLocator.getInstance().getAlmanacService().openZeRiTool(context)
        }
        viewBinding.llXuZhenJun.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openZeRiTool(context)
        }
        viewBinding.llFaShi.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openZeRiTool(context)
        }

        viewBinding.tvRiLu.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.RiLu)
        }

        viewBinding.tvTwelveGod.setOnClickListener {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ShiErShen)
        }
        viewBinding.tvLiuYao.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.LiuYao)
        }

        viewBinding.tvChongSha.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ChongSha)
        }

        viewBinding.tvNianBa.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ErShiBaXiu)
        }

        viewBinding.tvJinFu.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.JinFuJing)
        }

        viewBinding.btnZeri.setOnClick {
            ModuleRouter.openZeRiPage(context)
        }

        viewBinding.llWuXing.setOnClick {
            ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.WuXing)
        }
    }

    /**
     * Keeps each festival whose type, 0 to 4, has its display preference switched on: official,
     * legal, folk, user and second, in that order. Festivals of any other type are dropped. The
     * list keeps its original order and is empty when there is no data or no festival list.
     */
    private fun getFilterFeastList(): List<Feast> {
        val filterFeast = ArrayList<Feast>()
        val feasts = mHuangLiData?.festivalList
        feasts?.forEach {
            when (it.festivalType) {
                0 -> {
                    if (AlmanacPrefs.isOfficialFestivalShown(context)) {
                        filterFeast.add(it)
                    }
                }
                1 -> {
                    if (AlmanacPrefs.isLegalFestivalShown(context)) {
                        filterFeast.add(it)
                    }
                }
                2 -> {
                    if (AlmanacPrefs.isFolkFestivalShown(context)) {
                        filterFeast.add(it)
                    }
                }
                3 -> {
                    if (AlmanacPrefs.isUserFestivalShown(context)) {
                        filterFeast.add(it)
                    }
                }
                4 -> {
                    if (AlmanacPrefs.isSecondFestivalShown(context)) {
                        filterFeast.add(it)
                    }
                }
            }
        }

        return filterFeast
    }

    /**
     * A negative jieqi means the day is not itself a solar term. In that case the next term is
     * looked up, and both its index and its date are used. Otherwise the current day's term index
     * and date are used. The index selects the page label from alc_jieqi_id, so it must lie within
     * that array.
     */
    private fun fesTip() {
        var jieType = mHuangLiData!!.jieqi
        var tipData: AlmanacData? = null
        if (jieType < 0) {
            tipData = getNextSolarTerms(context, mHuangLiData!!)
            jieType = tipData.jieqi
        }
        val pageLabels = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[jieType]
        ModuleRouter.openMapPage(
            context,
            pageLabels,
            tipData?.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis,
            null
        )
    }

    /**
     * Opens the festival detail page with the visible festival ids, and does nothing when there is
     * no data or every festival is filtered out.
     */
    private fun fesMore() {
        if (mHuangLiData == null) return

        val feasts = getFilterFeastList()

        if (feasts.size == 0) return

        val ids = ArrayList<String>()

        // Two passes put types 0 and 1 first and every other type after them, each group in list
        // order. For example, types [2,0,3,1] for A,B,C,D give ids in the order B,D,A,C.
        for (feast in feasts) {
            when (feast.festivalType) {
                0, 1 -> ids.add(feast.id.toString())
                else -> {}
            }
        }
        for (feast in feasts) {
            when (feast.festivalType) {
                0, 1 -> {}
                else -> ids.add(feast.id.toString())
            }
        }
        if (ids.size == 0) return
        val cal = Calendar.getInstance()
        // clear() zeroes the time fields so that only the date is passed. MONTH is zero-based, as
        // solarMonth is.
        cal.clear()
        cal.set(Calendar.YEAR, mHuangLiData!!.solarYear)
        cal.set(Calendar.MONTH, mHuangLiData!!.solarMonth)
        cal.set(Calendar.DATE, mHuangLiData!!.solarDay)
        // The analytics event is sent after navigation, and only when a festival page was opened.
        AlmanacNavigator.openFest(context, cal, ids.toTypedArray())
        AnalyticsEvents.onEventWithSource(context, "huangli_jiexi", "节日详情")
    }

    /**
     * Only views registered with this listener arrive here. An id with no branch, or with an empty
     * branch, does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.alc_normal_huangli_chong_view -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.ChongSha)
            }
            R.id.tvYi, R.id.tvJi -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.YiJi)
            }

            R.id.tvShiChen -> {
                ModuleRouter.openAuspiciousTime(context, mHuangLiData!!.solar)
            }
            R.id.tvLuckAnimal -> {

            }
            R.id.tvTaiShen -> {
                ModuleRouter.openAlmanacAction(context, mHuangLiData!!.solar, AlmanacType.TaiShen)
            }
        }
    }

    override fun sensorChanged(event: SensorEvent) {
        // Updates shorter than 1 degree on values[0] are ignored. mTemp changes only when an
        // update is accepted, so 90.0 → 90.6 is skipped and 90.0 → 91.2 is applied and stored.
        if (abs(mTemp - event.values[0]) < 1.0f) return
        mTemp = event.values[0]
        viewBinding.compassView.setSensorAngles(
            event.values[0], caculatePos(event.values[1], event.values[2])
        )
    }

    fun setOnGuideDismissListener(l: GuideDismissListener?) {

    }

    /**
     * initMode must run before setDataToView, because setBottomData reads isGreen for the yi/ji
     * icons. Both steps dereference data with !!, so null data throws here.
     */
    fun setData(data: AlmanacData?) {
        mHuangLiData = data
        initMode()
        setDataToView()
    }

    private fun setDataToView() {
        setTopData()
        setBottomData()
    }

    /**
     * Fills the month header, the large or small day number, the cover picture, the lunar date,
     * the solar term, fu/jiu text, weekday, festival columns and six-yao text.
     */
    private fun setTopData() {
        val day = mHuangLiData!!.solarDay.toString()
        viewBinding.tvDate.text = formatMillisDate(mHuangLiData!!.solar.timeInMillis, "yyyy年MM月")
        viewBinding.tvDay.visibility = View.VISIBLE
        // tvDaySmall is shown exactly when tvDay is gone. Because tvDay was just made visible, the
        // small number is hidden until a cover picture takes over.
        viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE

        val picture = mAlmanacItemCallback?.viewModel?.getHuangLiPicture(mHuangLiData!!)
        if (picture != null) {
            // Loading happens only when the context is an Activity that is not destroyed, since
            // Glide rejects requests for a destroyed activity. Otherwise ivCover keeps whatever it
            // showed before.
            if (context is Activity) {
                val activity = context as? Activity
                if (activity?.isDestroyed != true) {
                    viewBinding.ivCover.visibility = View.VISIBLE
                    // The branch depends on the file URL's suffix: .svga uses the SVGA parser,
                    // .gif uses a Glide GIF request, and anything else loads the separate
                    // image_url field as a plain image. For SVGA the large day number is hidden
                    // before decoding starts and restored on error. The other two hide it only
                    // once the image is ready.
                    if (picture.getFile_url()?.endsWith(".svga") == true) {
                        viewBinding.tvDay.visibility = View.GONE
                        viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE
                        with(SVGAParser.shareParser()) {
                            init(context)
                            decodeFromURL(URL(picture.getFile_url()), object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    viewBinding.ivCover.fillMode = SVGAImageView.FillMode.Backward
                                    val drawable = SVGADrawable(videoItem)
                                    viewBinding.ivCover.setImageDrawable(drawable)
                                    viewBinding.ivCover.startAnimation()
                                }

                                override fun onError() {
                                    viewBinding.tvDay.visibility = View.VISIBLE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility != View.GONE) View.GONE else View.VISIBLE
                                }
                            })
                        }
                    } else if (picture.getFile_url()?.endsWith(".gif") == true) {
                        Glide.with(context).asGif().load(picture.getFile_url())
                            .listener(object : RequestListener<GifDrawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.VISIBLE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    // Returning false leaves Glide's normal handling of the target
                                    // in place. The callback only adjusts the day-number views.
                                    return false
                                }

                                override fun onResourceReady(drawable: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    viewBinding.tvDay.visibility = View.GONE
                                    viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                    return false
                                }

                            }).into(viewBinding.ivCover)
                    } else {
                        Glide.with(context).load(picture.image_url).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                viewBinding.tvDay.visibility = View.VISIBLE
                                viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                return false
                            }

                            override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                viewBinding.tvDay.visibility = View.GONE
                                viewBinding.tvDaySmall.visibility = if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE
                                return false
                            }
                        }).into(viewBinding.ivCover)
                    }
                }
            }

        } else {
            viewBinding.ivCover.setImageDrawable(null)
            viewBinding.ivCover.visibility = View.INVISIBLE
        }
        // Set whether or not a picture exists: a null picture or a blank jump URL behaves like a
        // tap on the top block.
        viewBinding.ivCover.setOnClick {
            if (picture?.getJump_url().isNullOrBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.openJumpUrl(picture!!.getJump_url()!!)
            }
        }

        viewBinding.tvDay.text = day
        viewBinding.tvDaySmall.text = day

        // A 30-day lunar month is labelled 大 and any other length 小, giving text such as
        // lunarMonthStr + "(大)" + lunarDayStr.
        val isDad = mHuangLiData!!.maxLunarDays == 30
        val dad = if (isDad) "大" else "小"
        val dayText = mHuangLiData!!.lunarMonthStr + "(" + dad + ")" + mHuangLiData!!.lunarDayStr
        val chineseYear = HuangLiTextHelper.replaceHashWithSpace(mHuangLiData!!.cyclicalYearStr)

        viewBinding.tvLunarDate.setTopText(dayText)
        viewBinding.tvLunarDate.setBottomText(String.format("\n%s年", chineseYear))

        // On a day with no solar term, the label counts the days to the term that
        // getAlmanacByJieQi returns, in the form 距<name><n>天. On a term day it shows that term's
        // time string.
        if (mHuangLiData!!.jieqi == -1) {
            val almanacData = FestivalHelper
                .getAlmanacByJieQi(mHuangLiData!!, true)
            val solarTermName = FestivalHelper.getSolarTermName(almanacData.jieqi)

            val solarJianGeDay: Int =
                DateUtils.absDaysBetween(mHuangLiData!!.solar, almanacData.solar)
            viewBinding.tvSolarTerms.text = String.format("距%s%s天", solarTermName, solarJianGeDay)
        } else {
            viewBinding.tvSolarTerms.text = mHuangLiData!!.jieQiTimeStr
        }

        if (mHuangLiData!!.fujiuStr != null && mHuangLiData!!.fujiuStr!!.length > 0) {
            // Turns a string of the form X月Y日 into X.Y. An empty or null string hides the view.
            val s = mHuangLiData!!.fujiuStr!!.replace("月", ".").replace("日", "")
            viewBinding.tvFuJiu.text = String.format("%s", s)
            viewBinding.tvFuJiu.visibility = View.VISIBLE

        } else {
            viewBinding.tvFuJiu.visibility = View.GONE
        }

        viewBinding.tvWeek.setTopText(mHuangLiData!!.weekCNStr)
        viewBinding.tvWeek.setBottomText(mHuangLiData?.weekENStr?.uppercase(Locale.ROOT))
        // Cleared first because the loop below builds the festival text row by row with append.
        viewBinding.tvFestival.text = ""
        val list = ArrayList<Feast>()
        // Qilin, fenghuang and tanbing markers are put before the filtered festivals, so their
        // columns come first.
        if (mHuangLiData!!.isQilin) {
            list.add(
                Feast(
                    0,
                    0,
                    0,
                    0,
                    ResourceHelper.getString(R.string.alc_data_ql)
                )
            )
        }
        if (mHuangLiData!!.isFenghuang) {
            list.add(
                Feast(
                    0,
                    0,
                    0,
                    0,
                    ResourceHelper.getString(R.string.alc_data_fh)
                )
            )
        }
        if (mHuangLiData!!.isTanbing) {
            list.add(
                Feast(
                    0,
                    0,
                    0,
                    0,
                    ResourceHelper.getString(R.string.alc_data_tanbing)
                )
            )
        }
        list.addAll(getFilterFeastList())
        // Festival names are laid out as vertical columns, at most 6 rows plus a final row
        var lines = 0
        // lines is the longest name length, capped at 6.
        for (feast in list) {
            lines = max(lines, feast.name.length)
            lines = min(lines, 6)
        }
        // Row i joins the i-th character of every name, so each name reads down its own column,
        // and shorter names are padded with full-width spaces. With lines = 6, a 9-character name
        // shows characters 0 to 4, then "：" in row 5, then its last character in row 6. A
        // 7-character name fits all seven rows. An empty list still appends a single newline.
        for (i in 0..lines) {
            var s = ""
            for (feast in list) {
                s += if (i < feast.name.length) {
                    if (feast.name.length - 1 > lines && i == lines - 1) {
                        "："
                    } else if (feast.name.length - 1 > lines && i == lines) {
                        feast.name[feast.name.length - 1]
                    } else {
                        feast.name[i]
                    }
                } else {
                    "　"
                }
            }
            viewBinding.tvFestival.append("$s\n")
        }

        viewBinding.tvFestival.setOnClick {
            fesMore()
        }

        viewBinding.tvLiuYao.setBottomText(if (mHuangLiData == null) null else getLiuYao(mHuangLiData!!))
    }

    /**
     * Fills the lower half: huangdao and chongsha, yi/ji lists, stem and branch with their
     * elements, nayin, eight characters, directions, hour grid, pengzu, lucky animals, taishen,
     * good and bad stars, rilu, jinfu, wutu and the date-selection rows.
     */
    private fun setBottomData() {
        viewBinding.tvHuangHeiDao.setTopText(mHuangLiData!!.huangdaoStr)
        viewBinding.tvHuangHeiDao.setBottomText(mHuangLiData!!.xingshenStr)

        viewBinding.tvChongSha.setTopText(mHuangLiData!!.animalzcStr)
        viewBinding.tvChongSha.setBottomText(mHuangLiData!!.animalcsnsStr)

        // yi and ji are '#'-separated lists shown joined with ", ". Null becomes an empty string.
        val yi = mHuangLiData?.yidata?.toString() ?: ""
        viewBinding.tvYi.text = yi.replace("#".toRegex(), ", ")
        val ji = mHuangLiData?.jidata?.toString() ?: ""
        viewBinding.tvJi.text = ji.replace("#".toRegex(), ", ")
        // The icons are selected in red mode. This depends on initMode having run first.
        viewBinding.ivYi.isSelected = !isGreen
        viewBinding.ivJi.isSelected = !isGreen


        val tianganwuxing = mHuangLiData!!.tianGanWuXingStr.toString()
        val dizhiwuxing = mHuangLiData!!.diZhiWuXingStr.toString()
        // Each element string needs at least two characters, because its second character is the
        // one appended.
        val tianganwuxingStr = tianganwuxing[1].toString()
        val dizhiwuxingStr = dizhiwuxing[1].toString()

        // cyclicalDayStr must contain '#'. The stem is the text before it and the branch the text
        // after, each followed by its element character, so "A#B" becomes "A"+x and "B"+y.
        var cyclicalDay = mHuangLiData!!.cyclicalDayStr
        var tianganStr =
            cyclicalDay!!.substring(0, cyclicalDay.indexOf("#"))
        tianganStr = tianganStr + tianganwuxingStr
        var diZhiStr =
            cyclicalDay.substring(cyclicalDay.indexOf("#") + 1, cyclicalDay.length)
        diZhiStr = diZhiStr + dizhiwuxingStr
        var nayinWuXingStr = mHuangLiData!!.nayinwuxingStr
        nayinWuXingStr = if (nayinWuXingStr!!.contains("#")) {
            nayinWuXingStr.substring(0, nayinWuXingStr.indexOf("#"))
        } else {
            nayinWuXingStr
        }
        nayinWuXingStr = if (nayinWuXingStr.length >= 2) {
            nayinWuXingStr.substring(2, nayinWuXingStr.length)
        } else {
            nayinWuXingStr
        }
        nayinWuXingStr = "　$nayinWuXingStr"

        viewBinding.tvTianGan.text = tianganStr
        viewBinding.tvDiZhi.text = diZhiStr
        viewBinding.tvNaYin.text = nayinWuXingStr

        viewBinding.tvNianBa.setBottomText(mHuangLiData!!.xingXiuFullStr)

        viewBinding.tvTwelveGod.setBottomText(mHuangLiData!!.jianChuStr)

        if (mHuangLiData != null) {
            // After removing '#', the first character of each year, month and day pair forms the
            // top row with shichenGan, and the second character forms the bottom row with
            // shichenZhi. So "A#B", "C#D", "E#F" give "A C E gan" over "B D F zhi". Each pair must
            // have at least two characters.
            val year = mHuangLiData!!.cyclicalYearStr.replace("#", "").substring(0, 1)
            val month = mHuangLiData!!.cyclicalMonthStr.replace("#", "").substring(0, 1)
            val day1 = mHuangLiData!!.cyclicalDayStr.replace("#", "").substring(0, 1)
            val topStr = "$year $month $day1 " + mHuangLiData!!.shichenGan

            val year2 = mHuangLiData!!.cyclicalYearStr.replace("#", "").substring(1, 2)
            val month2 = mHuangLiData!!.cyclicalMonthStr.replace("#", "").substring(1, 2)
            val day2 = mHuangLiData!!.cyclicalDayStr.replace("#", "").substring(1, 2)
            val bottomStr = "$year2 $month2 $day2 " + mHuangLiData!!.shichenZhi

            viewBinding.tvBaZi.setTexts(false, "", arrayOf(topStr, bottomStr))
            viewBinding.tvXiShen.text =
                ResourceHelper.getString(R.string.alc_luopan_xishen_name) + mHuangLiData!!.xishenfwStr
            viewBinding.tvGuiShen.text =
                ResourceHelper.getString(R.string.alc_luopan_yanggui) + mHuangLiData!!.guishenfwStr
            viewBinding.tvCaiShen.text =
                ResourceHelper.getString(R.string.alc_luopan_caishen_name) + mHuangLiData!!.caishenfwStr
            viewBinding.tvShengMen.text =
                ResourceHelper.getString(R.string.alc_luopan_shengmen_name) + mHuangLiData!!.shengmenfwStr
            // The adapter receives the day's data before resetNotify hands it the new hour list.
            val oaList = mHuangLiData?.getShiChenListWithCurrentHour()
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.almanacData = mHuangLiData
            (viewBinding.rvHours.adapter as ShiChenAdapter?)?.resetNotify(oaList)

            viewBinding.tvPengZu.text = mHuangLiData!!.pzGanLabel + "\n" + mHuangLiData!!.pzZhiLabel

            val animals = context.resources.getStringArray(R.array.oms_mmc_animals)
            viewBinding.tvLuckAnimal.text = ""
            // Each of the first three luckyzodiac entries indexes the animal names array, so all
            // three must be in range. The first name is drawn in its own colour and size, and the
            // other two follow in plain text.
            viewBinding.tvLuckAnimal.appendAbsoluteSize(
                animals[mHuangLiData!!.luckyzodiac[0]], Color.parseColor("#E04F4C")
            )
            viewBinding.tvLuckAnimal.append(
                ("  " + animals[mHuangLiData!!.luckyzodiac[1]] + "  " + animals[mHuangLiData!!.luckyzodiac[2]])
            )

            var taishen = HuangLiTextHelper.replaceHashWithSeparator(context, mHuangLiData!!.taishen)
            // When localeMode is 4, taishen is shown on one line. Otherwise its last two
            // characters go to a second line, so "ABCDE" becomes "ABC\nDE". For a null or
            // one-character value the exception is caught, and the bottom text keeps its previous
            // value.
            if (4 == LocaleHelper.localeMode) {
                viewBinding.tvTaiShen.setBottomText(taishen)
            } else {
                try {
                    val parts = arrayOfNulls<String>(2)
                    parts[0] = taishen!!.substring(0, taishen.length - 2)
                    parts[1] = taishen.substring(taishen.length - 2)
                    taishen = parts[0] + "\n" + parts[1]
                    viewBinding.tvTaiShen.setBottomText(taishen)
                } catch (e: Exception) {
                }
            }

            val jishen = mHuangLiData!!.jishen
            // Here '#' becomes a space. A null value leaves the text view empty.
            val jiXing = jishen?.replace("#", " ")

            viewBinding.tvJiXing.text = jiXing
            val xiongshen = mHuangLiData!!.xiongshen
            val xiongXing = xiongshen?.replace("#", " ")
            viewBinding.tvXiongXing.text = xiongXing

            val lifeg: String = context.getString(
                R.string.alc_card_feixing_hulu,
                resources.getStringArray(R.array.oms_mmc_di_zhi)[mHuangLiData!!.luHu]
            )

            viewBinding.tvRiLu.setBottomText(lifeg)
            viewBinding.tvJinFu.setBottomText(mHuangLiData!!.getJinFuJing().toString())

            setWuTu()

            // Each date-selection row is hidden when its checker returns null or blank text.
            val donggongZeri = ZeriChecker.getDonggongZeri(context, mHuangLiData!!)

            viewBinding.tvDongGong.text = donggongZeri
            viewBinding.llDongGong.visibility = if (donggongZeri.isNullOrBlank()) View.GONE else View.VISIBLE

            val xuzhenjunZeri = ZeriChecker.getXuzhenjunZeri(context, mHuangLiData!!)

            viewBinding.tvXuZhenJun.text = xuzhenjunZeri
            viewBinding.llXuZhenJun.visibility = if (xuzhenjunZeri.isNullOrBlank()) View.GONE else View.VISIBLE

            val fashiZeri = ZeriChecker.getFashiZeri(context, mHuangLiData!!)

            viewBinding.tvFaShi.text = fashiZeri
            viewBinding.llFaShi.visibility = if (fashiZeri.isNullOrBlank()) View.GONE else View.VISIBLE


            // These listeners are set again on every setData. They read mHuangLiData when tapped,
            // so they act on the latest day.
            viewBinding.llPengZu.setOnClickListener {
                ModuleRouter.openAlmanacAction(
                    context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi
                )
            }
            viewBinding.tvBaZi.setOnClickListener {
                ModuleRouter.openAlmanacAction(
                    context, mHuangLiData!!.solar, AlmanacType.SiZhu
                )
            }

        }
    }

    /**
     * The four WuTu texts are set in order. A failure is logged and stops at that line, so earlier
     * views show the new day while later ones keep their previous text.
     */
    private fun setWuTu() {
        try {
            viewBinding.tvWuTu1.text = WuTuCalculator.getWuTuDescription(mHuangLiData!!.solar)
            viewBinding.tvWuTu2.text = WuTuCalculator.getWuTuHour(mHuangLiData!!.lunar)
            viewBinding.tvWuTu3.text = WuTuCalculator.getWuTuSunHour(mHuangLiData!!.lunar)
            viewBinding.tvWuTu4.text = WuTuCalculator.getWuTuMoonHour(mHuangLiData!!.lunar)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Colours the day numbers, top texts and section labels with the current mode's colour.
     * currentColor resolves the resource again on each read.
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
        viewBinding.tvDongGongLabel.setTextColor(currentColor)
        viewBinding.tvXuZhenJunLabel.setTextColor(currentColor)
        viewBinding.tvFaShiLabel.setTextColor(currentColor)
        viewBinding.tvTianYuanLabel.setTextColor(currentColor)
    }

    /**
     * Red applies when the day is a holiday that is not a tiaoxiu day, or a public holiday, or a
     * day whose caiTuId counts as red. A holiday that is also tiaoxiu goes on to the second test
     * and is red only if that test passes.
     */
    private fun initMode() {
        mCurrentMode =
            if (mHuangLiData!!.isHoliday && !mHuangLiData!!.isTiaoXiu) MODE_RED
            else if (mHuangLiData!!.isPublicHoliday || CaiTuChecker.isRedDay(mHuangLiData!!.caiTuId)) MODE_RED
            else MODE_GREEN
        changeColor()
    }

    private val isGreen: Boolean
        get() = mCurrentMode == MODE_GREEN

    private val currentColor: Int
        get() {
            return if (isGreen) {
                ColorResolver.getColor(context, R.color.alc_hl_color_green_first)
            } else {
                ColorResolver.getColor(context, R.color.alc_hl_color_red_first)
            }
        }

    /**
     * Compares the day's date with this month's jie date and then its qi date, by day, and takes
     * the first one still ahead. If both have passed, it moves one month forward, and Calendar
     * carries December into January of the next year, then asks Lunar for term index month * 2 of
     * that year. For example, a late-December day resolves to term index 0 of the next year. Each
     * lookup must return cached data, or !! throws.
     */
    fun getNextSolarTerms(context: Context, data: AlmanacData): AlmanacData {
        val now = Calendar.getInstance()
        now.setTime(data.solar.getTime())

        // Each branch assigns jd exactly once before it is returned.
        lateinit var jd: AlmanacData
        if (DateUtils.compareDays(now, data.jieInMonth) < 0) {
            jd = AlmanacHelper.getCachedAlmanacData(context, data.jieInMonth)!!
        } else if (DateUtils.compareDays(now, data.qiInMonth) < 0) {
            jd = AlmanacHelper.getCachedAlmanacData(context, data.qiInMonth)!!
        } else {
            now.add(Calendar.MONTH, 1)
            val month = now.get(Calendar.MONTH)
            jd = AlmanacHelper.getCachedAlmanacData(
                context,
                Lunar.getSolarTermCalendar(now.get(Calendar.YEAR), month * 2)
            )!!
        }
        return jd
    }

    companion object {
        /**
         * Only initMode assigns these modes, and currentColor maps them to the green or red
         * resource.
         */
        const val MODE_GREEN = 0
        const val MODE_RED = 1
    }
}
