/*
 * Builds the item list for a tab that pairs a locally computed almanac for the selected date with
 * a chart fetched from the server for the current archive record. The selected date lives in
 * selectCalendar and almanacData; the binder items, the lazily cached setting sections and the
 * request parameters all read these two fields. onUpdateCalendar must replace both before it
 * rebuilds the items. loadTongShengData runs a signed GET off the main thread. On success it
 * stores the chart, replaces the three chart items and calls updateList, which refills the shared
 * item list in a fixed order and posts it to the adapter.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder as HttpSigner
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.FeiXingHelper as FeiXingCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.SettingDirectionData
import com.velviria.almanac.base.bean.SettingFeiXingData
import com.velviria.almanac.base.bean.SettingHourData
import com.velviria.almanac.base.bean.SettingJinFuJingData
import com.velviria.almanac.base.bean.SettingPengZuData
import com.velviria.almanac.base.bean.SettingRiLuData
import com.velviria.almanac.base.bean.SettingTaiShenData
import com.velviria.almanac.base.bean.SettingXingYaoData
import com.velviria.almanac.base.bean.TongShengPaiPan
import com.velviria.almanac.base.helper.FestivalHelper as FeastHelper
import com.velviria.almanac.base.util.ApiRequests as ApiRequestHelper
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.coroutine.other.onCheck
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.DateUtils
import com.velviria.almanac.expansion.ShiChenHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.utils.Utils
import account.RecordModelCache as ArchiveManager
import binder.FestivalBinder
import binder.LunarDayBinder
import binder.MonthViewBinder
import binder.RemindBinder
import binder.TongShengDayBinder
import binder.TongShengMonthBinder
import binder.TongShengYearBinder
import app.almanac.datepicker.DatePickerDialog
import app.almanac.datepicker.CalendarUtils as DatePickerUtils
import oms.mmc.repository.dto.model.AdBlockModel
import converter.JsonConverter
import v2.RequestFactory
import service.ServiceLocator as ModuleManager
import java.util.Calendar
import java.util.Date

class TongShengTabViewModel : LoadingViewModel() {

    /**
     * Holds the ad item whose flag is title_left_icon, set in loadPageData; if several items carry
     * that flag, the last one wins.
     */
    val titleLeftIcon = MutableLiveData<AdBlockModel>()

    /**
     * The same list instance is cleared and refilled by updateList and then handed to
     * adapter.resetNotify, so the adapter always receives this one object.
     */
    private val itemsObserver = ArrayList<Any>()
    /**
     * Starts as today's almanac when the view model is created; only onUpdateCalendar replaces it,
     * and every binder and setting getter reads whatever value it holds at call time.
     */
    internal var almanacData: AlmanacData = AlmanacCalculator.getFullData(Utils.getContext(), Calendar.getInstance())
    /**
     * Supplies the time and year request parameters and the date set on the picker.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()

    val adapter by lazy { BaseMultiTypeAdapter() }//对象为懒加载，首次访问触发创建


    /**
     * Last successful chart response; it is never cleared, so it outlives both date changes and
     * record changes.
     */
    internal var tongShengdata: TongShengPaiPan? = null

    private val monthBinder = MonthViewBinder.Item()   //日历
    private var lunarDayData = LunarDayBinder.Item(almanacData)    //黄历
    private val remindBinder = RemindBinder.Item(Calendar.getInstance())
    private val festivalBinder = FestivalBinder.Item()
    /**
     * The three chart items are replaced rather than mutated, so updateList has to run after each
     * replacement for the adapter to see the new objects.
     */
    internal var tongshengDayBinder = TongShengDayBinder.Item(almanacData)
    internal var tongshengMonthBinder = TongShengMonthBinder.Item(almanacData)
    internal var tongshengYearBinder = TongShengYearBinder.Item(almanacData)

    /**
     * Each setting field is a cache: its getter fills it on first use, and passing reload = true
     * rebuilds it from the current almanacData.
     */
    private var settingHourData: SettingHourData? = null          //十二时辰
    private var settingPengZuData: SettingPengZuData? = null      //彭祖
    private var settingTaiShenData: SettingTaiShenData? = null    //胎神
    private var settingXingYaoData: SettingXingYaoData? = null    //星曜
    private var settingJinFuJingData: SettingJinFuJingData? = null    //今福鉴
    private var settingFeiXingData: SettingFeiXingData? = null    //飞星
    private var settingRiLuData: SettingRiLuData? = null    //日禄
    private var settingDirectionData: SettingDirectionData? = null  //方向
    private var mDatePickerDialog: DatePickerDialog? = null

    private val pageSourceList by lazy { mutableListOf<AdBlockModel>() }


    /**
     * The six direction strings are passed in a fixed positional order; the non-null assertion
     * holds because the field was just assigned whenever it was null.
     */
    private fun getSettingDirectionData(reload: Boolean = false): SettingDirectionData {
        if (settingDirectionData == null || reload) {
            settingDirectionData = SettingDirectionData(
                almanacData.xishenfwStr,
                almanacData.caishenfwStr,
                almanacData.guishenfwStr,
                almanacData.yinguishenfwStr,
                almanacData.shengmenfwStr,
                almanacData.fushenfwStr,
            )
        }
        return (settingDirectionData)!!
    }

    /**
     * Builds the flying-star section from a fresh huangLi computed for almanacData.solar, so it
     * follows the selected date.
     */
    private fun getSettingFeiXingData(reload: Boolean = false): SettingFeiXingData {
        if (settingFeiXingData == null || reload) {
            val huangLi = AlmanacCalculator.getHuangLi(Utils.getContext(), almanacData.solar)
            val feiXingCalculator = FeiXingCalculator.getInstance(Utils.getContext())
            val lunarYMD: IntArray = feiXingCalculator.getLunarYMD(huangLi.lunar)

            val lunarMonthThousand: MutableList<Int> = mutableListOf()
            // Splits the number into its decimal digits, e.g. 2024 gives [2, 0, 2, 4]; a minus
            // sign parses to null and becomes 0, so -5 gives [0, 5].
            lunarYMD[0].toString().forEachIndexed { _, char ->
                lunarMonthThousand.add(char.toString().toIntOrNull() ?: 0)
            }

            val lunarDayThousand: MutableList<Int> = mutableListOf()
            lunarYMD[1].toString().forEachIndexed { _, char ->
                lunarDayThousand.add(char.toString().toIntOrNull() ?: 0)
            }

            val periodThousand: MutableList<Int> = mutableListOf()
            // Flattens the grid row by row into one list; a null feixing leaves the list empty.
            huangLi.feixing?.forEach { intArray ->
                intArray.forEach { itemInt ->
                    periodThousand.add(itemInt)
                }
            }

            // Flattens the month grid returned for the true flag in the same row-by-row order.
            val feixingYMDMonth: Array<IntArray> = feiXingCalculator.getFeiXingYMD(huangLi.solar, true)
            val monthThousand: MutableList<Int> = mutableListOf()
            feixingYMDMonth.forEach { it.forEach { monthThousand.add(it.toInt()) } }

            val feixingYMDH = feiXingCalculator.getFeiXingYMDH(huangLi, true)

            settingFeiXingData = SettingFeiXingData(
                lunarMonthThousand,
                lunarDayThousand,
                periodThousand,
                monthThousand,
                feixingYMDH
            )
        }
        return settingFeiXingData!!
    }

    private fun getSettingHourData(reload: Boolean = false): SettingHourData {
        if (settingHourData == null || reload) {
            val ganZhiHourList = ShiChenHelper.getShiChenList(almanacData)
            settingHourData = SettingHourData(ganZhiHourList)
        }
        return (settingHourData)!!
    }

    private fun getSettingJinFuJingData(reload: Boolean = false): SettingJinFuJingData {
        if (settingJinFuJingData == null || reload) {
            // almanacData.jinfujing is used as an index into both arrays, so it must lie within
            // their bounds and the two arrays must line up entry for entry.
            val jinfujingText = ResourceHelper.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]
            val jinfujingDescription = ResourceHelper.getStringArray(R.array.alc_data_jinfujing_desc)[almanacData.jinfujing]
            settingJinFuJingData = SettingJinFuJingData(
                jinfujingDesc = jinfujingText,
                jinFuJingTranslate = jinfujingDescription
            )
        }
        return (settingJinFuJingData)!!
    }


    private fun getSettingPengZuData(reload: Boolean = false): SettingPengZuData {
        if (settingPengZuData == null || reload) {
            settingPengZuData = SettingPengZuData(
                pazGanZhi =
                almanacData.pzGanLabel.replace("　", " ") + "　" + almanacData.pzZhiLabel.replace("　", " ")
            )
        }
        return settingPengZuData!!
    }

    /**
     * 日禄
     */
    private fun getSettingRiLuData(reload: Boolean = false): SettingRiLuData {
        // The text is rebuilt from scratch on every reload, so earlier content never accumulates.
        if (settingRiLuData == null || reload) {
            val sb = StringBuilder()
            // -1 marks that no entry exists; otherwise the value indexes the branch array.
            if (-1 != almanacData.luHu) {
                val huText = ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu]
                sb.append(ResourceHelper.getString(R.string.alc_card_feixing_hulu, huText))
            }

            if (-1 != almanacData.luJin) {
                val jinText = ResourceHelper.getStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin]
                val jinLuText = ResourceHelper.getString(R.string.alc_card_feixing_jinlu, jinText)

                // The full-width separator is added only when the first part is present, so a lone
                // second part has no leading space.
                if (sb.isNotEmpty()) {
                    sb.append("　")
                }
                sb.append(jinLuText)
            }
            settingRiLuData = SettingRiLuData(rilu = sb.toString())
        }
        return settingRiLuData!!
    }


    /**
     * 胎神
     */
    private fun getSettingTaiShenData(reload: Boolean = false): SettingTaiShenData {
        if (settingTaiShenData == null || reload) {
            val taiShenKeys = ResourceHelper.getStringArray(R.array.almanac_taishen_key)
            val taiShenValues = ResourceHelper.getStringArray(R.array.almanac_taishen_value)
            val taiShenDirectionLabel = almanacData.taishen
            // The label is read by position: its first two characters match one of the first ten
            // keys, its third character matches the remaining keys, and everything from the fifth
            // character on is the position text. The label therefore needs at least four
            // characters, e.g. "ABCDxyz" gives "AB", "C" and "xyz".
            val index = taiShenDirectionLabel.substring(0, 2) //门房床灶的索引
            val index2 = taiShenDirectionLabel[2].toString() //厕数字索引
            val taiShenYang = taiShenDirectionLabel.substring(4) //厕喜忌位置

            var menFangChuangZaoStr = ""
            // Only keys 0 to 9 are searched here, which assumes the key array has at least ten
            // entries and that the two arrays line up; the first prefix match wins.
            for (i in 0..9) {
                if (taiShenKeys[i].startsWith(index)) {
                    menFangChuangZaoStr = taiShenValues[i]
                    break
                }
            }
            var cesuoText = ""
            for (i in 10..taiShenKeys.lastIndex) {
                if (taiShenKeys[i].startsWith(index2)) {
                    cesuoText = taiShenValues[i]
                    break
                }
            }

            // If none of the first ten keys matches, only the second text is used; the second text
            // is not checked for emptiness.
            val taiShenText = if (menFangChuangZaoStr.isEmpty()) cesuoText else menFangChuangZaoStr + "和" + cesuoText
            val taishenText =
                ResourceHelper.getString(R.string.almanac_taishen_analysis, taiShenText, taiShenYang)

            settingTaiShenData = SettingTaiShenData(
                taiShenLoc = taiShenDirectionLabel,
                taishenDetail = taishenText
            )
        }
        return settingTaiShenData!!
    }


    /**
     * 星曜
     */
    private fun getSettingXingYaoData(reload: Boolean = false): SettingXingYaoData {
        if (settingXingYaoData == null || reload) {
            // Replaces the '#' separators with spaces; a null jishen stays null.
            val jiShen = almanacData.jishen?.replace("#".toRegex(), " ")
            val startAry = ResourceHelper.getStringArray(R.array.alc_data_liuyao)
            // almanacData.liuyao must be a valid index into the array.
            val xingyao = startAry[almanacData.liuyao]
            val jianchuStr = almanacData.jianChuStr + "日"
            settingXingYaoData = SettingXingYaoData(
                jishen = jiShen,
                xingYao = xingyao,
                jianChu = jianchuStr
            )
        }
        return settingXingYaoData!!
    }

    fun loadData(context: Activity) {
        // Requires the archive LiveData to already hold a record, since the assertion throws
        // otherwise. updateList shows the current items at once, and the request replaces the
        // chart items when it finishes.
        val recordModel = ArchiveManager.getArchivesLiveData().value!!
        updateList()
        loadTongShengData(context, recordModel)
    }

    private fun loadTongShengData(context: Context, recordModel: RecordModel) {
        doUILaunch {
            // Everything inside this block runs on the IO side; the headers are signed for the
            // same GET path that the URL below uses.
            val loadResult = doIOResult {
                val httpCode = HttpMethod.GET.toString()
                val path = "/algorithm/v2/tongsheng/paipan"
                val httpHeaders: HttpHeaders = HttpSigner.buildHeaders(ApiClient.getHost(), httpCode, path)
                val httpParams = HttpParams()
                httpParams.put("name", recordModel.name)
                val birthday = recordModel.birthday
                //convert birthday to request format
                var formatBirthday: String? = null
                // The stored birthday carries seconds and the request takes minutes, e.g.
                // 20000101083000 becomes 200001010830; a null birthday sends a null value.
                val date: Date? = birthday?.let { DateUtils.parse(it, "yyyyMMddHHmmss") }
                formatBirthday = date?.let { DateUtils.format(it, "yyyyMMddHHmm") }
                httpParams.put("birthday", formatBirthday)
                httpParams.put("gender", recordModel.gender)
                httpParams.put("time", DateUtils.format(selectCalendar.time, "yyyyMMddHHmm"))
                httpParams.put("year", selectCalendar.get(Calendar.YEAR))
                httpParams.put("mmc_lang", ApiRequestHelper.getLanguage())
                httpHeaders.put(ApiClient.getCommonHeaders())
                val build =
                    RequestFactory.get(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v2/tongsheng/paipan")
                        .params(httpParams)
                        .headers(httpHeaders)
                        .cacheMode(CacheMode.VALID_FOR_TODAY)
                        .cacheTime(2)
                        .converter(JsonConverter<TongShengPaiPan>(object :
                            TypeToken<TongShengPaiPan>() {}.type))
                // The call is synchronous inside the IO block. A failed or null response throws
                // its own error, or UnknownError if there is none, which routes the result to the
                // error branch.
                build.adapt().execute().let {
                    if (it != null && it.isSuccessful) {
                        it.body()
                    } else {
                        throw (it?.error() ?: UnknownError())
                    }
                }
            }
            // On success the chart is stored and the three items are rebuilt from the current
            // almanacData and the response. The error branch is empty, so the previous items stay
            // on screen.
            loadResult.onCheckSuccess {
                tongShengdata = it
                tongshengDayBinder = TongShengDayBinder.Item(almanacData, it)
                tongshengMonthBinder = TongShengMonthBinder.Item(almanacData, it)
                tongshengYearBinder = TongShengYearBinder.Item(almanacData, it)
                updateList()
            }?.onCheckError {

            }
        }
    }


    /**
     * 本周节日信息
     */

    fun loadFestivalOfWeek(calendar: Calendar) {
        // The festival item is updated in place with updateItem rather than through a full list
        // reset; failures are ignored.
        doUILaunch {
            (doIOResult {
                FeastHelper.getFeastsOfWeek(calendar)
            }).onCheck({
                festivalBinder.setFeasts(it)
                adapter.updateItem(festivalBinder)
            }, {

            })
        }
    }

    fun loadPageData() {
        // A null ad block leaves everything unchanged. Otherwise the title icon item is split off
        // and the remaining items replace pageSourceList wholesale before the list is rebuilt.
        ApiClient.requestAdData(businessId = "232") { adBlock ->
            adBlock?.let {
                val sourceList: MutableList<AdBlockModel> = mutableListOf()
                for (item in it.data) {
                    if (item.flag == "title_left_icon") {
                        titleLeftIcon.value = item
                        continue
                    }
                    sourceList.add(item)
                }
                pageSourceList.apply {
                    clear()
                    addAll(sourceList)
                }
                updateList()
            }
        }
    }

    /**
     * Only the lunar item changes with the mode, so only that item is refreshed.
     */
    fun onModeChange(mode: CalendarMode) {
        lunarDayData.setMode(mode)
        adapter.updateItem(lunarDayData)
    }

    /**
     * The request is asynchronous, so updateList first shows the old chart items, and the response
     * triggers a second updateList.
     */
    fun onRecordModelChange(context: Context, archives: RecordModel) {
        loadTongShengData(context, archives)
        updateList()
    }

    /**
     * Order matters here: selectCalendar and almanacData must be set before the items and setting
     * sections are rebuilt, because all of them read these fields.
     */
    fun onUpdateCalendar(calendar: Calendar) {
        selectCalendar = calendar
        almanacData = AlmanacCalculator.getFullData(Utils.getContext(), calendar) //黄历
        lunarDayData = LunarDayBinder.Item(almanacData)
        // The last fetched chart, null before the first response, is carried over until the new
        // date's chart arrives.
        tongshengDayBinder = TongShengDayBinder.Item(almanacData, tongShengdata)
        tongshengMonthBinder = TongShengMonthBinder.Item(almanacData, tongShengdata)
        tongshengYearBinder = TongShengYearBinder.Item(almanacData, tongShengdata)

        // Only the sections enabled in the settings config are recomputed. Disabled sections keep
        // their old cache until a getter is called with reload, and if the service or its config
        // is null, no section is recomputed.
        ModuleManager.getInstance()?.let {
            it.getSettingsConfig()?.let { mSettings ->
                if (mSettings.isShowHour) {
                    settingHourData = getSettingHourData(true)
                }
                if (mSettings.isShowPengZu) {
                    settingPengZuData = getSettingPengZuData(true)
                }
                if (mSettings.isShowTaiShen) {
                    settingTaiShenData = getSettingTaiShenData(true)
                }
                if (mSettings.isShowXingYao) {
                    settingXingYaoData = getSettingXingYaoData(true)
                }
                if (mSettings.isShowJinFuJing) {
                    settingJinFuJingData = getSettingJinFuJingData(true)
                }
                if (mSettings.isShowFeiXing) {
                    settingFeiXingData = getSettingFeiXingData(true)
                }
                if (mSettings.isShowRiLu) {
                    settingRiLuData = getSettingRiLuData(true)
                }
                if (mSettings.isShowDirection) {
                    settingDirectionData = getSettingDirectionData(true)
                }
            }
        }
        //更新列表项
        updateList()
        // Fetches the chart for the new date only when an archive record is present; unlike
        // loadData, a missing record is skipped instead of throwing.
        ArchiveManager.getArchivesLiveData().value?.let { loadTongShengData(Utils.getContext(), it) }
    }

    /**
     * Turns the picker's separate fields into a Calendar and forwards it; if the conversion
     * returns null, the callback is not invoked.
     */
    class DateSetListener(val onDatePicker: (calendar: Calendar) -> Unit) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            processor: DatePickerView?,
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int,
            second: Int,
            extras: String?
        ) {
            val calendar =
                DatePickerUtils.toCalendar(year, month, day, hour, minute, second, extras)
            calendar?.let {
                onDatePicker(it)
            }
        }
    }

    fun showDatePickerDialog(context: Context, onDatePicker: (calendar: Calendar) -> Unit) {
        // The dialog and its listener are built on each call, so they use the current context and
        // onDatePicker.
        mDatePickerDialog = DatePickerDialog(
            context,
            DateSetListener(onDatePicker)
        )
        // Sets the picker's current date to the date this view model last received.
        mDatePickerDialog?.setCurrentDate(selectCalendar)
    }

    /**
     * Always lists the same four items in the same order; the lunar and festival items are not
     * part of this list. Handler() with no argument binds to the calling thread's Looper, so this
     * must be called from a thread that has one, such as the main thread. The reset is posted to
     * the next pass of that loop.
     */
    fun updateList() {
        itemsObserver.clear()
        itemsObserver.add(monthBinder)
        itemsObserver.add(tongshengDayBinder)
        itemsObserver.add(tongshengMonthBinder)
        itemsObserver.add(tongshengYearBinder)
        Handler().post {
            adapter.resetNotify(itemsObserver)
        }
    }

    /**
     * Pushes the current lunar item to the adapter, for example after onUpdateCalendar has
     * replaced it with a new object.
     */
    fun updateLunarBinder() {
        adapter.updateItem(lunarDayData)
    }
}
