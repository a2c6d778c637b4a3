/*
 * Backs the calendar tab: it keeps the selected day's almanac data and assembles a multi-type
 * adapter's item list from a month block, a lunar-day block (or a horse variant), optional detail
 * blocks, remind, weather, suggestion and festival blocks, and page-config blocks. loadData builds
 * the list once and then starts the loaders; each loader fills its own long-lived binder and
 * refreshes only that item. onUpdateCalendar recomputes the almanac data and the detail blocks for
 * the new day, then rebuilds the list. The detail blocks are cached in nullable fields and rebuilt
 * only when null or forced. loadPageData sets the lunar-card ad block that getLunarCardAdContent
 * reads, then rebuilds the list so that ad content reaches the lunar card.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.FeiXingHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.SettingDirectionData
import com.velviria.almanac.base.bean.SettingFeiXingData
import com.velviria.almanac.base.bean.SettingHourData
import com.velviria.almanac.base.bean.SettingJinFuJingData
import com.velviria.almanac.base.bean.SettingPengZuData
import com.velviria.almanac.base.bean.SettingRiLuData
import com.velviria.almanac.base.bean.SettingTaiShenData
import com.velviria.almanac.base.bean.SettingXingYaoData
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getShiChenListWithCurrentHour
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setTimeOfDay
import com.velviria.almanac.expansion.startOfDay
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteType
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.helper.YiJiHelper
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.perpetualcalendar.R
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import app.weather.listener.DailyWeatherListener
import almanac.home.FestivalBlockBinder
import almanac.home.HorseLunarBlock
import almanac.home.LunarDayBinder
import almanac.home.MonthBlockBinder
import almanac.home.RemindBlockAdapter
import almanac.home.SuggestBlock
import almanac.home.WeatherBlockBinder
import locale.widget.LocaleHelper
import service.ServiceLocator
import account.RecordModelCache
import error.ErrorInfo
import note.NoteHelper
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import java.util.Calendar

/**
 * 万年历
 */
class CalendarTabViewModel : LoadingViewModel() {
    /**
     * Holds the dialog from the most recent showDatePickerDialog call; each call replaces it.
     */
    private var mDatePickerDialog: DatePickerDialog? = null

    /**
     * Set by loadPageData from the page block whose flag is "title_left_icon".
     */
    val titleLeftIcon = MutableLiveData<AdBlockModel>()
    /**
     * Reused list that updateList and updatePreviewList clear and refill in place, then hand to
     * adapter.resetNotify in a main-thread post.
     */
    private val itemsObserver = mutableListOf<Any>()
    /**
     * Starts as today's data; replaced by onUpdateCalendar and onUpdatePreviewCalendar, and read
     * by every setting getter.
     */
    private var almanacData: AlmanacData =
        AlmanacHelper.getFullData(Utils.getContext(), Calendar.getInstance())
    private var selectCalendar: Calendar = Calendar.getInstance()
    val adapter by lazy { BaseMultiTypeAdapter() }
    /**
     * A single instance is kept, so every list rebuild adds the same month block.
     */
    private val monthBinder = MonthBlockBinder.MonthBlockItem()
    /**
     * Declared var because onUpdatePreviewCalendar swaps in a new instance; the other methods
     * mutate this one in place.
     */
    private var lunarDayData = LunarDayBinder.Item(almanacData)
    private var horseLunarDayData = HorseLunarBlock.HorseLunarData(almanacData)
    val isNewsClickAction = MutableLiveData<Boolean>()

    //首页卡片
    private var lunarAdBlock: AdBlockModel? = null
    /**
     * These binders live as long as the view model; loaders mutate them and adapter.updateItem
     * refreshes them, so updateList must keep adding these same instances.
     */
    private val remindBinder = RemindBlockAdapter.Item(Calendar.getInstance())
    private val weatherBinder = WeatherBlockBinder.Item(LoadingState.LOADING)
    private val festivalBinder = FestivalBlockBinder.Item()
    private val suggestBinder by lazy { SuggestBlock.SuggestItem(LoadingState.LOADING) }

    /**
     * Page blocks whose flag has no dedicated field; updateList appends them after the fixed
     * blocks.
     */
    private val pageSourceList by lazy { mutableListOf<AdBlockModel>() }

    /**
     * Returns the selectCalendar reference itself, not a copy.
     */
    val pickerCalendar get() = selectCalendar
    /**
     * Decides in updateList whether the horse block or the lunar-day block is shown.
     */
    var currentMode: CalendarMode = CalendarMode.TraditionalMode

    /**
     * Set from the "icon_holiday" page block; updateList also passes it to the horse block.
     */
    var holidayAdModel = MutableLiveData<AdBlockModel>()

    /**
     * Updated only by getNoticeCount on success.
     */
    var noticeCount = MutableLiveData<Int>()

    /**
     * 快速创建一个记事
     */
    private fun getDefaultJishiMap(type: NoteType, content: String, startTime: Long): JishiMap {
        // Builds the placeholder note that loadTodayRecord shows when today has no notes; the id
        // is fixed at -1.
        return JishiMap().apply {
            this.type = type.ordinal
            this.content = content
            this.startTime = startTime
            this.id = -1
        }
    }

    /**
     * 其它配置
     */
    private var settingDirectionData: SettingDirectionData? = null
    private var settingFeiXingData: SettingFeiXingData? = null
    private var settingHourData: SettingHourData? = null
    private var settingJinFuJingData: SettingJinFuJingData? = null
    private var settingPengZuData: SettingPengZuData? = null
    private var settingRiLuData: SettingRiLuData? = null
    private var settingTaiShenData: SettingTaiShenData? = null
    private var settingXingYaoData: SettingXingYaoData? = null

    /**
     * Every setting getter follows this pattern: it builds the block from the current almanacData
     * only when the cache is null or isForce is true, so the `!!` below always sees the value set
     * just before.
     */
    private fun getSettingDirectionData(isForce: Boolean = false): SettingDirectionData {
        if (settingDirectionData == null || isForce) {
            settingDirectionData = SettingDirectionData(
                almanacData.xishenfwStr, almanacData.caishenfwStr, almanacData.guishenfwStr,
                almanacData.yinguishenfwStr, almanacData.shengmenfwStr, almanacData.fushenfwStr
            )
        }
        return settingDirectionData!!
    }

    private fun getSettingFeiXingData(isForce: Boolean = false): SettingFeiXingData {
        if (settingFeiXingData == null || isForce) {
            // Loads almanac data again for almanacData.solar, because the fly-star helper needs
            // that result type rather than the full data.
            val huangLi = AlmanacHelper.getAlmanacData(Utils.getContext(), almanacData.solar)
            val feiXingHelper = FeiXingHelper.getInstance(Utils.getContext())
            val ymdh = feiXingHelper.getLunarYearMonth(huangLi.lunar)
            val lunarYearNum: MutableList<Int> = mutableListOf()
            run {
                // Each character of the first ymdh entry becomes one digit; a non-digit character
                // becomes 0, so "12" gives [1, 2] and "1x" gives [1, 0].
                val lunarYearChineseString = ymdh[0].toString()
                for (i in lunarYearChineseString.indices) {
                    lunarYearNum.add(lunarYearChineseString[i].toString().toIntOrNull() ?: 0)
                }
            }
            val lunarMonthNum: MutableList<Int> = mutableListOf()
            run {
                val lunarMonthChineseString = ymdh[1].toString()
                for (i in lunarMonthChineseString.indices) {
                    lunarMonthNum.add(lunarMonthChineseString[i].toString().toIntOrNull() ?: 0)
                }
            }

            val fieldNum: MutableList<Int> = mutableListOf()
            run {
                // Flattens the rows in row order into one list; when feixing is null the list
                // stays empty.
                huangLi.feixing?.forEach { line ->
                    for (i in line) {
                        fieldNum.add(i)
                    }
                }
            }

            val jieQiNum: MutableList<Int> = mutableListOf()
            run {
                // Flattens the grid the same way, one row after another.
                feiXingHelper.getJieQiGrid(huangLi.solar, true).forEach { line ->
                    for (i in line) {
                        jieQiNum.add(i)
                    }
                }
            }

            // All five lists go into the block in a fixed order, so the block's consumer must read
            // them in that order.
            val feiXingYmdh = feiXingHelper.getFeiXingYMDH(huangLi, true)
            settingFeiXingData = SettingFeiXingData(
                lunarYearNum,
                lunarMonthNum,
                fieldNum,
                jieQiNum,
                feiXingYmdh
            )
        }
        return settingFeiXingData!!
    }

    private fun getSettingHourData(isForce: Boolean = false): SettingHourData {
        if (settingHourData == null || isForce) {
            val shichenList = almanacData.getShiChenListWithCurrentHour()
            settingHourData = SettingHourData(shichenList)
        }
        return settingHourData!!
    }

    private fun getSettingJinFuJingData(isForce: Boolean = false): SettingJinFuJingData {
        if (settingJinFuJingData == null || isForce) {

            // The same jinfujing index selects both the title and the description, so the two
            // arrays must line up entry for entry.
            val title =
                ResourceHelper.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]
            val desc =
                ResourceHelper.getStringArray(R.array.alc_data_jinfujing_desc)[almanacData.jinfujing]
            settingJinFuJingData = SettingJinFuJingData(title, desc)
        }
        return settingJinFuJingData!!
    }

    private fun getSettingPengZuData(isForce: Boolean = false): SettingPengZuData {
        if (settingPengZuData == null || isForce) {
            // Turns the full-width space inside each label into an ASCII space, then joins the two
            // labels with a single full-width space.
            val dating = almanacData.pzGanLabel.replace("　", " ")
            val dizhu = almanacData.pzZhiLabel.replace("　", " ")
            settingPengZuData = SettingPengZuData("$dating　$dizhu")
        }
        return settingPengZuData!!
    }

    private fun getSettingRiLuData(isForce: Boolean = false): SettingRiLuData {
        if (settingRiLuData == null || isForce) {
            // A value of -1 in luHu or luJin means that part is omitted; the full-width separator
            // is added only when both parts are present.
            val sTmp = StringBuilder()
            if (-1 != almanacData.luHu) {
                val diZhi =
                    getAppStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu]
                sTmp.append(ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, diZhi))
            }

            if (-1 != almanacData.luJin) {
                val tianGan =
                    getAppStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin]
                if (sTmp.isNotEmpty()) {
                    sTmp.append("　")
                }
                sTmp.append(
                    ResourceHelper.getFormattedString(
                        R.string.alc_card_feixing_jinlu,
                        tianGan
                    )
                )
            }

            settingRiLuData = SettingRiLuData(sTmp.toString())
        }
        return settingRiLuData!!
    }

    private fun getSettingTaiShenData(isForce: Boolean = false): SettingTaiShenData {
        if (settingTaiShenData == null || isForce) {
            val taiShenKey = getAppStringArray(R.array.almanac_taishen_key)
            val taiShenValue = getAppStringArray(R.array.almanac_taishen_value)
            val oldTaiShen = almanacData.taishen

            //单独获取天干和单独获取地支部分
            val tgTaiShen = oldTaiShen.substring(0, 2)
            val dzTaiShen = oldTaiShen[2].toString()
            val tgDzTaiShen = oldTaiShen.substring(4)

            var result = ""

            //Part1: 天干
            var tgValue = ""
            // Keys 0 to 9 form the first group, and the first key starting with the two-character
            // prefix wins; the key array needs at least ten entries.
            for (i in 0..9) {
                if (taiShenKey[i].startsWith(tgTaiShen)) {
                    tgValue = taiShenValue[i]
                    break
                }
            }

            //Part2: 地支
            for (i in 10 until taiShenKey.size) {
                if (taiShenKey[i].startsWith(dzTaiShen)) {
                    result = taiShenValue[i]
                    break
                }
            }

            //Part1: 天干
            if (tgValue.isNotEmpty()) {
                // With both matches found the result is the first value, "和", then the second
                // value; if only the second group matched, that value stands alone.
                result = "${tgValue}和$result"
            }


            val jishenFxStr =
                ResourceHelper.getFormattedString(R.string.almanac_taishen_analysis, result, tgDzTaiShen)
            settingTaiShenData = SettingTaiShenData(oldTaiShen, jishenFxStr)
        }
        return settingTaiShenData!!
    }

    private fun getSettingXingYaoData(isForce: Boolean = false): SettingXingYaoData {
        if (settingXingYaoData == null || isForce) {
            // Each '#' in jishen becomes a space, and a null jishen stays null; liuyao indexes the
            // string array, and "日" is appended to jianChuStr.
            val data = SettingXingYaoData(
                almanacData.jishen?.replace(Regex("#"), " "),
                ResourceHelper.getStringArray(R.array.alc_data_liuyao)[almanacData.liuyao],
                almanacData.jianChuStr + "日"
            )
            settingXingYaoData = data
        }
        return settingXingYaoData!!
    }

    /**
     * 初始化数据
     */
    fun loadData(context: Activity) {
        // The `!!` requires the record cache to already hold a value; otherwise this throws before
        // anything loads.
        val currentRecord = RecordModelCache.instance.recordLiveData.value!!

        // 重设集合
        updateList()

        // 加载一条今日日记
        loadTodayRecord(context)

        // 加载7天的天气
        loadWeatherOfWeek(context)

        // 加载一周的节气、节日
        val sCalendar = Calendar.getInstance()
        // The festival week starts from the moment of this call.
        loadFestivalOfWeek(sCalendar)

        // 加载一周的宜忌
        loadSuggestOfWeek(context, currentRecord)

        // 加载首页运营活动
        loadPageData()
    }

    /**
     * 获取一周内的宜忌
     */
    private fun loadSuggestOfWeek(context: Context, record: RecordModel) {
        val sCalendar = Calendar.getInstance()
        // Labels for seven days starting today are built off the main thread, then the item is
        // refreshed on success; errors go to pullErrorConsumer.
        doUILaunch {
            val result = doIOResult {
                // Null when the record has no birthday; it is passed to the label builder as it
                // is.
                val obtainCalendar = record.birthday?.parseCalendar("yyyyMMddHHmmss")

                val items: MutableList<SuggestBlock.SuggestOfDay> = mutableListOf()
                for (i in 0 until 7) {
                    // The clone fixes each day's calendar, while sCalendar moves forward one day
                    // per pass.
                    val calendar = sCalendar.clone() as Calendar
                    val data = YiJiHelper.instance.buildYiJiLabels(context, calendar, obtainCalendar)
                    // Days with more than four labels keep only the first four, and days with four
                    // or fewer keep them all.
                    val yiSlot = if (data.size > 4) {
                        // take the four first elements
                        data.take(4) as MutableList<AuspiciousLabel>
                    } else {
                        data
                    }
                    items.add(SuggestBlock.SuggestOfDay(calendar, yiSlot))
                    sCalendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                // The binder is filled inside the IO block, before handleResult refreshes the
                // adapter item.
                suggestBinder.setList(items)
            }
            handleResult(result, { adapter.updateItem(suggestBinder) }, pullErrorConsumer())
        }
    }

    /**
     * 获取一周节日
     */
    fun loadFestivalOfWeek(calendar: Calendar) {
        // Feasts for the week starting at the given calendar; on failure the empty error handler
        // leaves the festival block as it was.
        doUILaunch {
            val result = doIOResult {
                return@doIOResult FestivalHelper.instance.getWeeklyFeasts(calendar)
            }
            handleResult(result, { data ->
                festivalBinder.setFestivals(data)
                adapter.updateItem(festivalBinder)
            }, { })
        }
    }

    /**
     * 获取首页配置
     */
    fun loadPageData() {
        // A null result returns at once and keeps the previous page state.
        ApiClient.loadAdPage("232") { result ->
            if (result == null) return@loadAdPage

            val items = mutableListOf<AdBlockModel>()
            // Three flags go to their own fields and any other flag goes to the page list; if a
            // flag appears twice, the later block replaces the earlier one.
            result.data.forEach { item ->
                when (item.flag) {
                    "title_left_icon" -> titleLeftIcon.value = item

                    "lunar_card" -> lunarAdBlock = item

                    "icon_holiday" -> holidayAdModel.value = item

                    else -> items.add(item)
                }
            }

            // The page list is replaced as a whole, so blocks missing from the new response
            // disappear.
            pageSourceList.clear()
            pageSourceList.addAll(items)

            // The list is rebuilt so that the lunar card picks up ad content from the new
            // lunarAdBlock.
            updateList()
        }
    }

    /**
     * 获取今日记事
     */
    fun loadTodayRecord(context: Context) {
        // Today's notes are read from the start of today; if there are none, one placeholder note
        // timed at 19:20 today is added. The remind item built from today's full data is always
        // appended last, so two notes give three items.
        doUILaunch {
            val result = doIOResult {
                val items: MutableList<Any> = mutableListOf()
                val sCalendar = Calendar.getInstance().startOfDay()
                val records = NoteHelper.getNotesOfDay(context, sCalendar)
                if (!records.isNullOrEmpty()) {
                    items.addAll(records as MutableList<Any>)
                } else {
                    val defaultLocalTime =
                        Calendar.getInstance().setTimeOfDay(19, 20).timeInMillis / 1000
                    val defaultContent = context.getString(R.string.calendar_remind_example)
                    items.add(
                        getDefaultJishiMap(
                            NoteType.RICHENG,
                            defaultContent,
                            defaultLocalTime
                        )
                    )
                }

                items.add(FestivalHelper.instance.buildRemindItem(AlmanacHelper.getFullData(
                    context,
                    Calendar.getInstance()
                )))
                remindBinder.setRemindList(items)
            }
            // Only a successful result refreshes the remind item; a failure leaves it as it was.
            onCheckSuccess(result) { adapter.updateItem(remindBinder) }
        }
    }

    /**
     * 获取一周天气
     */
    fun loadWeatherOfWeek(context: Context) {
        val cityInfo = ServiceLocator.getInstance().getWeatherProvider().getSavedCities(context)
        // Only the first saved city is used; with no saved cities the weather block keeps its
        // LOADING state.
        if (cityInfo.isEmpty()) return
        val item = cityInfo[0]
        ServiceLocator.getInstance().getWeatherProvider().loadDailyWeather(
            LocaleHelper.decryptText(item.city),
            "万年历Tab",
            object : DailyWeatherListener {
                override fun onError(error: ErrorInfo?) {
                    // A null error is ignored; a non-null one sets the status to SUCCESS and
                    // stores the error message.
                    error ?: return
                    weatherBinder.setStatus(LoadingState.SUCCESS)
                    weatherBinder.setMsg(error.getMsg())
                    adapter.updateItem(weatherBinder)
                }

                override fun onDailyLoaded(
                    events: List<WeatherDaliy>?,
                    yesterday: YesterdayDialy?
                ) {
                    weatherBinder.setStatus(LoadingState.SUCCESS)
                    // Keeps at most the first seven days, and a null event list stays null.
                    weatherBinder.setData(events?.take(7) as MutableList<WeatherDaliy>?)
                    adapter.updateItem(weatherBinder)
                }
            })
    }

    /**
     * 点击日历视图里面的模式切换后调用
     */
    fun onModeChange(mode: CalendarMode) {
        // Changes only the lunar-day item in place without rebuilding the list, so the choice
        // between the horse and lunar blocks is revisited only on the next updateList.
        currentMode = mode
        lunarDayData.setMode(mode)
        adapter.updateItem(lunarDayData)
    }

    /**
     * 更新日历时调用
     */
    fun onUpdateCalendar(calendar: Calendar, mode: CalendarMode) {
        selectCalendar = calendar
        almanacData = AlmanacHelper.getFullData(Utils.getContext(), calendar)
        // The card shows currentMode, but its ad content is chosen from the mode argument; outside
        // HorseMode, updateList below replaces that ad content with the one for currentMode.
        lunarDayData.setData(almanacData)
        lunarDayData.setMode(currentMode)
        lunarDayData.setAdContent(getLunarCardAdContent(mode))
        horseLunarDayData.setAlmanacData(almanacData)
        // Each setting block is rebuilt from the new almanacData when its switch is on, and cleared
        // when it is off, so the getters used in updateList rebuild it for this day once it is
        // switched on again.
        ServiceLocator.getInstance()?.getAlmanacConfig()?.apply {
            settingHourData = if (isShowHour) getSettingHourData(true) else null
            settingPengZuData = if (isShowPengZu) getSettingPengZuData(true) else null
            settingTaiShenData = if (isShowTaiShen) getSettingTaiShenData(true) else null
            settingXingYaoData = if (isShowXingYao) getSettingXingYaoData(true) else null
            settingJinFuJingData = if (isShowJinFuJing) getSettingJinFuJingData(true) else null
            settingFeiXingData = if (isShowFeiXing) getSettingFeiXingData(true) else null
            settingRiLuData = if (isShowRiLu) getSettingRiLuData(true) else null
            settingDirectionData = if (isShowDirection) getSettingDirectionData(true) else null
        }
        // The switches are read again here, and the getters run without force, so they reuse the
        // blocks just built for the new day.
        updateList()
    }

    /**
     * 更新日历时调用
     */
    fun onUpdatePreviewCalendar(calendar: Calendar, mode: CalendarMode) {
        // Preview mode swaps in a new lunar-day instance with the given mode and shows only the
        // month and lunar blocks; the detail caches are left untouched.
        selectCalendar = calendar
        almanacData = AlmanacHelper.getFullData(Utils.getContext(), calendar)
        lunarDayData = LunarDayBinder.Item(almanacData, mode, getLunarCardAdContent(mode))
        updatePreviewList()
    }

    /**
     * 打开时间选择窗
     */
    fun showDatePickerDialog(context: Context, onDatePicker: (Calendar) -> Unit) {
        // The dialog is created on each call, so it uses the current context and onDatePicker.
        mDatePickerDialog = DatePickerDialog(context, DatePickerCallback(onDatePicker))

        // The dialog opens at the currently selected day.
        mDatePickerDialog!!.showAt(selectCalendar)
    }

    /**
     * Turns the picker's fields into a Calendar through CalendarUtils.buildCalendar; if that
     * returns null, onDatePicker is not called.
     */
    class DatePickerCallback(private val onDatePicker: (Calendar) -> Unit) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePickerView?,
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int,
            second: Int,
            dateType: String?
        ) {
            val m = CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)
            m?.let(onDatePicker)
        }
    }

    /**
     * Builds the list in a fixed order: month block, horse or lunar block, each enabled detail
     * block, remind, weather, suggestion, festival, then page blocks. The detail getters run
     * without force, so they return cached blocks unless a cache is null.
     */
    fun updateList() {
        itemsObserver.clear()
        itemsObserver.add(monthBinder)
        if (currentMode == CalendarMode.HorseMode) {
            // Only the block that will be shown gets its ad refreshed, holidayAdModel in horse
            // mode and the mode-matched lunar card ad otherwise.
            horseLunarDayData.setAdBlock(holidayAdModel.value)
            itemsObserver.add(horseLunarDayData)
        } else {
            lunarDayData.setAdContent(getLunarCardAdContent(currentMode))
            itemsObserver.add(lunarDayData)
        }

        ServiceLocator.getInstance()?.getAlmanacConfig()?.apply {
            if (isShowHour) itemsObserver.add(getSettingHourData())
            if (isShowPengZu) itemsObserver.add(getSettingPengZuData())
            if (isShowTaiShen) itemsObserver.add(getSettingTaiShenData())
            if (isShowXingYao) itemsObserver.add(getSettingXingYaoData())
            if (isShowJinFuJing) itemsObserver.add(getSettingJinFuJingData())
            if (isShowFeiXing) itemsObserver.add(getSettingFeiXingData())
            if (isShowRiLu) itemsObserver.add(getSettingRiLuData())
            if (isShowDirection) itemsObserver.add(getSettingDirectionData())
        }
        itemsObserver.add(remindBinder)
        itemsObserver.add(weatherBinder)
        itemsObserver.add(suggestBinder)
        itemsObserver.add(festivalBinder)
        itemsObserver.addAll(pageSourceList)

        // The reset is posted to the main looper, so callers on any thread can rebuild; it reads
        // itemsObserver as it stands when the post runs.
        Handler(Looper.getMainLooper()).post {
            adapter.resetNotify(itemsObserver)
        }
    }

    /**
     * Returns the first ad entry whose title matches the mode; for example, in FoMode a list
     * holding "lunar_card_default" then "lunar_card_fo" returns the second. HorseMode and modes
     * not listed here return null.
     */
    private fun getLunarCardAdContent(mode: CalendarMode): AdContentModel? {
        lunarAdBlock?.adList?.forEach {
            if (it.title == "lunar_card_fo" && mode == CalendarMode.FoMode) return it
            if (it.title == "lunar_card_dao" && mode == CalendarMode.DaoMode) return it
            if (it.title == "lunar_card_festival" && mode == CalendarMode.FestivalMode) return it
            if (it.title == "lunar_card_zeri" && mode == CalendarMode.LuckDayMode) return it
            if (it.title == "lunar_card_weather" && mode == CalendarMode.WeatherMode) return it
            if (it.title == "lunar_card_direction" && mode == CalendarMode.DirectionMode) return it
            if (it.title == "lunar_card_default" && mode == CalendarMode.TraditionalMode) return it
        }
        return null
    }

    fun updateLunarBinder(model: AdBlockModel? = null) {
        // A non-null model refreshes the lunar card's ad from lunarAdBlock, not from model, and
        // gives the model itself to the horse block; a null model only re-notifies both items.
        if (model != null) {
            lunarDayData.setAdContent(getLunarCardAdContent(currentMode))
            horseLunarDayData.setAdBlock(model)
        }
        // Both items are refreshed whatever the mode, and the refresh is posted to the main
        // thread.
        Handler(Looper.getMainLooper()).post {
            adapter.updateItem(lunarDayData)
            adapter.updateItem(horseLunarDayData)
        }
    }


    fun updatePreviewList() {
        // Preview list: only the month block and the current lunar-day instance, posted to the
        // main thread like updateList.
        itemsObserver.clear()
        itemsObserver.add(monthBinder)
        itemsObserver.add(lunarDayData)

        Handler(Looper.getMainLooper()).post {
            adapter.resetNotify(itemsObserver)
        }
    }

    fun getNoticeCount() {
        // The unread count is read off the main thread and published only on success; a failure
        // keeps the previous value.
        doUILaunch {
            val result = doIOResult {
                ServiceLocator.getInstance().getNoticeProvider().getUnreadNoticeCount()
            }
            onCheckSuccess(result) {
                noticeCount.value = it
            }

        }

    }
}
