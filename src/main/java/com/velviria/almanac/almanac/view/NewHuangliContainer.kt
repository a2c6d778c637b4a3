/*
 * Shows one day of almanac data as a custom ConstraintLayout and sends taps on its blocks to
 * detail pages. setData stores the AlmanacData, picks green or red mode from the holiday and CaiTu
 * flags, and recolours the views. It then fills the top block (date, lunar date, solar-term
 * countdown, vertical festival list, optional cover picture) and the bottom block (compass
 * directions, yi/ji, wuxing, hours, bazi and further rows). Most fill and click methods read the
 * shared mHuangLiData with !!, so setData must run with non-null data before the view is used. An
 * orientation sensor listener is created in init when the device has that sensor; it feeds the
 * compass view, is registered on attach and is removed on detach.
 */
package com.velviria.almanac.almanac.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.nav.ModuleRouter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliNewGmBinding
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendColorAndDimen
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.liteversion.widget.PicsurroundView
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.umeng.analytics.MobclickAgent

import app.almanac.HuangLiContract
import app.almanac.datepicker.GuideDismissListener
import analytics2.AnalyticsEvents
import app.remind2.AlmanacNavigator
import app.almanac.display.DateUtils
import locale.widget.LocaleHelper
import theme.resolveColor
import theme.resolveDrawable
import launcher.HuangLiDetailLauncher
import web.AppExitHelper

import java.net.URL
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs

/**
 * The class is its own View.OnClickListener, so init can give most child views one handler.
 * mAlmanacItemCallback may be null; then the cover-picture lookup, the date refresh and the
 * blockLuoPan click do nothing.
 */
open class NewHuangliContainer(context: Context, private val mAlmanacItemCallback: HuangLiContract?) : ConstraintLayout(context), View.OnClickListener {

    /**
     * Set once in init from whether SensorManager returned an orientation sensor. While it is
     * false, registerSensor and unregisterSensor do nothing.
     */
    private var mIsSupportSensor: Boolean = false //是否支持罗盘
    private var mSensorManager: SensorManager? = null
    private var mSensor: Sensor? = null
    private var mSensorEventListener: SensorEventListener? = null //罗盘传感器监听
    /**
     * Last accepted azimuth (values[0] of the orientation event). sensorChanged compares new
     * readings against it to drop changes smaller than one degree.
     */
    private var mTemp: Float = 0.toFloat()
    /**
     * Holds MODE_GREEN or MODE_RED. Only initMode writes it; isGreen and getAnimalDrawableResource
     * read it, so it must be set before any mode-dependent drawable is chosen.
     */
    private var mCurrentMode: Int = 0 //颜色状态

    /**
     * The day being shown. setData replaces it, and nearly every fill and click method reads it,
     * mostly with !!.
     */
    private var mHuangLiData: AlmanacData? = null

    private lateinit var mJxdizhiTv: TextView
    private lateinit var mJxtianganTv: TextView
    private lateinit var mJxjixiongTv: TextView

    private lateinit var mLuopanXiLeft: TextView
    private lateinit var mLuopanXiRight: TextView
    private lateinit var mLuopanCaiLeft: TextView
    private lateinit var mLuopanCaiRight: TextView
    private lateinit var mLuopanGuiLeft: TextView
    private lateinit var mLuopanGuiRight: TextView
    private lateinit var mLuopanShengLeft: TextView
    private lateinit var mLuopanShengRight: TextView
    private lateinit var mChongView: PicsurroundView
    private lateinit var mZhengIv: ImageView
    private lateinit var mChongIv: ImageView

    companion object {
        /**
         * Values for mCurrentMode: initMode uses red for holidays and CaiTu days and green for
         * every other day.
         */
        const val MODE_GREEN = 0
        const val MODE_RED = 1
    }

    /**
     * Declared before the init block because Kotlin runs property initializers and init blocks in
     * source order. The binding is inflated and attached to this layout first, which lets
     * findViewById in init() find the child views.
     */
    private val viewBinding: AlmanacItemHuangliNewGmBinding = AlmanacItemHuangliNewGmBinding.inflate(getLayoutInflater(), this, true)
    private var mGuideDismissListener: GuideDismissListener? = null

    init {
        // init() also registers the sensor listener at construction time, before the view is
        // attached to a window.
        init()
    }

    /**
     * 获取罗盘三角度
     */
    private fun caculatePos(x: Float, y: Float): DoubleArray {
        // Returns {sin(y°), sin(x°)}, so the first element comes from the second argument.
        // sensorChanged passes (pitch, roll), so pitch 30 and roll 90 yield {1.0, 0.5}.
        val cos = Math.sin(Math.toRadians(y.toDouble()))
        val sin = Math.sin(Math.toRadians(x.toDouble()))
        return doubleArrayOf(cos, sin)
    }

    /**
     * 切换红绿
     */
    private fun changeColor() {
        val bg1 = context.resolveDrawable(if (isGreen) R.drawable.alc_shape_green_guide else R.drawable.alc_shape_red_guide)
        bg1.setBounds(0, 0, bg1.intrinsicWidth, bg1.intrinsicHeight)

        //日期
        viewBinding.tvDay.setTextColor(currentColor)
        // Every text block below takes currentColor, which resolves the green or red colour
        // resource again each time it is read.
        viewBinding.tvDaySmall.setTextColor(currentColor)
        viewBinding.tvLunarDate.setTextColor(currentColor)
        viewBinding.tvWeek.setTextColor(currentColor)
        //紫微星象
        viewBinding.tvWuXing.setTextColor(currentColor)
        viewBinding.tvPengZu.setTextColor(currentColor)
        viewBinding.tvLuckAnimal.setTextColor(currentColor)
        viewBinding.tvBaZi.setTextColor(currentColor)
        viewBinding.tvTaiShen.setTextColor(currentColor)
        viewBinding.tvHuangHeiDao.setTopTextColor(currentColor)
        viewBinding.tvWuHo.setTextColor(currentColor)
        viewBinding.tvLuckStar.setTextColor(currentColor)

        //飞星
        viewBinding.tvRiLu.setTextColor(currentColor)
        viewBinding.tvJinFu.setTextColor(currentColor)

        //冲煞
        mChongView.setTopTextColor(currentColor)

        //罗盘
        val luopanBtnDrawable = context.resolveDrawable(R.drawable.alc_shape_green_round_line)
        // Both round-line drawables are resolved on every call and chosen per button by isGreen.
        // Only the four left-hand compass buttons get a background; the right-hand text views are
        // not touched here.
        val redLuopanBtnDrawable = context.resolveDrawable(R.drawable.alc_shape_red_round_line)

        mLuopanXiLeft.setBackgroundDrawable(if (isGreen) luopanBtnDrawable else redLuopanBtnDrawable)
        mLuopanXiLeft.setTextColor(currentColor)

        mLuopanCaiLeft.setBackgroundDrawable(if (isGreen) luopanBtnDrawable else redLuopanBtnDrawable)
        mLuopanCaiLeft.setTextColor(currentColor)

        mLuopanGuiLeft.setBackgroundDrawable(if (isGreen) luopanBtnDrawable else redLuopanBtnDrawable)
        mLuopanGuiLeft.setTextColor(currentColor)

        mLuopanShengLeft.setBackgroundDrawable(if (isGreen) luopanBtnDrawable else redLuopanBtnDrawable)
        mLuopanShengLeft.setTextColor(currentColor)

    }

    /**
     * 查看节日详情
     */
    private fun fesMore() {
        // Returns quietly when no data is set or the festival list is null or empty.
        if (mHuangLiData == null) return
        val festivalList = mHuangLiData!!.festivalList
        if (festivalList == null || festivalList.size == 0) return
        // Builds the id list in two passes: festivals of type 0 and 1 come first, all other types
        // after, and each group keeps list order. For example, types [2, 0, 3, 1] at positions 1-4
        // give ids from positions 2, 4, 1, 3.
        val ids = ArrayList<String>()
        for (feast in festivalList) {
            if (feast.festivalType == 0 || feast.festivalType == 1) {
                ids.add(feast.id.toString())
            }
        }
        for (feast in festivalList) {
            if (feast.festivalType != 0 && feast.festivalType != 1) {
                ids.add(feast.id.toString())
            }
        }
        if (ids.size != 0) {
            val cd = Calendar.getInstance()
            // clear() zeroes the time fields, so only the date is passed on. solarMonth is
            // zero-based like Calendar.MONTH.
            cd.clear()
            cd.set(Calendar.YEAR, mHuangLiData!!.solarYear)
            cd.set(Calendar.MONTH, mHuangLiData!!.solarMonth)
            cd.set(Calendar.DAY_OF_MONTH, mHuangLiData!!.solarDay)
            AlmanacNavigator.openFest(context, cd, ids.toTypedArray())
            MobclickAgent.onEvent(context, "huangli_jiexi", "节日详情")
        }
    }

    /**
     * 打开节气页面
     */
    private fun fesTip() {
        // A negative jieqi means the day is not itself a solar term. FestivalHelper then supplies
        // an almanac, and its jieqi index and date are used instead.
        var jieqiIndex = mHuangLiData!!.jieqi
        var huangLi: HuangLi? = null
        if (jieqiIndex < 0) {
            huangLi = FestivalHelper.getAlmanacByJieQi(mHuangLiData!!)
            jieqiIndex = huangLi.jieqi
        }
        val jieqis = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
        // jieqiIndex must be a valid index into alc_jieqi_id; an out-of-range value throws here.
        val jieqiId = jieqis[jieqiIndex]

        // Uses the looked-up solar-term day when one was fetched, otherwise the shown day.
        val solartime = huangLi?.solar?.timeInMillis ?: mHuangLiData?.solar?.timeInMillis
        ModuleRouter.openMapPage(context, jieqiId, solartime, null)
    }

    /**
     * 获取当前颜色
     */
    private val currentColor: Int
        get() = if (isGreen) context.resolveColor(R.color.alc_hl_color_green_first)
        else context.resolveColor(R.color.alc_hl_color_red_first)

    /**
     * 获取宜忌
     */
    private fun getYiji(yiji: Array<String>): String {
        // Lays yi/ji items out in at most two lines. Items of up to two characters are packed
        // three per line with spaces; longer items each take a line of their own; anything past
        // the second line is dropped. line counts lines started, shortConut counts short items on
        // the current line, and longStatus is 1 right after a long item.
        var shortConut = 0
        var longStatus = 0
        var line = 0
        val newStr = StringBuilder()
        val size = yiji.size
        for (i in 0 until size) {
            if (yiji[i].length <= 2) {
                // A short item right after a long one counts as starting a new line.
                if (longStatus != 0) line++
                if (shortConut >= 3 || line > 2) {
                    if (shortConut >= 3 && ++line <= 2) {
                        newStr.append("\n")
                        newStr.append(yiji[i])
                        newStr.append(" ")
                        shortConut = 0
                    } else {
                        shortConut++
                        longStatus = 0
                        continue
                    }
                } else {
                    newStr.append(yiji[i])
                    newStr.append(" ")
                    if (shortConut == 0) {
                        line++
                    }
                }
                shortConut++
                longStatus = 0
            } else if (yiji[i].length > 2) {
                // Each long item claims a new line, and a third one stops the loop. For [ABCD,
                // EFGH, IJKL]: ABCD is followed by a newline, EFGH gets no extra leading newline
                // because longStatus is already 1, and IJKL breaks out. The result is ABCD,
                // newline, EFGH.
                if (++line > 2) {
                    break
                }
                if (line != 1 && longStatus == 0) {
                    newStr.append("\n")
                }
                newStr.append(yiji[i])
                // A trailing newline is added only while line+1 still fits within two lines and is
                // below the item count.
                if (line + 1 <= 2 && line + 1 < size) {
                    newStr.append("\n")
                }
                longStatus = 1
                shortConut = 0
            }
        }
        return newStr.toString()
    }

    /**
     * 根据是否节假日及是否蔡图推荐  系统是否有提供变色日数据  进行变色
     */
    private fun initMode() {
        // Red is chosen in this order: a statutory holiday that is not a make-up workday, then a
        // public holiday, then a CaiTu-recommended day. Every other day is green.
        mCurrentMode = if (mHuangLiData!!.isHoliday && !mHuangLiData!!.isTiaoXiu) {
            //法定节假日 调休上班除外
            MODE_RED
        } else if (mHuangLiData!!.isPublicHoliday) {
            //公众假日
            MODE_RED
        } else {
            //根据蔡图推荐处理
            if (CaiTuChecker.isCaiTu(mHuangLiData!!.caiTuId)) MODE_RED else MODE_GREEN
        }
        // Recolours at once, before setDataToView picks the mode-dependent yi/ji icons and zodiac
        // drawables.
        changeColor()
    }

    private val isGreen: Boolean
        get() = mCurrentMode == MODE_GREEN

    /**
     * 注册罗盘传感器
     */
    private fun registerSensor() {
        // SENSOR_DELAY_GAME gives frequent updates, and each one goes to sensorChanged through the
        // listener built in init.
        if (mIsSupportSensor) {
            val m = mSensorManager
            val l = mSensorEventListener
            val s = mSensor
            if (m != null && l != null && s != null) m.registerListener(l, s, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * 更新罗盘
     */
    private fun sensorChanged(event: SensorEvent) {
        // Filters jitter: with mTemp at 100, a reading of 100.6 is ignored, while 101.2 is
        // accepted and becomes the new mTemp. Only values[0] is checked, so pitch or roll changes
        // alone do not redraw.
        if (abs(mTemp - event.values[0]) < 1) {
            return
        }
        mTemp = event.values[0]
        val x = mTemp
        val y1 = event.values[1]
        val z = event.values[2]
        // Passes pitch and roll; caculatePos returns their sines in swapped order, roll first.
        val `val` = caculatePos(y1, z)
        viewBinding.compassView.setSensorAngles(x, `val`)
    }

    /**
     * 底部时辰数据
     */
    private fun setBottomData() {
        //罗盘文字
        mLuopanXiRight.text = mHuangLiData!!.xishenfwStr
        // Direction texts for xi, cai, gui and sheng fill the right-hand views; changeColor styles
        // their left-hand buttons.
        mLuopanCaiRight.text = mHuangLiData!!.caishenfwStr
        mLuopanGuiRight.text = mHuangLiData!!.guishenfwStr
        mLuopanShengRight.text = mHuangLiData!!.shengmenfwStr
        //通胜数字
        viewBinding.tvHuangHeiDao.setTopText(mHuangLiData!!.huangdaoStr)
        viewBinding.tvHuangHeiDao.setBottomText(mHuangLiData!!.xingshenStr)
        // 冲煞
        mChongView.setTopText(mHuangLiData!!.animalzcStr)
        mChongView.setBottomText(mHuangLiData!!.animalcsnsStr)
        // animal is the day's own zodiac index and animalzc the clashing one. Both pick red or
        // green art through getAnimalDrawableResource, so mCurrentMode must already be set.
        val zhengAnimal = mHuangLiData!!.animal
        val zhengResId = getAnimalDrawableResource(zhengAnimal)
        mZhengIv.setImageResource(zhengResId)
        val chongAnimal = mHuangLiData!!.animalzc
        val chongResId = getAnimalDrawableResource(chongAnimal)
        // Only the clashing animal is decoded to a bitmap, because it is shown mirrored; the day's
        // animal uses its resource directly.
        val origin = BitmapFactory.decodeResource(context.resources, chongResId)
        val mirrorBmp = Matrix()
        //设置x和y值会产生不同的镜像效果
        val values = floatArrayOf(-1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)
        // The values are row-major: -1 scales x, which flips the image left to right with no
        // scaling or shear. createBitmap moves the flipped result back into positive coordinates.
        mirrorBmp.setValues(values)
        //根据原始位图和Matrix创建新的图片
        val resizeBmp = Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, mirrorBmp, true)
        // The decoded source is released as soon as the mirrored copy exists; only the copy is
        // displayed.
        origin.recycle()
        mChongIv.setImageBitmap(resizeBmp)
        //宜忌...
        var yiData = mHuangLiData?.yidata?.toString() ?: ""
        // Items are separated by #. In localeMode 4 the full list is shown comma-separated, so
        // A#B#C becomes "A, B, C". In other modes getYiji trims the list to two lines.
        if (yiData.isNotEmpty()) {
            if (4 == LocaleHelper.localeMode) {
                yiData = yiData.replace("#".toRegex(), ", ")
            } else {
                val yis = yiData.split("#").toTypedArray()
                yiData = getYiji(yis)
            }
        }
        viewBinding.tvYi.text = yiData
        var jiData = mHuangLiData?.jidata?.toString() ?: ""

        // Same handling as the yi list above.
        if (jiData.isNotEmpty()) {
            if (4 == LocaleHelper.localeMode) {
                jiData = jiData.replace("#".toRegex(), ", ")
            } else {
                val ji = jiData.split("#").toTypedArray()
                jiData = getYiji(ji)
            }
        }
        viewBinding.tvJi.text = jiData
        //宜忌图标
        val yi_drawable = ResourceHelper.getDrawable(if (isGreen) R.drawable.almanac_yi_green else R.drawable.almanac_yi_red)
        viewBinding.tvYi.setCompoundDrawablesWithIntrinsicBounds(null, yi_drawable, null, null)
        val ji_drawable = ResourceHelper.getDrawable(if (isGreen) R.drawable.almanac_ji_green else R.drawable.almanac_ji_red)
        viewBinding.tvJi.setCompoundDrawablesWithIntrinsicBounds(null, ji_drawable, null, null)
        val tianganStr = context.getString(R.string.almanac_huangli_tiangan)
        val dizhiStr = context.getString(R.string.almanac_huangli_dizhi)
        val noayinStr = context.getString(R.string.almanac_huangli_nayin)
        val xingxiuStr = context.getString(R.string.alc_hl_home_xingxiu)
        val jianChuStr = context.getString(R.string.alc_hl_home_shi_er_shen)

        //五行
        val tianganWuxing = mHuangLiData!!.tianGanWuXingStr.toString()
        val dizhiWuxing = mHuangLiData!!.diZhiWuXingStr.toString()

        // Takes the element, the last character of each wuxing string (the engine writes it alone).
        val tianganWuxingRead = tianganWuxing.last().toString()
        val dizhiWuxingRead = dizhiWuxing.last().toString()

        // cyclicalDayStr is split at its first #, so X#Y gives tiangan X and dizhi Y, each
        // followed by its one-character element. A string without # makes indexOf return -1, and
        // substring throws.
        val cyclicalDay = mHuangLiData!!.cyclicalDayStr!!
        val tiangan = cyclicalDay.substring(0, cyclicalDay.indexOf("#"))
        val tianGanWithWuxing = tiangan + tianganWuxingRead

        val dizhi = cyclicalDay.substring(cyclicalDay.indexOf("#") + 1, cyclicalDay.length)
        val dizhiWithWuxing = dizhi + dizhiWuxingRead

        var nayinWuxing = mHuangLiData!!.nayinwuxingStr!!
        // Keeps the text before the first # and then drops the first two characters, so ABCDE#F
        // becomes ABCDE and then CDE. The result is prefixed with a full-width space (U+3000).
        if (nayinWuxing.contains("#")) {
            nayinWuxing = nayinWuxing.substring(0, nayinWuxing.indexOf("#"))
        }
        if (nayinWuxing.length >= 2) {
            nayinWuxing = nayinWuxing.substring(2, nayinWuxing.length)
        }
        nayinWuxing =
                "　$nayinWuxing"//空白符

        val wuXingStr = resources.getString(R.string.alc_hl_home_wuxing)
        // Five rows (tiangan, dizhi, nayin, xingXiu and jianChu), each written as label, space,
        // value.
        val titleWuXings = arrayOf(
                tianganStr + " " + tianGanWithWuxing,
                dizhiStr + " " + dizhiWithWuxing,
                noayinStr + " " + nayinWuxing,
                xingxiuStr + " " + mHuangLiData!!.xingXiuStr,
                jianChuStr + " " + mHuangLiData!!.jianChuStr
        )
        viewBinding.tvWuXing.setContent(true, wuXingStr, *titleWuXings)
        //时辰...
        updateShiChen(mHuangLiData!!)
        mJxtianganTv.text = mHuangLiData!!.shichenGanStr
        mJxdizhiTv.text = mHuangLiData!!.shichenZhiStr
        mJxjixiongTv.text = mHuangLiData!!.shichenjixiongStr
        mHuangLiData?.let { data ->
            //八字...
            val bazStr = resources.getString(R.string.alc_hl_home_today_bazi)
            // After # is removed, character 0 is the gan and character 1 the zhi of each pillar,
            // so X#Y gives X and Y. The hour pillar comes from shichenGan and shichenZhi. Each
            // string needs at least two characters left, or substring throws.
            val ganYear = data.cyclicalYearStr.replace("#", "").substring(0, 1)
            val ganYue = data.cyclicalMonthStr.replace("#", "").substring(0, 1)
            val ganTian = data.cyclicalDayStr.replace("#", "").substring(0, 1)
            val ganTime = "$ganYear $ganYue $ganTian ${data.shichenGan}"

            val zhiYear = data.cyclicalYearStr.replace("#", "").substring(1, 2)
            val zhiYue = data.cyclicalMonthStr.replace("#", "").substring(1, 2)
            val zhiTian = data.cyclicalDayStr.replace("#", "").substring(1, 2)
            val zhiTime = zhiYear + " " + zhiYue + " " + zhiTian + " " + data.shichenZhi
            viewBinding.tvBaZi.setContent(false, bazStr, ganTime, zhiTime)
            //彭祖百忌
            val pzStr = resources.getString(R.string.alc_hl_home_pengzhubaiji)
            viewBinding.tvPengZu.setContent(false, pzStr, data.pzGanLabel, data.pzZhiLabel)
            //幸运生肖
            val luckAnimoStr = resources.getString(R.string.alc_hl_home_luck_animal)
            // luckyzodiac holds three indexes into oms_mmc_animals. The first fills one line; the
            // other two share the second line, separated by two spaces.
            val strsDrawable = context.getResources().getStringArray(R.array.oms_mmc_animals)
            viewBinding.tvLuckAnimal.setContent(
                    false,
                    luckAnimoStr,
                    strsDrawable[data.luckyzodiac[0]],
                    strsDrawable[data.luckyzodiac[1]] + "  " + strsDrawable[data.luckyzodiac[2]]
            )
            //胎神
            val taiShenStr = resources.getString(R.string.alc_hl_home_today_taishen)
            val taishen = HuangLiTextHelper.replaceHashWithSeparator(context, data.taishen)
            // Outside localeMode 4, the last two characters are split off as a second line, so
            // ABCDE gives ABC and DE. With a null string or fewer than two characters, the
            // exception is swallowed and tvTaiShen keeps its previous content.
            if (4 != LocaleHelper.localeMode) {
                try {
                    val part1 = taishen!!.substring(0, taishen.length - 2)
                    val part2 = taishen.substring(taishen.length - 2)
                    viewBinding.tvTaiShen.setContent(false, taiShenStr, part1, part2)
                } catch (e: Exception) {
                }
            } else {
                viewBinding.tvTaiShen.setContent(false, taiShenStr, taishen)
            }
            //物候
            val wuStr = context.getString(R.string.alc_hl_home_wuho)
            val wuArr = resources.getStringArray(R.array.alc_data_wuhou)
            // wuhou is used as an index into alc_data_wuhou.
            viewBinding.tvWuHo.setContent(false, wuStr, wuArr[mHuangLiData!!.wuhou])
            //每日吉星
            val jixingStr = context.getString(R.string.alc_hl_home_day_jixing)
            val jishen = data.jishen
            val jxList = ArrayList<ArrayList<String>>()
            if (jishen != null) {
                // jishen names separated by # are grouped four per row, so six names make a row of
                // four and a row of two. Each name gets a leading space, so a row reads " a b c
                // d".
                val perList = Regex("#").split(jishen)
                var tempPerList = ArrayList<String>()
                for (d in perList) {
                    tempPerList.add(d)
                    if (tempPerList.size == 4) {
                        jxList.add(tempPerList)
                        tempPerList = ArrayList()
                    }
                }
                if (tempPerList.size > 0) {
                    jxList.add(tempPerList)
                }
            }
            val jxArr = jxList.map { list ->
                var tempStr = ""
                list.forEach {
                    tempStr += " $it"
                }
                tempStr
            }.toTypedArray()
            viewBinding.tvLuckStar.setContent(false, jixingStr, *jxArr)
            //飞星 日禄
            val rilu = context.getString(R.string.alc_card_feixing_rilu)
            // luHu indexes oms_mmc_di_zhi, and that name is formatted into alc_card_feixing_hulu
            // as the only line of the rilu row.
            val feixingStr = arrayOf(
                    context.getString(
                            R.string.alc_card_feixing_hulu,
                            resources.getStringArray(R.array.oms_mmc_di_zhi)[data.luHu]
                    )
            )
            viewBinding.tvRiLu.setContent(false, rilu, *feixingStr)
            //飞星 金符经
            val jinfu = context.getString(R.string.alc_card_feixing_jinfujing)
            viewBinding.tvJinFu.setContent(false, jinfu, mHuangLiData?.let { it.getJinFuJing() })
        }
    }

    /**
     * 设置所有数据，包含顶部和底部
     */
    private fun setDataToView() {
        // Top first, then bottom; both read mHuangLiData and the mode already set by initMode.
        setTopData()
        setBottomData()
    }

    private fun setGuideView() {

    }

    /**
     * 顶部日期数据
     */
    private fun setTopData() {
        // The day number as plain text, shown in tvDay or tvDaySmall.
        val solar = mHuangLiData!!.solarDay.toString()
        viewBinding.tvDate.text = mHuangLiData!!.solar.timeInMillis.formatMillis("yyyy年MM月")

        viewBinding.tvDay.setVisibility(View.VISIBLE)
        // tvDaySmall always takes the opposite visibility of tvDay. The same line is repeated
        // after every change below, so exactly one of the two is shown.
        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
        // Optional cover picture for the day from the callback's view model. The ending of
        // file_url selects SVGA or GIF; any other picture loads from image_url.
        val p = mAlmanacItemCallback?.getViewModel()?.getHuangLiPicture(mHuangLiData!!)
        if (p != null) {
            if (p.file_url?.endsWith(".svga") == true) {
                // For SVGA the big day number is hidden before parsing starts and restored only in
                // onError; onComplete shows and starts the animation in ivCover.
                viewBinding.tvDay.setVisibility(View.GONE)
                viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                //svga
                val parser = SVGAParser.shareParser()
                parser.init(context)
                parser.decodeFromURL(URL(p.file_url), object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        viewBinding.tvDay.setVisibility(View.VISIBLE)
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        viewBinding.ivCover.setVisibility(View.VISIBLE)
                        val drawable = SVGADrawable(videoItem)
                        viewBinding.ivCover.setImageDrawable(drawable)
                        viewBinding.ivCover.startAnimation()
                    }
                })
            } else if (p.file_url?.endsWith(".gif") == true) {
                //gif
                Glide.with(context).asGif().load(p.file_url).listener(object : RequestListener<GifDrawable> {
                    // Returning false lets Glide still place the GIF into ivCover; the listener
                    // only swaps which day view is visible. Until then tvDay stays visible.
                    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        viewBinding.ivCover.setVisibility(View.VISIBLE)
                        viewBinding.tvDay.setVisibility(View.GONE)
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        viewBinding.tvDay.setVisibility(View.VISIBLE)
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                        return false
                    }
                }).into(viewBinding.ivCover)
            } else {
                //其他
                Glide.with(context).load(p.image_url).listener(object : RequestListener<Drawable> {
                    // Same visibility swap as in the GIF case, for a static image loaded from
                    // image_url.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        viewBinding.ivCover.setVisibility(View.VISIBLE)
                        viewBinding.tvDay.setVisibility(View.GONE)
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        viewBinding.tvDay.setVisibility(View.VISIBLE)
                        viewBinding.tvDaySmall.setVisibility(if (viewBinding.tvDay.visibility == View.GONE) View.VISIBLE else View.GONE)
                        return false
                    }
                }).into(viewBinding.ivCover)
            }
        } else {
            // With no picture, ivCover is cleared; its visibility is not changed here.
            viewBinding.ivCover.setImageDrawable(null)
        }
        viewBinding.ivCover.setOnClick {
            // A blank or missing jump_url falls back to the blockTop click, which onClick turns
            // into the detail page.
            if (p?.jump_url.isNullOrBlank()) {
                viewBinding.blockTop.callOnClick()
            } else {
                AppExitHelper.openJumpUrl(p?.jump_url)
            }
        }
        viewBinding.tvDay.text = solar
        viewBinding.tvDaySmall.text = solar
        // A lunar month of 30 days is marked 大; any other length is marked 小.
        val bigOrSmall = if (mHuangLiData!!.maxLunarDays == 30) "大" else "小"
        val date = mHuangLiData!!.lunarMonthStr + "(" + bigOrSmall + ")" + mHuangLiData!!.lunarDayStr
        // cyclicalYearStr with # replaced by a space, appended on a second line with the 年 suffix,
        // in colour #A16D32 at 12dp.
        val year = HuangLiTextHelper.replaceHashWithSpace(mHuangLiData!!.cyclicalYearStr)
        viewBinding.tvLunarDate.text = date
        viewBinding.tvLunarDate.appendColorAndDimen("\n" + java.lang.String.format("%s年",year),  Color.parseColor("#A16D32"), R.dimen.dp_12)

        // -1 means the day is not a solar term, so the helper looks up a solar-term almanac. If it
        // has a term, the label reads 距<name><n>天 with the absolute day difference. If its index
        // is also -1, tvSolarTerms keeps whatever text it had.
        if (mHuangLiData!!.jieqi == -1) {
            val almanac = FestivalHelper.getAlmanacByJieQi(mHuangLiData!!, true)
            val index = almanac.jieqi
            if (index != -1) { // 对于未达到的节气，提示
                val solarterm_name = FestivalHelper.getSolarTermName(index)
                val days = DateUtils.absDaysBetween(mHuangLiData!!.solar, almanac.solar)
                viewBinding.tvSolarTerms.setText(String.format("距%s%s天", solarterm_name,days))
            }
        } else {
            viewBinding.tvSolarTerms.setText(mHuangLiData!!.jieQiTimeStr)
        }

        // 伏九
        if(mHuangLiData!!.fujiuStr != null && mHuangLiData!!.fujiuStr.length > 0) {
            var fujiuColor = ContextCompat.getColor(context, R.color.alc_base_red)
            // Turns a fujiu string such as 7月15日 into 7.15 before appending it in red at 14dp.
            var fujiu = mHuangLiData!!.fujiuStr.replace("月", ".").replace("日", "")
            viewBinding.tvSolarTerms.appendColorAndDimen("\n" + java.lang.String.format("%s",fujiu),  fujiuColor, R.dimen.dp_14)
        }

        // The Chinese weekday, then on the next line the English weekday upper-cased and trimmed.
        viewBinding.tvWeek.text = mHuangLiData!!.weekCNStr + "\n"
        viewBinding.tvWeek.appendColorAndDimen(mHuangLiData!!.weekENStr.uppercase(Locale.getDefault()).trim(), Color.parseColor("#A16D32"), R.dimen.dp_12)

        viewBinding.tvFestival.setText("")
        // Collects the festival names to stack vertically. Synthetic entries built with type 2 are
        // gated by the type-2 preference, like real type-2 festivals.
        val feasts = ArrayList<Feast>()
        val context = context
        if (mHuangLiData!!.isQilin && AlmanacPrefs.isShowFeastType2(context)) {
            feasts.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_ql)))
        }
        if (mHuangLiData!!.isFenghuang && AlmanacPrefs.isShowFeastType2(context)) {
            feasts.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_fh)))
        }
        if (mHuangLiData!!.isTanbing && AlmanacPrefs.isShowFeastType2(context)) {
            feasts.add(Feast(0, 0, 2, 0, ResourceHelper.getString(R.string.alc_data_tanbing)))
        }
        // The solar-term name is added as a type-0 entry unless the user hides solar terms.
        if (!AlmanacPrefs.isHideJieQi(context)) {
            if (mHuangLiData!!.jieqi != -1) {
                feasts.add(Feast(0, 0, 0, 0, mHuangLiData!!.jieQiName))
            }
        }
        val festivalList = mHuangLiData!!.festivalList
        if (festivalList != null) {
            // Each festival is added at most once, when the preference for its own type (0 to 4)
            // is on; festivals of any other type are never shown.
            for (f in festivalList) {
                if (AlmanacPrefs.isShowFeastType2(context) && f.festivalType == 2) {
                    feasts.add(f)
                } else if (AlmanacPrefs.isShowFeastType1(context) && f.festivalType == 1) {
                    feasts.add(f)
                } else if (AlmanacPrefs.isShowFeastType0(context) && f.festivalType == 0) {
                    feasts.add(f)
                } else if (AlmanacPrefs.isShowFeastType3(context) && f.festivalType == 3) {
                    feasts.add(f)
                } else if (AlmanacPrefs.isShowFeastType4(context) && f.festivalType == 4) {
                    feasts.add(f)
                }
            }
        }
        // maxCount is the longest name length capped at 6, and rows 0..maxCount are written, so up
        // to seven characters fit. A longer name keeps its first maxCount-1 characters, then a
        // colon row, then its last character: with maxCount 6, a nine-character name shows
        // characters 0-4, a colon, then character 8.
        var maxCount = 0
        for (f in feasts) {
            maxCount = Math.min(Math.max(maxCount, f.name.length), 6)
        }
        if (maxCount < 0) return
        // Each row joins the i-th character of every feast, padded with a full-width space, which
        // builds vertical columns. For names AB and CDEF, maxCount is 4 and the five rows are AC,
        // BD, space+E, space+F and two spaces. With no feasts, one empty line is written.
        for (i in 0..maxCount) {
            var fesName = ""
            for (f in feasts) {
                fesName += if (i < f.name.length) {
                    if (f.name.length - 1 > maxCount && i == maxCount - 1) {
                        "："
                    } else if (f.name.length - 1 > maxCount && i == maxCount) {
                        f.name[f.name.length - 1]
                    } else {
                        f.name[i]
                    }
                } else "　"
            }
            viewBinding.tvFestival.append(fesName + "\n")
        }
    }

    /**
     * 卸载罗盘传感器
     */
    private fun unregisterSensor() {
        // unregisterListener(listener) removes the listener from every sensor it was registered
        // for; any exception is swallowed.
        try {
            if (mIsSupportSensor) {
                val m = mSensorManager
                val l = mSensorEventListener
                if (m == null || l == null) return
                m.unregisterListener(l)
            }
        } catch (e: Exception) {
            e.localizedMessage
        }

    }

    /**
     * 吉凶时辰
     */
    private fun updateShiChen(data: AlmanacData) {
        // cd is the current time. It decides whether an hour is highlighted and which one.
        val cd = Calendar.getInstance()
        val solar = data.solar
        val xiong = context.getString(R.string.almanac_xiong)
        val ji = context.getString(R.string.almanac_ji)
        val jixiong = StringBuilder()
        // Each entry of -1 becomes xiong and each entry of 1 becomes ji. Other values add no text
        // but still get the separating space.
        val sichenxiongji = data.shichenxiongji
        val jixiongStrings = arrayOfNulls<String>(sichenxiongji?.size ?: 12)
        for (i in 0 until (sichenxiongji?.size ?: 12)) {
            val b = sichenxiongji[i]
            if (b.toInt() == -1) {
                jixiong.append(xiong)
                jixiongStrings[i] = xiong
            } else if (b.toInt() == 1) {
                jixiong.append(ji)
                jixiongStrings[i] = ji
            }
            if (i != sichenxiongji.size - 1) {
                jixiong.append(" ")
            }
        }

        // Each hour gan is followed by a space. With one-character entries, cutting the last 3
        // characters drops the trailing space plus the final entry and its space, so 13 entries
        // (26 chars) become the first 12 (23 chars).
        val shiGanStrings = data.shiChenGanArray
        val shichen = StringBuilder()//八字中的时辰s
        for (i in shiGanStrings!!.indices) {
            shichen.append(shiGanStrings[i]).append(" ")
        }
        // Lunar.getLunarTime maps the clock hour to an hour slot; 12 is folded to 0, so it shares
        // the first slot.
        val lunarTime = Lunar.getLunarTime(cd.get(Calendar.HOUR_OF_DAY))
        val currentTime = if (lunarTime == 12) 0 else lunarTime

        // The current hour is highlighted only when the shown day is today.
        if (DateUtils.isSameDay(cd, solar)) {
            //如果是当前时辰
            val colorRes = if (!isGreen) {
                R.color.alc_hl_color_red_first
            } else {
                R.color.alc_hl_color_green_first
            }
            val tempShiGan = SpannableString(shichen.substring(0, shichen.length - 3).toString())

            val ssShichenGan = SpannableString(tempShiGan)
            // A span start of currentTime*2 assumes one character plus one space per slot. Slot 3
            // colours characters 6 to 7 exclusive, which is the fourth entry.
            ssShichenGan.setSpan(ForegroundColorSpan(ResourceHelper.getColor(colorRes)), currentTime * 2, currentTime * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            data.shichenGanStr = ssShichenGan

            val ss = SpannableString(jixiong)
            ss.setSpan(ForegroundColorSpan(ResourceHelper.getColor(colorRes)), currentTime * 2, currentTime * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            data.shichenjixiongStr = ss

            // The twelve zhi names come from one string resource and get the same slot highlight.
            val shichen_dz = SpannableString(context.getString(R.string.almanac_huangli_sier_shichen))
            shichen_dz.setSpan(ForegroundColorSpan(ResourceHelper.getColor(colorRes)), currentTime * 2, currentTime * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            data.shichenZhiStr = shichen_dz

        } else {
            //如果不是当前时辰
            data.shichenGanStr = SpannableString(SpannableString(shichen.substring(0, shichen.length - 3)))
            data.shichenjixiongStr = SpannableString(jixiong)
            data.shichenZhiStr = SpannableString(context.getString(R.string.almanac_huangli_sier_shichen))
        }
    }

    /**
     * 获取生肖图片资源
     */
    fun getAnimalDrawableResource(index: Int): Int {
        // Looks up almanac_animal_red_<index> or almanac_animal_green_<index> by name.
        // getIdentifier returns 0 for a missing name instead of throwing, so the green fallback
        // applies only when the lookup itself throws.
        var resId: Int
        try {
            val redOrGreen = if (mCurrentMode == MODE_RED) "almanac_animal_red_" else "almanac_animal_green_"
            resId = resources.getIdentifier(redOrGreen + index, "drawable", context.packageName)
        } catch (e: Exception) {
            resId = R.drawable.almanac_animal_green_0
        }

        return resId
    }

    /**
     * 初始化 初始控件 及添加监听器
     */
    fun init() {
        // Most child views route to onClick through this; the four rows further down use their own
        // lambdas.
        viewBinding.tvSolarTerms.setOnClickListener(this)
        viewBinding.tvFestival.setOnClickListener(this)
        viewBinding.tvHuangHeiDao.setOnClickListener(this)
        viewBinding.blockLuoPan.setOnClickListener(this)
        viewBinding.compassView.setOnClickListener(this)
        viewBinding.tvYi.setOnClickListener(this)
        viewBinding.tvJi.setOnClickListener(this)
        viewBinding.tvWuXing.setOnClickListener(this)
        viewBinding.tvShiChen.setOnClickListener(this)
        viewBinding.tvBaZi.setOnClickListener(this)
        viewBinding.tvPengZu.setOnClickListener(this)
        viewBinding.tvLuckAnimal.setOnClickListener(this)
        viewBinding.tvTaiShen.setOnClickListener(this)
        viewBinding.blockTop.setOnClickListener(this)

        // Tapping the date asks the callback to refresh.
        viewBinding.tvDate.setOnClick {
            mAlmanacItemCallback?.refresh()
        }

        viewBinding.tvWuHo.setOnClick {
            AnalyticsEvents.onEventWithSource(context, "V543_huangli_view_wuhou", "物候")
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.WuHou)
        }

        viewBinding.tvLuckStar.setOnClick {
            AnalyticsEvents.onEventWithSource(context, "V543_huangli_view_jixing", "每日吉星")
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.JiShen)
        }

        viewBinding.tvRiLu.setOnClick {
            AnalyticsEvents.onEventWithSource(context, "V543_huangli_view_rilv", "日禄")
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.RiLu);
        }

        // These handlers read mHuangLiData with !!, so a tap before setData throws.
        viewBinding.tvJinFu.setOnClickListener {
            AnalyticsEvents.onEventWithSource(context, "V543_huangli_view_jinfujing", "金符经");
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.JinFuJing);
        }

        // TYPE_ORIENTATION reports azimuth, pitch and roll in degrees, which sensorChanged reads
        // as values 0, 1 and 2.
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        //-----冲煞
        findViewById<View>(R.id.alc_normal_huangli_chong_view)
                .setOnClickListener(this)
        mChongView = findViewById<PicsurroundView>(R.id.alc_normal_huangli_zhengchong_view)
        mZhengIv = findViewById<ImageView>(R.id.alc_normal_huangli_chong_zheng_view)
        mChongIv = findViewById<ImageView>(R.id.alc_normal_huangli_chong_chong_view)

        //-----时辰
        mJxtianganTv = findViewById(R.id.alc_normal_huangli_shichen_gan_text)
        mJxdizhiTv = findViewById(R.id.alc_normal_huangli_shichen_zhi_text)
        mJxjixiongTv = findViewById(R.id.alc_normal_huangli_shichen_jixiong_text)

        //-----罗盘
        //罗盘按钮
        mLuopanXiLeft = findViewById<TextView>(R.id.alc_normal_huangli_jishen_xi_left)
        mLuopanCaiLeft = findViewById<TextView>(R.id.alc_normal_huangli_jishen_cai_left)
        mLuopanGuiLeft = findViewById<TextView>(R.id.alc_normal_huangli_jishen_gui_left)
        mLuopanShengLeft = findViewById<TextView>(R.id.alc_normal_huangli_jishen_sheng_left)

        //罗盘文本
        mLuopanXiRight = findViewById<TextView>(R.id.alc_normal_huangli_jishen_xi_tv)
        mLuopanCaiRight = findViewById<TextView>(R.id.alc_normal_huangli_jishen_cai_tv)
        mLuopanGuiRight = findViewById<TextView>(R.id.alc_normal_huangli_jishen_gui_tv)
        mLuopanShengRight = findViewById<TextView>(R.id.alc_normal_huangli_jishen_sheng_tv)

        // Without the sensor no listener is created, so registerSensor and unregisterSensor stay
        // no-ops.
        if (mSensor == null) {
            //当前设备不支持罗盘
            mIsSupportSensor = false
        } else {
            mIsSupportSensor = true
            mSensorEventListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    this@NewHuangliContainer.sensorChanged(event)
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
            }
            // Registers at construction; onAttachedToWindow calls registerSensor again through
            // registerListener.
            registerSensor()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with onDetachedFromWindow, so the sensor listener is registered on attach and
        // removed on detach.
        registerListener(true)
    }

    /**
     * 单击事件点击事件
     */
    override fun onClick(v: View) {
        val id = v.id
        // Rows that set event get one shared analytics call at the end. blockTop, tvSolarTerms,
        // tvFestival and compassView set none, and compassView logs its own event.
        var event: String? = null
        if (id == R.id.blockTop) {
            HuangLiDetailLauncher.launch(context, true)
        } else if (id == R.id.tvSolarTerms) {
            fesTip()

        } else if (id == R.id.tvFestival) {
            fesMore()

        } else if (id == R.id.tvHuangHeiDao) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.HuangDao);
            event = "黄道黑道"
        } else if (id == R.id.compassView) {
            ModuleRouter.openLuoPan(context);
            AnalyticsEvents.onEventWithSource(context, "V543_huangli_view_luopan", "罗盘")

        } else if (id == R.id.blockLuoPan) {
            mAlmanacItemCallback?.onItemClick(mHuangLiData!!, 22)
            event = "吉神方位"
        } else if (id == R.id.alc_normal_huangli_chong_view) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.ChongSha);
            event = "生肖正冲"
        } else if (id == R.id.tvYi) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.YiJi);
            event = "宜"
        } else if (id == R.id.tvJi) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.YiJi);
            event = "忌"
        } else if (id == R.id.tvWuXing) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.WuXing);
            event = "今日五行"
        } else if (id == R.id.tvShiChen) {
            ModuleRouter.openAuspiciousTime(context, mHuangLiData!!.solar);
            event = "时辰吉凶"
        } else if (id == R.id.tvPengZu) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.PengZuBaiJi);
            event = "彭祖百忌"
        } else if (id == R.id.tvLuckAnimal) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.XingYunShengXiao);
            event = "幸运生肖"
        } else if (id == R.id.tvBaZi) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.SiZhu);
            event = "今日八字"
        } else if (id == R.id.tvTaiShen) {
            ModuleRouter.openAlmanacByType(context, mHuangLiData!!.solar, AlmanacType.TaiShen);
            event = "今日胎神"
        }
        event?.let{
            // The event name is V543_huangli_view_ followed by the row's Chinese label, e.g.
            // V543_huangli_view_宜.
            AnalyticsEvents.onEvent(context, "V543_huangli_view_${it}")
        }
    }

    override fun onDetachedFromWindow() {
        // Unregisters the sensor before the superclass finishes detaching.
        registerListener(false)
        super.onDetachedFromWindow()
    }

    /**
     * 当控件在活动状态时才可注册监听器
     *
     * @param isRegister 是否注册传感器
     */
    fun registerListener(isRegister: Boolean) {
        // Any exception from registering or unregistering is caught and discarded.
        try {
            if (isRegister) {
                registerSensor()
            } else {
                unregisterSensor()
            }
        } catch (e: Exception) {
            e.localizedMessage
        }

    }

    /**
     * 设置数据，包含顶部和底部
     */
    fun setData(data: AlmanacData?) {
        // data is nullable, but initMode dereferences it with !!, so passing null throws. The mode
        // is set first so that colours and mode-dependent drawables match, and the views are
        // filled after.
        mHuangLiData = data
        initMode()
        setDataToView()
        setGuideView()
    }

    fun setOnGuideDismissListener(listener: GuideDismissListener?) {
    }
}
