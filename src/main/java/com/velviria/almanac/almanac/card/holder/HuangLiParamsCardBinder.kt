/*
 * Fills the almanac parameters card of a multitype list and routes its buttons. onBindViewHolder
 * stores the holder and AlmanacData in binder fields, and bindHeaderText fills the card's text
 * views from those fields. That includes the solar term line, which also sets solarTermIndex, and
 * a current-weather line for the first saved city, filled by a callback. Each button then gets a
 * listener that logs an analytics event and opens a detail page for the bound date; the term
 * button opens a map page chosen by solarTermIndex instead.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.almanac.display.DateUtils
import app.festival.Scale
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import app.weather.listener.NowWeatherListener
import analytics2.AnalyticsEvents
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlParamsCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.getWuHou
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceHelper
import error.ErrorInfo
import weather.WeatherRepository
import java.util.Calendar

/**
 * One binder serves every row, so its fields always hold the last bound item. Each click listener
 * first restores the solarTermIndex and mAlmanacData its row was bound with.
 */
class HuangLiParamsCardBinder : ItemViewBinder<HuangLiParamsCardBinder.ParamsItem, RecyclerHolder>() {

    /**
     * Carries one day's AlmanacData; withData replaces it on the same instance and returns that
     * instance, and groupId is only passed on to Scale.
     */
    class ParamsItem(private var data: AlmanacData? = null, groupId: Float = 0f) : Scale(groupId) {
        fun getData(): AlmanacData? = data
        fun withData(data: AlmanacData?): ParamsItem {
            this.data = data
            return this
        }
    }

    /**
     * Last bound holder; bindHeaderText does nothing while it is null, and bindSolarTerm reads its
     * context through it.
     */
    private var holder: RecyclerHolder? = null
    /**
     * Reading it before the first bind throws UninitializedPropertyAccessException; nextZodiacYear
     * and the detail handlers read it directly.
     */
    private lateinit var mAlmanacData: AlmanacData
    /**
     * Stays -1 until bindSolarTerm runs, then holds 0..23; the term button opens nothing while it
     * is -1.
     */
    private var solarTermIndex = -1
    private var recycleTime: Long = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlParamsCardBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ParamsItem) {
        val itemBinding = holder.binding as AlcHlParamsCardBinding
        this.holder = holder
        // A ParamsItem without data makes the !! throw NullPointerException here.
        this.mAlmanacData = item.getData()!!

        // Must run before termIndex is captured below, because bindSolarTerm inside it sets
        // solarTermIndex for this row; capturing earlier would keep the previous row's index.
        bindHeaderText()
        val data = mAlmanacData
        val termIndex = solarTermIndex
        itemBinding.alcJieqiBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onJieQiClick(holder, this, it) }
        itemBinding.alcWuxingBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onWuXingClick(holder, this, it) }
        itemBinding.alcJishenBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onJiShenClick(holder, this, it) }
        itemBinding.alcXiongshenBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onXiongShenClick(holder, this, it) }
        // No field restore here because onWeatherClick reads neither field.
        itemBinding.alcTianqiBtn.setOnClickListener { onWeatherClick(holder, it) }
        itemBinding.alcRiluBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onRiLuClick(holder, this, it) }
        itemBinding.alcLiuyaoBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onLiuYaoClick(holder, this, it) }
        itemBinding.alcJinfujingBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onJinFuJingClick(holder, this, it) }
        itemBinding.alcWuhouBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onWuHouClick(holder, this, it) }
        itemBinding.alcLiuheBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onLiuHeClick(holder, this, it) }
        itemBinding.alcSanheBtn.setOnClickListener { mAlmanacData = data; solarTermIndex = termIndex; onSanHeClick(holder, this, it) }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        this.recycleTime = System.currentTimeMillis()
    }

    /**
     * Does nothing until a holder has been bound; the weather text is only requested here and
     * filled later by a callback.
     */
    private fun bindHeaderText() {
        val holder = this.holder
        if (holder != null) {
            bindSolarTerm(holder, mAlmanacData)
            bindZodiac(holder, mAlmanacData)
            val context = Utils.getContext()

            holder.setText(
                R.id.alc_wuxing,
                context.getString(R.string.almanac_hl_content_wuxing, mAlmanacData.nayinwuxingStr)
            )

            // Every '#' becomes a space, so "a#b#c" shows as "a b c"; a null list shows as empty
            // text.
            holder.setText(
                R.id.alc_jishen, Regex("#").replace(
                    mAlmanacData.jishen ?: "", " "
                )
            )
            holder.setText(
                R.id.alc_xiongshen, Regex("#").replace(
                    mAlmanacData.xiongshen ?: "", " "
                )
            )
            loadWeather(holder, mAlmanacData)

            bindRiLu(holder, mAlmanacData)

            var resources = Utils.getContext().resources
            // liuyao is a direct index into the string array, so a value outside it throws
            // ArrayIndexOutOfBoundsException.
            holder.setText(R.id.alc_liuyao, resources.getStringArray(R.array.alc_data_liuyao)[mAlmanacData.liuyao])

            resources = Utils.getContext().resources
            holder.setText(R.id.alc_jinfujin, resources.getStringArray(R.array.alc_data_jinfujing)[mAlmanacData.jinfujing])

            holder.setText(R.id.alc_wuhou, mAlmanacData.getWuHou())
        }
    }

    /**
     * Chooses the 0..23 term index from the day's gap to this month's jie and qi dates, using
     * 0-based MONTH. A negative gap to the jie gives month*2-1 and the calendar of that term; a
     * negative gap to the qi gives month*2 and keeps the jie date; otherwise the result is
     * month*2+1. For May (MONTH 4) the result is 7, 8 or 9; for January the first case yields -1,
     * which wraps below.
     */
    private fun bindSolarTerm(holder: RecyclerHolder, almanacData: AlmanacData) {
        val todayCal = almanacData.solar
        var jieqiCal = almanacData.jieInMonth
        val qiCal = almanacData.qiInMonth

        var solarTermIndex: Int
        if (DateUtils.millisDaysBetween(todayCal, jieqiCal) < 0) {
            solarTermIndex = todayCal.get(Calendar.MONTH) * 2 - 1

            // Index -1 becomes 23 and is looked up in the previous year, so a day early in January
            // uses term 23 of the year before.
            if (solarTermIndex == -1) { // 一月的节之前，取上一年最后一个节气
                solarTermIndex = 23
                jieqiCal = Lunar.getSolarTermCalendar(todayCal.get(Calendar.YEAR) - 1, solarTermIndex)
            } else {
                jieqiCal = Lunar.getSolarTermCalendar(todayCal.get(Calendar.YEAR), solarTermIndex)
            }
        } else if (DateUtils.millisDaysBetween(todayCal, qiCal) < 0) {
            // jieqiCal still holds the month's jie date here, so its month times two is the index
            // of that jie.
            solarTermIndex = jieqiCal.get(Calendar.MONTH) * 2
        } else {
            solarTermIndex = todayCal.get(Calendar.MONTH) * 2 + 1
            if (solarTermIndex == 24) {
                jieqiCal = Lunar.getSolarTermCalendar(todayCal.get(Calendar.YEAR) + 1, 0)
            } else {
                jieqiCal = Lunar.getSolarTermCalendar(todayCal.get(Calendar.YEAR), solarTermIndex)
            }
        }
        this.solarTermIndex = solarTermIndex

        val solarTermName = FestivalHelper.getSolarTermName(solarTermIndex)
        // The term's own date is looked up in the almanac cache to get its time string.
        val jieqiStr = AlmanacHelper.getCachedAlmanacData(this.holder!!.getContext(), jieqiCal).jieQiTimeStr
        val jieqiMonth = jieqiCal.get(Calendar.MONTH) + 1
        val jieqiDay = jieqiCal.get(Calendar.DAY_OF_MONTH)
        // Keeps the text from the first '(' on, drops every '(' and prefixes the month and day, so
        // month 3 day 20 yields "(3月20日 " followed by the rest.
        var jieqiTimeStr = jieqiStr.substring(jieqiStr.indexOf("("))
        jieqiTimeStr = "(${jieqiMonth}月${jieqiDay}日 " + jieqiTimeStr.replace("(", "")
        holder.setText(R.id.alc_jieqi, String.format("%s  %s", solarTermName, jieqiTimeStr))
    }


    /**
     * luHu picks an entry from the oms_mmc_di_zhi array for the first line; a second line from
     * oms_mmc_tian_gan is added only when luJin is not -1, joined by a newline.
     */
    private fun bindRiLu(holder: RecyclerHolder, almanacData: AlmanacData) {
        val resources = holder.itemView.resources
        val stringBuffer = StringBuffer()

        val diZhiArr = resources.getStringArray(R.array.oms_mmc_di_zhi)
        val hulu = resources.getString(R.string.alc_card_feixing_hulu, diZhiArr[almanacData.luHu])
        stringBuffer.append(hulu)

        if (almanacData.luJin != -1) {
            stringBuffer.append("\n")
            val tianGanArr = resources.getStringArray(R.array.oms_mmc_tian_gan)
            val jinlu = resources.getString(R.string.alc_card_feixing_jinlu, tianGanArr[almanacData.luJin])
            stringBuffer.append(jinlu)
        }
        holder.setText(R.id.alc_rilu, stringBuffer)
    }

    /**
     * Reads the first three luckyzodiac entries as 0-based indexes into the animals array. Entry 0
     * fills the liuhe view, and entries 1 and 2 are joined for the sanhe view. Each is followed by
     * nextZodiacYear of its index plus one in full-width brackets.
     */
    private fun bindZodiac(holder: RecyclerHolder, almanacData: AlmanacData) {
        val animals = holder.itemView.resources.getStringArray(R.array.oms_mmc_animals)
        val zodiacArr = almanacData.luckyzodiac

        val liuhe0 = zodiacArr[0]
        holder.setText(R.id.alc_liuhe, animals[liuhe0] + "（ " + nextZodiacYear(liuhe0 + 1) + " ）")

        val liuhe1 = zodiacArr[1]
        val liuhe1Str = animals[liuhe1] + "（ " + nextZodiacYear(liuhe1 + 1) + " ）"

        val liuhe2 = zodiacArr[2]
        val liuhe2Str = animals[liuhe2] + "（ " + nextZodiacYear(liuhe2 + 1) + " ）"

        holder.setText(R.id.alc_sanhe, liuhe1Str + liuhe2Str)
    }

    /**
     * Works on 1-based values: 13 wraps to 1, and the current animal is lunar.animal plus one.
     * When that is below zodiac the result is nowAnimal + 13 - zodiac, so nowAnimal 3 and zodiac 5
     * give 11; otherwise it is nowAnimal, so 7 and 5 give 7.
     */
    private fun nextZodiacYear(zodiac: Int): Int {
        var zodiac = zodiac
        if (zodiac > 12) {
            zodiac = 1
        }
        val nowAnimal = mAlmanacData.lunar.animal + 1

        if (nowAnimal < zodiac) {
            return nowAnimal + (13 - zodiac)
        }
        return nowAnimal
    }

    /**
     * Reads the saved city list and requests current weather for the first city; any exception, an
     * empty list or an error callback leaves alc_tianqi unchanged.
     */
    private fun loadWeather(holder: RecyclerHolder, data: AlmanacData) {
        val res = holder.itemView.resources

        try {
            val cityInfos = WeatherRepository.getCityList(holder.getContext())
            if (cityInfos.isEmpty() || cityInfos.size == 0) return
            val cityInfo = cityInfos[0]
            val cityName = cityInfo!!.city
            WeatherRepository.requestNowWeather(cityName, "卡片", object : NowWeatherListener {
                override fun onError(error: ErrorInfo) {
                    // no-op
                }

                // Fills the holder captured at bind time with the city name, condition text and
                // temperature through the format string.
                override fun onNowLoaded(results: WeatherNowData.Results) {
                    try {
                        val now = results.now
                        holder.setText(
                            R.id.alc_tianqi,
                            res.getString(
                                R.string.almanac_hl_content_tianqi,
                                cityName,
                                now.text,
                                now.temperature
                            )
                        )
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            })
        } catch (e: Exception) {
            // ignore
        }

    }

    // ------------------------------ 事件跳转处理 ---------------------------------------------

    // 节气
    private fun onJieQiClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        // Each handler logs its analytics event before navigating; the handlers receive the binder
        // whose fields the click listener has just restored.
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_jieqi",
            "jieqi"
        )

        // The 0..23 index picks the id from alc_jieqi_id; with -1 only the event is logged.
        if (binder.solarTermIndex != -1) {
            val jieqiIdArray = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
            val jieqiId = jieqiIdArray[binder.solarTermIndex]
            ModuleRouter.openMapPage(holder.getContext(), jieqiId, null, null)
        }
    }

    // 五行
    private fun onWuXingClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_wuxing",
            "wuxing"
        )
        // Opens the detail page for this row's solar date; the other date handlers below differ
        // only in event name and AlmanacType.
        ModuleRouter.openAlmanacAction(
            holder.getContext(),
            binder.mAlmanacData.solar,
            AlmanacType.WuXing
        )
    }

    // 吉神
    private fun onJiShenClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_jishen",
            "jishen"
        )
        ModuleRouter.openAlmanacAction(
            holder.getContext(),
            binder.mAlmanacData.solar,
            AlmanacType.JiShen
        )
    }

    // 凶神
    private fun onXiongShenClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_xiongshen",
            "xiongshen"
        )
        ModuleRouter.openAlmanacAction(
            holder.getContext(),
            binder.mAlmanacData.solar,
            AlmanacType.XiongSha
        )
    }

    // 天气
    private fun onWeatherClick(holder: RecyclerHolder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_tianqi",
            "tianqi"
        )
        // Opens the weather page without a date; this handler needs no binder fields.
        ModuleNavigator.openWeatherPage(holder.getContext())
    }

    // 日禄
    private fun onRiLuClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_rilu",
            "rilu"
        )
        ModuleRouter.openAlmanacAction(holder.getContext(), binder.mAlmanacData.solar, AlmanacType.RiLu)
    }

    // 六爻
    private fun onLiuYaoClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_liuyao",
            "liuyao"
        )
        ModuleRouter.openAlmanacAction(holder.getContext(), binder.mAlmanacData.solar, AlmanacType.LiuYao)
    }

    // 金符经
    private fun onJinFuJingClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_jinfujing",
            "jinfujing"
        )
        ModuleRouter.openAlmanacAction(holder.getContext(), binder.mAlmanacData.solar, AlmanacType.JinFuJing)
    }

    // 物候
    private fun onWuHouClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_wuhou",
            "wuhou"
        )
        ModuleRouter.openAlmanacAction(holder.getContext(), binder.mAlmanacData.solar, AlmanacType.WuHou)
    }

    // 生肖六合
    private fun onLiuHeClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_liuhe",
            "liuhe"
        )
        // Uses the same AlmanacType as the sanhe handler, so both zodiac rows lead to one page
        // type.
        ModuleRouter.openAlmanacAction(
            holder.getContext(),
            binder.mAlmanacData.solar,
            AlmanacType.XingYunShengXiao
        )
    }

    // 生肖三合
    private fun onSanHeClick(holder: RecyclerHolder, binder: HuangLiParamsCardBinder, v: View) {
        AnalyticsEvents.onEventWithSource(
            holder.getContext(),
            "V543_huangli_item_click_sanhe",
            "sanhe"
        )
        // Same target as onLiuHeClick; only the logged event name differs.
        ModuleRouter.openAlmanacAction(
            holder.getContext(),
            binder.mAlmanacData.solar,
            AlmanacType.XingYunShengXiao
        )
    }
}
