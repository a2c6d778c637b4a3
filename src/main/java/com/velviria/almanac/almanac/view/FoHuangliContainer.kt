/*
 * Renders one day's almanac data as a Buddhist-calendar page and routes taps on its cells to
 * detail pages. The constructor inflates the layout into this container, sets up the twelve-column
 * hours grid and calls init(), which attaches the click handlers. setData stores the AlmanacData,
 * lets initMode pick green or red and recolour the labels, then fills the upper block (date, cover
 * picture, lunar date, solar term, festivals) and the lower block (lists, stems and branches,
 * directions, hours, animals). Most handlers dereference mHuangLiData with !!, so setData must run
 * before the user can tap. sensorChanged feeds device orientation to the compass view.
 */
package com.velviria.almanac.almanac.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.SensorEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import account.VipManager
import analytics2.AnalyticsEvents
import app.almanac.HuangLiContract
import color.ColorResolver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target as ResourceTarget
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.adapter.ShiChenAdapter
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeFoBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.bean.HuangLiPicture
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.helper.ZhaiHelper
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
import launcher.HuangLiDetailLauncher
import web.AppExitHelper
import locale.LocaleConfig
import app.remind2.AlmanacNavigator
import app.nav.ModuleRouter
import service.ServiceLocator
import app.almanac.display.DateUtils
import java.net.URL
import java.util.Calendar
import java.util.Locale

/**
 * 佛历
 */
class FoHuangliContainer @JvmOverloads constructor(
    context: Context,
    private val mAlmanacItemCallback: HuangLiContract?
) : BaseHuangLiContainer(
    context
), View.OnClickListener {
    /**
     * Values for mCurrentMode; isGreen compares against MODE_GREEN, so any value other than 0 is
     * treated as the red scheme.
     */
    companion object {
        const val MODE_GREEN: Int = 0
        const val MODE_RED: Int = 1
    }

    /**
     * Inflated with attachToParent = true, so the whole layout becomes a child of this container
     * as soon as it is constructed. It is declared before the init block, so it exists when init()
     * runs.
     */
    private val viewBinding =
        AlmanacBinderHuangliModeFoBinding.inflate(this.getLayoutInflater(), this, true)

    /**
     * Null until setData is called; initMode, both fill methods and the click handlers read it
     * with !!.
     */
    private var mHuangLiData: AlmanacData? = null
    /**
     * Starts green; initMode overwrites it on every setData call.
     */
    private var mCurrentMode: Int = MODE_GREEN

    init {
        // Twelve spans, so a twelve-entry hour list fills exactly one row.
        viewBinding.rvHours.setLayoutManager(GridLayoutManager(context, 12))
        viewBinding.rvHours.setAdapter(ShiChenAdapter())
        // With no item animator, the full refresh done by resetNotify on each setData redraws
        // without change animations.
        viewBinding.rvHours.setItemAnimator(null)
        init()
    }


    /**
     * Opens the festival page for the shown date, passing the ids of the festivals the user's
     * preferences allow. The two loops order the ids so that festivalType 0 and 1 come first and
     * every other type follows in its original order. For example, types [2, 0, 4, 1] give the ids
     * of the 0 and 1 entries first, then the 2 and 4 entries.
     */
    private fun fesMore() {
        if (mHuangLiData == null) return
        // Built fresh on each read, so current preference settings are applied at tap time.
        val feasts = filterFeastList
        if (feasts.size == 0) {
            return
        }
        val idList: MutableList<String> = ArrayList()

        for (feast in feasts) {
            if (feast.festivalType == 0 || feast.festivalType == 1) {
                idList.add(feast.id.toString())
            }
        }
        for (feast in feasts) {
            if (!(feast.festivalType == 0 || feast.festivalType == 1)) {
                idList.add(feast.id.toString())
            }
        }

        if (idList.size == 0) {
            return
        }

        // clear() zeroes the time fields. solarMonth is 0-based already, as Calendar months are.
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar[Calendar.YEAR] = mHuangLiData!!.solarYear
        calendar[Calendar.MONTH] = mHuangLiData!!.solarMonth
        calendar[Calendar.DATE] = mHuangLiData!!.solarDay

        // The ids go over as an array in the order built above.
        AlmanacNavigator.openFest(context, calendar, idList.toTypedArray())
    }

    /**
     * Opens the map page for a solar term. A negative jieqi means the day is not a term day, so
     * the next term's data is looked up and its index used instead. The index must fall within
     * R.array.alc_jieqi_id. The timestamp is the next term's time when it was looked up, otherwise
     * the shown day's time.
     */
    private fun fesTip() {
        var n = mHuangLiData!!.jieqi
        var solarTerms: AlmanacData? = null
        if (n < 0) {
            solarTerms = getNextSolarTerms(context, mHuangLiData!!)
            n = solarTerms.jieqi
        }
        val mapId = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[n]
        var ts: Long? = solarTerms?.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis
        ModuleRouter.openMapPage(context, mapId!!, ts, null)
    }

    /**
     * Resolved from mCurrentMode on each read, so it always follows the latest initMode result.
     */
    private val currentColor: Int
        get() {
            return if (isGreen) {
                ColorResolver.getColor(context, R.color.alc_hl_color_green_first)
            } else {
                ColorResolver.getColor(context, R.color.alc_hl_color_red_first)
            }
        }

    /**
     * Repaints only the label and header views in the current mode's colour; body text keeps its
     * layout colour. It must run after mCurrentMode is set, which initMode ensures.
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

    private val isGreen: Boolean
        get() = mCurrentMode == MODE_GREEN

    /**
     * Order matters: the mode and colours are set before text is filled. A null argument is
     * stored, and the !! in initMode then throws.
     */
    fun setData(mHuangLiData: AlmanacData?) {
        this.mHuangLiData = mHuangLiData
        initMode()
        setDataToView()
    }

    /**
     * Holiday days that are not adjusted workdays are always red. Every other day is red only for
     * a public holiday or when CaiTuChecker.isRedDay accepts caiTuId. For example, isHoliday true
     * with isTiaoXiu true skips the first branch and falls to the second rule.
     */
    private fun initMode() {
        val data = mHuangLiData!!
        if (data.isHoliday && !data.isTiaoXiu) {
            // 休假期间颜色显示为红色，但是调休的日期应用黄历原始颜色规则
            mCurrentMode = MODE_RED
            changeColor()
            return
        }

        mCurrentMode = if ((data.isPublicHoliday ||
                    CaiTuChecker.isRedDay(data.caiTuId))
        ) MODE_RED else MODE_GREEN
        changeColor()
    }

    private fun setDataToView() {
        setTopData()

        setBottomData()
    }

    /**
     * Fills the upper block. The cover picture logic also decides whether the large day number
     * (tvDay) or the small one (tvDaySmall) is visible; tvDaySmall is always set to the opposite
     * of tvDay.
     */
    private fun setTopData() {
        val data = mHuangLiData!!

        // 阳历日期（日）
        val solarDay = data.solarDay.toString() + ""

        // 佛历年份 + 公历年月
        val titleDate = context.getString(R.string.alc_huangli_foli) +
                ZhaiHelper.getBuddhistEra(data.solar) + "年" + " " +
                formatMillisDate(data.solar.timeInMillis, "yyyy年MM月")
        // The title joins the R.string.alc_huangli_foli prefix, the era year from
        // ZhaiHelper.getBuddhistEra, "年", a space, and the Gregorian date formatted as "yyyy年MM月".
        viewBinding.tvDate.setText(titleDate)

        // Resets to the large day number before the picture branches may hide it.
        viewBinding.tvDay.setVisibility(View.VISIBLE)
        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)

        // Null when no callback was passed or the view model has no picture for this day, which
        // sends control to the clear-and-hide branch.
        val picture: HuangLiPicture? =
            mAlmanacItemCallback?.getViewModel()?.getHuangLiPicture(data)

        if (picture != null) {
            // 仅在未销毁的 Activity 中加载封面
            if (context is Activity && !(context as Activity).isDestroyed) {
                viewBinding.ivCover.setVisibility(VISIBLE)
                // The loader is chosen by the file_url suffix: ".svga" goes to the SVGA parser,
                // ".gif" to Glide's GIF pipeline, and anything else, including a null file_url,
                // loads image_url as a static image.
                if (picture.file_url != null && picture.file_url!!.endsWith(".svga")) {
                    // 显示svga时，隐藏日期标签
                    viewBinding.tvDay.setVisibility(GONE)
                    viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)

                    // The shared parser decodes asynchronously. The large day number is hidden up
                    // front and shown again only if decoding fails.
                    val parser = SVGAParser.shareParser()
                    parser.init(context)
                    parser.decodeFromURL(
                        URL(picture.file_url),
                        object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                viewBinding.tvDay.setVisibility(VISIBLE)
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)
                            }

                            // Runs when decoding succeeds: the decoded entity is wrapped in a
                            // drawable, set on the cover and played.
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                viewBinding.ivCover.setFillMode(SVGAImageView.FillMode.Backward)
                                val drawable = SVGADrawable(videoItem)
                                viewBinding.ivCover.setImageDrawable(drawable)
                                viewBinding.ivCover.startAnimation()
                            }
                        }
                    )
                } else if (picture.file_url != null && picture.file_url!!.endsWith(".gif")) {
                    // The listener hides the day number once the GIF is ready and restores it on
                    // failure.
                    Glide.with(context).asGif()
                        .load(picture.file_url).listener(object : RequestListener<GifDrawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: ResourceTarget<GifDrawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.setVisibility(VISIBLE)
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)
                                // Returning false leaves Glide to apply its normal error handling
                                // to the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: ResourceTarget<GifDrawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.setVisibility(GONE)
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)
                                // Returning false lets Glide still set the GIF on ivCover itself.
                                return false
                            }
                        }).into(viewBinding.ivCover)
                } else {
                    // Static cover from image_url, with the same day-number toggling as the GIF
                    // branch.
                    Glide.with(context)
                        .load(picture.image_url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: ResourceTarget<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.setVisibility(VISIBLE)
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: ResourceTarget<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewBinding.tvDay.setVisibility(GONE)
                                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.getVisibility() == GONE) VISIBLE else GONE)
                                return false
                            }
                        }).into(viewBinding.ivCover)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the cover's space in the layout, so the rest of the
            // block does not shift on days without a picture.
            viewBinding.ivCover.setImageDrawable(null)
            viewBinding.ivCover.setVisibility(INVISIBLE)
        }

        // Re-registered on every setData so the lambda captures this day's picture. A null or
        // blank jump_url forwards the tap to blockTop's handler; otherwise the URL is opened.
        setOnClick(viewBinding.ivCover) {
            if (picture?.jump_url == null || picture?.jump_url!!.isBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.openUrl(picture?.jump_url)
            }
        }

        // 阳历日期（日）
        viewBinding.tvDay.setText(solarDay)
        // Both day views get the same text; the toggling above decides which one shows.
        viewBinding.tvDaySmall.setText(solarDay)

        // 阴历（X月（大/小）初X）
        val daysType = if ((data.maxLunarDays == 30)) "大" else "小"
        // The month is tagged "大" when maxLunarDays is 30 and "小" for any other count. For
        // example, 29 days gives lunarMonthStr + "(小)" + lunarDayStr.
        val yinliString =
            data.lunarMonthStr + "(" + daysType + ")" + data.lunarDayStr
        val nong = HuangLiTextHelper.replaceHashWithSpace(data.cyclicalYearStr)

        viewBinding.tvLunarDate.setTopText(yinliString)
        // The leading newline pushes the year onto its own line under the top text.
        viewBinding.tvLunarDate.setBottomText(String.format("\n%s年", nong))

        // Only exactly -1 takes the countdown path; any other value shows jieQiTimeStr.
        // absDaysBetween gives an unsigned count, so the text reads the same whichever date comes
        // first.
        if (data.jieqi == -1) {
            // 节气：距X节气Y天
            val almanacData =
                FestivalHelper.getAlmanacByJieQi(data, true)
            val jName = FestivalHelper.getSolarTermName(almanacData.jieqi)
            val day = DateUtils.absDaysBetween(data.solar, almanacData.solar)
            viewBinding.tvSolarTerms.setText(String.format("距%s%s天", jName, day))
        } else {
            // 节气
            viewBinding.tvSolarTerms.setText(data.jieQiTimeStr)
        }
        // 伏九天数
        val fuJiuStr = data.fujiuStr
        if (fuJiuStr != null && fuJiuStr.length > 0) {
            // Shortens the date text: "月" becomes "." and "日" is dropped, so "3月5日" shows as
            // "3.5".
            val replace = fuJiuStr.replace("月", ".").replace("日", "")
            viewBinding.tvFuJiu.setText(String.format("%s", replace))
            viewBinding.tvFuJiu.setVisibility(View.VISIBLE)
        } else {
            viewBinding.tvFuJiu.setVisibility(View.GONE)
        }
        viewBinding.tvWeek.setTopText(data.weekCNStr)
        // Locale.ROOT keeps the upper-casing independent of the device locale's case rules.
        viewBinding.tvWeek.setBottomText(data.weekENStr?.uppercase(Locale.ROOT))
        // Cleared because the festival loop below builds the text with append.
        viewBinding.tvFestival.setText("")

        // 节假日、传统、国际节日
        val festivalList: MutableList<Feast> = ArrayList()
        // These three flags are added as synthetic entries with zero fields and only a name, ahead
        // of the preference-filtered festivals, so they form the leftmost columns.
        if (data.isQilin) {
            festivalList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_ql)))
        }
        if (data.isFenghuang) {
            festivalList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_fh)))
        }
        if (data.isTanbing) {
            festivalList.add(Feast(0, 0, 0, 0, ResourceHelper.getString(R.string.alc_data_tanbing)))
        }
        festivalList.addAll(filterFeastList)
        // The longest name length, capped at 6. For example, names of length 3 and 8 give max(3,
        // 8) = 8, then min(8, 6) = 6.
        var maxFestivalLen = 0
        for (f in festivalList) {
            maxFestivalLen = Math.max(maxFestivalLen, f.name.length)
            maxFestivalLen = Math.min(maxFestivalLen, 6)
        }
        // 节日名竖排显示，过长的名称以“：”加末字收尾
        for (i in 0..maxFestivalLen) {
            // Each pass builds one row holding one character per festival, so every festival reads
            // as a column. The range 0..maxFestivalLen is inclusive, giving maxFestivalLen + 1
            // rows. With no festivals this still appends one empty line.
            var text = ""
            for (f in festivalList) {
                val c = if (i < f.name.length) {
                    // A name is truncated only when length - 1 exceeds the cap. With cap 6 and an
                    // 8-character name, rows 0–4 show characters 0–4, row 5 shows '：' and row 6
                    // shows character 7. A 7-character name (6 > 6 is false) shows all seven
                    // characters unchanged.
                    if ((f.name.length - 1) > maxFestivalLen && i == (maxFestivalLen - 1)) {
                        '：'
                    } else if ((f.name.length - 1) > maxFestivalLen && i == maxFestivalLen) {
                        f.name[f.name.length - 1]
                    } else {
                        f.name[i]
                    }
                } else {
                    '\u3000' // 全角空格
                }
                // Names shorter than the current row get a full-width space, which keeps later
                // columns aligned.
                text = text + c
            }
            viewBinding.tvFestival.append(text + "\n")
        }
        // Re-registered with each fill; fesMore reads the current filtered list when the tap
        // happens.
        setOnClick(viewBinding.tvFestival) { fesMore() }

        val strFo = ZhaiHelper.getFoFestivalText(context, data)
        // Hidden when ZhaiHelper returns an empty string, so no blank row shows.
        viewBinding.tvFoFestival.setVisibility(if (strFo.length > 0) VISIBLE else GONE)
        viewBinding.tvFoFestival.setText(strFo)

        viewBinding.tvLiuYao.setBottomText(getLiuYao(data))
    }

    /**
     * Fills the lower block from the same AlmanacData and re-registers two listeners at the end.
     */
    private fun setBottomData() {
        val data = mHuangLiData!!
        // 黄黑道
        viewBinding.tvHuangHeiDao.setTopText(data.huangdaoStr)
        viewBinding.tvHuangHeiDao.setBottomText(data.xingshenStr)

        // 冲煞
        viewBinding.tvChongSha.setTopText(data.animalzcStr)
        viewBinding.tvChongSha.setBottomText(data.animalcsnsStr)

        // 宜
        val yiStr = data.yidata?.toString() ?: ""
        // A null yidata becomes an empty string. Each '#' becomes ", ", so "A#B" shows as "A, B".
        // tvJi below uses the same rule with jidata.
        viewBinding.tvYi.setText(
            yiStr.replace(
                "#".toRegex(),
                ", "
            )
        )

        // 忌
        val jiStr = data.jidata?.toString() ?: ""
        viewBinding.tvJi.setText(
            jiStr.replace(
                "#".toRegex(),
                ", "
            )
        )
        // The selected state follows the red mode, so the yi/ji icons switch drawable state
        // together with the label colours.
        viewBinding.ivYi.setSelected(!isGreen)
        viewBinding.ivJi.setSelected(!isGreen)

        //干支
        // 干支年
        val tgWXStr: String = data.tianGanWuXingStr.toString()
        // Both strings must have at least two characters, since index 1 is read from each.
        val xgWXStr: String = data.diZhiWuXingStr.toString()
        val tgStr: String = tgWXStr.get(1) + ""
        val xgStr: String = xgWXStr.get(1) + ""
        val monthDayStr: String = data.cyclicalDayStr
        // cyclicalDayStr is expected to hold a '#' between its two halves. The part before it,
        // followed by the second character of the stem element string, goes to tvTianGan; the part
        // after it, followed by the second character of the branch element string, goes to
        // tvDiZhi. Without a '#', indexOf returns -1 and substring(0, -1) throws.
        val mgzText: String = monthDayStr.substring(0, monthDayStr.indexOf("#")) + tgStr
        val mgzTextDz: String = monthDayStr.substring(monthDayStr.indexOf("#") + 1, monthDayStr.length) + xgStr
        val nayinStr: String = data.nayinwuxingStr
        var nyStr: String = nayinStr
        // Keeps only the text before the first '#', then drops its first two characters. The cut
        // indexes nayinStr with nyStr's length, which works because nyStr is a prefix of nayinStr.
        // For example, "ABCD#EF" becomes "ABCD", then "CD", then gets a leading full-width space.
        if (nyStr.contains("#")) nyStr = nayinStr.substring(0, nyStr.indexOf("#"))
        if (nyStr.length >= 2) nyStr = nayinStr.substring(2, nyStr.length)
        nyStr = "　" + nyStr

        viewBinding.tvTianGan.setText(mgzText)
        viewBinding.tvDiZhi.setText(mgzTextDz)
        viewBinding.tvNaYin.setText(nyStr)

        // 星宿、十二神
        // 星宿
        viewBinding.tvNianBa.setBottomText(data.xingXiuFullStr)
        viewBinding.tvTwelveGod.setBottomText(data.jianChuStr)

        // 八字
        val bz = data.cyclicalYearStr.replace("#", "").substring(0, 1) + " " +
                data.cyclicalMonthStr.replace("#", "").substring(0, 1) + " " +
                data.cyclicalDayStr.replace("#", "").substring(0, 1) + " " +
                data.shichenGan //年月日时天干

        // With '#' removed, each year, month and day string contributes its first character to the
        // upper row and its second to the lower row. shichenGan and shichenZhi complete the fourth
        // column, so "A#B" puts "A" on top and "B" below.
        val wxs: String =
            data.cyclicalYearStr.replace("#", "").substring(1, 2) + " " +
                    data.cyclicalMonthStr.replace("#", "").substring(1, 2) + " " +
                    data.cyclicalDayStr.replace("#", "").substring(1, 2) + " " +
                    data.shichenZhi

        val bzStr = arrayOf(bz, wxs)

        viewBinding.tvBaZi.setTexts(false, "", bzStr)

        // 喜神方位
        viewBinding.tvXiShen.setText(ResourceHelper.getString(R.string.alc_luopan_xishen_name) + data.xishenfwStr)
        // 阳贵神方位
        viewBinding.tvGuiShen.setText(ResourceHelper.getString(R.string.alc_luopan_yanggui) + data.guishenfwStr)
        // 财神方位
        viewBinding.tvCaiShen.setText(ResourceHelper.getString(R.string.alc_luopan_caishen_name) + data.caishenfwStr)
        // 生门方位
        viewBinding.tvShengMen.setText(ResourceHelper.getString(R.string.alc_luopan_shengmen_name) + data.shengmenfwStr)

        // 时辰
        val hourList = getShiChenListWithCurrentHour(data)
        (viewBinding.rvHours.getAdapter() as ShiChenAdapter?)?.setAlmanacData(mHuangLiData)
        (viewBinding.rvHours.getAdapter() as ShiChenAdapter?)?.resetNotify(hourList)
        //彭祖
        viewBinding.tvPengZu.setText(data.pzGanLabel + "\n" + data.pzZhiLabel)

        // luckyzodiac needs at least three entries, each a valid index into the animals array. The
        // first animal is appended with appendAbsoluteSize in #E04F4C; the other two follow as
        // plain text separated by two spaces.
        val animalList =
            context.resources.getStringArray(R.array.oms_mmc_animals)
        viewBinding.tvLuckAnimal.setText("")
        viewBinding.tvLuckAnimal.appendAbsoluteSize(
            animalList[data.luckyzodiac[0]],
            Color.parseColor("#E04F4C")
        )
        viewBinding.tvLuckAnimal.append(
            "  " + animalList[data.luckyzodiac[1]] + "  " + animalList[data.luckyzodiac[2]]
        )

        //胎神
        val taishen = HuangLiTextHelper.replaceHashWithSeparator(
            context, data.taishen
        )
        // When LocaleConfig.mode is not 4, the last two characters move onto a second line; for
        // example, "ABCDE" shows as "ABC\nDE". A null or too-short string throws inside the try,
        // and the catch leaves the previous bottom text in place. When the mode is 4, the whole
        // string is shown unsplit.
        if (LocaleConfig.mode != 4) {
            try {
                val split =
                    arrayOf(taishen!!.substring(0, taishen.length - 2), taishen.substring(taishen.length - 2))
                viewBinding.tvTaiShen.setBottomText(
                    split[0] + "\n" + split[1]
                )
            } catch (e: Exception) {
            }
        } else {
            viewBinding.tvTaiShen.setBottomText(taishen)
        }


        //宜用吉神
        viewBinding.tvJiXing.setText(data.jishen?.replace("#", " "))

        //忌宜凶神
        viewBinding.tvXiongXing.setText(data.xiongshen?.replace("#", " "))

        // 日禄
        var lu = (
                resources.getStringArray(R.array.oms_mmc_di_zhi)[data.luHu])
        // luHu indexes the R.array.oms_mmc_di_zhi array. The resulting entry fills the format
        // argument of R.string.alc_card_feixing_hulu.
        lu = context.getString(R.string.alc_card_feixing_hulu, lu)
        viewBinding.tvRiLu.setBottomText(lu)

        // 金符经
        viewBinding.tvJinFu.setBottomText(getJinFuJing(data).toString() + "")

        // Reassigned on every fill; the handler reads mHuangLiData at tap time, so it opens the
        // date current at that moment.
        viewBinding.llPengZu.setOnClickListener {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi
            )
        }
        // This replaces the listener init() set on tvBaZi, so after the first setData a tap opens
        // the SiZhu page instead of going through onClick.
        viewBinding.tvBaZi.setOnClickListener {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.SiZhu
            )
        }
    }

    /**
     * Called from the constructor's init block after the binding and hours grid exist.
     * super.init() runs first so the base class finishes its own setup before these handlers
     * attach.
     */
    override fun init() {
        super.init()
        // A tap opens the map page for the day's solar term, or for the next one on non-term days.
        setOnClick(viewBinding.tvSolarTerms) { v: View? -> fesTip() }
        setOnClick(viewBinding.blockTop) {
            val calendar = Calendar.getInstance()
            // mHuangLiData is read before the VIP check, so this tap needs setData to have run
            // even for non-VIP users.
            calendar[Calendar.YEAR] = mHuangLiData!!.solarYear
            calendar[Calendar.MONTH] = mHuangLiData!!.solarMonth
            calendar[Calendar.DATE] = mHuangLiData!!.solarDay
            // The detail page opens only when VipManager.isVip() is true; otherwise nothing is
            // launched.
            if (VipManager.isVip()) {
                HuangLiDetailLauncher.launch(context, true)
            }
        }

        setOnClick(viewBinding.tvLunarDate) { v: View? -> }
        setOnClick(viewBinding.tvWeek) { v: View? -> }
        // 黄黑道
        setOnClick(
            viewBinding.tvHuangHeiDao
        ) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.HuangDao
            )
        }

        viewBinding.blockLuoPan.setOnClickListener {
            if (mAlmanacItemCallback != null) {
                // The shown day's data goes to the host callback together with the code 22;
                // nothing is sent when no callback was passed.
                mAlmanacItemCallback.onItemClick(mHuangLiData, 22)
            }
        }
        viewBinding.compassView.setOnClickListener { v: View? ->
            ModuleRouter.openDefaultPage(context)
        }

        // These four views share the onClick dispatcher below. tvBaZi's listener is later replaced
        // in setBottomData.
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)
        viewBinding.llWuXing.setOnClickListener(this)
        viewBinding.tvBaZi.setOnClickListener(this)

        //点击佛节
        setOnClick(viewBinding.tvFoFestival) { v: View ->
            ServiceLocator.getInstance().getAlmanacService().openFoFestival(v.context, 0)
        }

        //幸运生肖
        setOnClick(viewBinding.blockLuckyAnimal) {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar,
                AlmanacType.XingYunShengXiao
            )
        }

        //胎神方位
        setOnClick(viewBinding.tvTaiShen) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.TaiShen
            )
        }

        setOnClick(
            viewBinding.tvDate
        ) {
            if (mAlmanacItemCallback != null) {
                mAlmanacItemCallback.refresh()
            }
        }

        setOnClick(
            viewBinding.llJiXing
        ) {
            // The analytics event is sent before navigation, so it is recorded even if the route
            // fails to open.
            AnalyticsEvents.onEventWithSource(
                context, "V543_huangli_view_jixing",
                "每日吉星"
            )
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.JiShen
            )
        }
        setOnClick(
            viewBinding.llXiongXing
        ) {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.XiongSha
            )
        }

        setOnClick(
            viewBinding.tvRiLu
        ) {
            AnalyticsEvents.onEventWithSource(
                context, "V543_huangli_view_rilv",
                "日禄"
            )
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.RiLu
            )
        }
        viewBinding.tvTwelveGod.setOnClickListener {
            AnalyticsEvents.onEventWithSource(
                context, "V543_huangli_view_jianchu",
                "建除十二神"
            )
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.ShiErShen
            )
        }
        setOnClick(
            viewBinding.tvLiuYao
        ) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.LiuYao
            )
        }
        setOnClick(
            viewBinding.tvChongSha
        ) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.ChongSha
            )
        }
        setOnClick(
            viewBinding.tvNianBa
        ) {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.ErShiBaXiu
            )
        }
        setOnClick(
            viewBinding.tvJinFu
        ) {
            ModuleRouter.openAlmanacAction(
                context, mHuangLiData!!.solar, AlmanacType.JinFuJing
            )
        }
        setOnClick(
            viewBinding.btnZeri
        ) { v: View? -> ModuleRouter.openCalendarPage(context) }
        setOnClick(
            viewBinding.llWuXing
        ) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.WuXing
            )
        }
    }

    /**
     * Dispatches by view id. tvYi and tvJi both open the YiJi page, and ids with no matching
     * branch are ignored.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.alc_normal_huangli_chong_view) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.ChongSha
            )
        } else if (v.getId() == R.id.tvYi) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.YiJi
            )
        } else if (v.getId() == R.id.tvJi) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.YiJi
            )
        } else if (v.getId() == R.id.tvShiChen) {
            ModuleRouter.openAuspiciousTime(context, mHuangLiData!!.solar)
        } else if (v.getId() == R.id.tvTaiShen) {
            ModuleRouter.openAlmanacAction(
                context,
                mHuangLiData!!.solar,
                AlmanacType.TaiShen
            )
        }
    }

    /**
     * Changes below one unit in values[0] against the last stored value are dropped to keep the
     * compass from jittering. For example, from 120.4 a reading of 121.0 (difference 0.6) is
     * ignored, while 121.5 is applied and stored. values[1] and values[2] go through caculatePos
     * before being passed on.
     */
    override fun sensorChanged(event: SensorEvent) {
        val temp = event.values[0]
        if (Math.abs(
                getMTemp() - temp
            ) < 1
        ) {
            return
        }
        setMTemp(temp) //平滑角度

        viewBinding.compassView.setSensorAngles(
            event.values[0],
            caculatePos(event.values[1], event.values[2])
        )
    }

    /**
     * Keeps only festivals whose type, from 0 to 4, has its display preference enabled in
     * AlmanacPrefs. Any other type is always left out. It returns a new list on every read, and an
     * empty one when no data or festival list is present.
     */
    private val filterFeastList: MutableList<Feast>
        get() {
            val feasts: MutableList<Feast> =
                ArrayList()
            if (mHuangLiData != null && mHuangLiData!!.festivalList != null) {
                for (feast in mHuangLiData!!.festivalList) {
                    if (feast.festivalType == 0) {
                        if (AlmanacPrefs.isHuangliInternationEnabled(
                                context
                            )
                        ) {
                            feasts.add(feast)
                        }
                    } else if (feast.festivalType == 1) {
                        if (AlmanacPrefs.isHuangliNativeEnabled(
                                context
                            )
                        ) {
                            feasts.add(feast)
                        }
                    } else if (feast.festivalType == 2) {
                        if (AlmanacPrefs.isHuangliTraditionalEnabled(
                                context
                            )
                        ) {
                            feasts.add(feast)
                        }
                    } else if (feast.festivalType == 3) {
                        if (AlmanacPrefs.isHuangliDaoEnabled(
                                context
                            )
                        ) {
                            feasts.add(feast)
                        }
                    } else if (feast.festivalType == 4) {
                        if (AlmanacPrefs.isHuangliFoEnabled(
                                context
                            )
                        ) {
                            feasts.add(feast)
                        }
                    }
                }
            }
            return feasts
        }

    fun getNextSolarTerms(context: Context, data: AlmanacData): AlmanacData {
        // 当前日期
        val calendar = Calendar.getInstance()
        // A copy of the shown date, so the month arithmetic below never changes data.solar.
        calendar.time = (data.solar.time)

        // 下一个节气
        return if (DateUtils.compareDays(calendar, data.jieInMonth) < 0) {
            // Checks the month's first term, then its second. The first one still ahead of the
            // shown date is loaded from the cache; the !! throws if the cache has no entry for it.
            AlmanacHelper.getCachedAlmanacData(context, data.jieInMonth)!!
        } else if (DateUtils.compareDays(calendar, data.qiInMonth) < 0) {
            // Comparing against qiInMonth only after jieInMonth gives chronological order, so the
            // nearer upcoming term wins.
            AlmanacHelper.getCachedAlmanacData(context, data.qiInMonth)!!
        } else {
            // 下一个月
            calendar.add(Calendar.MONTH, 1)
            // Once both terms of this month have passed, the first term of the next month is used:
            // the 0-based month index is doubled to form the term index for
            // Lunar.getSolarTermCalendar. For example, moving from May (4) to June (5) gives 10. A
            // December date rolls over to January of the next year, giving 0 with the year already
            // incremented.
            var value = calendar[Calendar.MONTH] * 2
            AlmanacHelper.getCachedAlmanacData(
                context,
                Lunar.getSolarTermCalendar(calendar[Calendar.YEAR], value)
            )!!
        }
    }
}
