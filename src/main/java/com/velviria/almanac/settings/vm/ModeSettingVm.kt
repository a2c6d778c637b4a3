/*
 * Backs the mode settings screen. loadData reads the saved theme, almanac mode and calendar mode,
 * and builds fixed lists of almanac and calendar modes. It then fills three binder items, which
 * the adapter shows in the order theme, almanac, calendar. The theme list also comes from a paged
 * request that runs in a coroutine; its result, or a default-only list on failure, replaces the
 * theme item's data, and updateThemePick re-marks the selection. The picker methods update the
 * pick fields, and the almanac and calendar pickers also write the mode's cacheValue to the
 * KvStore keys that loadData reads back.
 */
package com.velviria.almanac.settings.vm

import androidx.lifecycle.MutableLiveData
import app.settings.theme.AlmanacThemeBinder
import app.settings.theme.AppThemeBinder
import app.settings.theme.CalendarThemeBinder
import app.theme.AppThemeStore
import app.util3.KvStore
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.getModeOrDefault
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.bean.setting.AppThemeListData
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeLookup
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.settings.R
import com.velviria.almanac.util.res.resourceColor
import kotlinx.coroutines.suspendCancellableCoroutine
import locale.widget.LocaleHelper
import converter.JsonConverter
import http.HttpClient
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ModeSettingVm : LoadingViewModel() {

  /**
   * Holds the three section items: updateItemList fills it with resetNotify, and updateThemePick
   * refreshes one item at a time.
   */
  val adapter = BaseMultiTypeAdapter()

  /**
   * Starts as the default theme alone in loadData and is replaced when the network request ends,
   * on success or error.
   */
  val appThemeList = MutableLiveData<List<AppThemeData>>()
  val almanacModeList = MutableLiveData<List<AlmanacModeData>>()
  val calendarModeList = MutableLiveData<List<CalendarModeData>>()

  /**
   * Current selections. Only loadData and the picker methods change them; updateItemList and
   * updateThemePick use them to mark the selected entry.
   */
  var pickerAppTheme: AppThemeData = AppThemeData.defaultTheme()
    private set
  var pickerAlmanacMode: AlmanacMode = AlmanacMode.TraditionalMode
    private set
  var pickerCalendarMode: CalendarMode = CalendarMode.TraditionalMode
    private set

  /**
   * The same item instances live as long as the view model, so updateThemePick can change the
   * theme item in place and have the adapter redraw just that one.
   */
  private val appThemeItem = AppThemeBinder.Item()
  private val almanacModeItem = AlmanacThemeBinder.Item()
  private val calendarModeItem = CalendarThemeBinder.Item()

  private fun loadAppThemeList() {
    doUILaunch {
      // The request and list building run inside doIOResult, and the result is handled back in the
      // doUILaunch coroutine, where LiveData.value is set.
      val result = doIOResult {
        val method = HttpMethod.GET
        val apiUrl = "/fees/shunli/theme_list"
        // Headers are built for this host, method and path, and then the shared headers from
        // ApiRequests are merged in.
        val headers = HeaderBuilder.build(ApiClient.getApiHost(), method.toString(), apiUrl)
        val commonHeaders = ApiRequests.buildHeaders()
        headers.put(commonHeaders)
        val params = HttpParams()
        // Only the first page is requested, with at most 20 themes.
        params.put("page", 1)
        params.put("page_size", 20)

        val request = HttpClient.get<BaseBean<AppThemeListData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + apiUrl)
        // execute() runs the call synchronously inside this block, and the continuation resumes
        // once with either the body or an error, so a null or unsuccessful response surfaces as an
        // exception in the result.
        val bean = suspendCancellableCoroutine<BaseBean<AppThemeListData>> { continuation ->
          val type = object : TypeToken<BaseBean<AppThemeListData>>() {}.type
          request.params(params)
          request.headers(headers)
          // With IF_NONE_CACHE_REQUEST, a cached response is used when one exists and the network
          // is hit only otherwise; the cache time of 2 hours is 7,200,000 ms.
          request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
          request.cacheTime(TimeUnit.HOURS.toMillis(2))
          // The TypeToken keeps the full generic type BaseBean<AppThemeListData>, so the JSON
          // converter can parse the nested list.
          request.converter(JsonConverter<BaseBean<AppThemeListData>>(type))
          val response = request.adapt().execute()
          if (response != null && response.isSuccessful) {
            continuation.resume(response.body())
          } else {
            continuation.resumeWithException(response?.error() ?: UnknownError())
          }
        }
        // The default theme is always first, and server themes follow only when data.list is
        // non-null and non-empty. An empty reply gives a one-entry list.
        val list = mutableListOf<AppThemeData>()
        list.add(AppThemeData.defaultTheme())
        if (bean.data?.list?.isNotEmpty() == true) {
          val temp = bean.data?.list ?: mutableListOf()
          list.addAll(temp)
        }
        list
      }
      // Both branches set the list, push it into the theme item and re-mark the pick. On error the
      // screen keeps a list of just the default theme.
      result.onCheckSuccess {
        appThemeList.value = it
        appThemeItem.setData(appThemeList.value)
        updateThemePick()
      }?.onCheckError {
        appThemeList.value = listOf(AppThemeData.defaultTheme())
        appThemeItem.setData(appThemeList.value)
        updateThemePick()
      }
    }
  }

  /**
   * Copies all three lists into their items, using empty lists where a LiveData is still null,
   * marks each current pick, and replaces the adapter contents with the three items in fixed
   * order.
   */
  private fun updateItemList() {
    appThemeItem.setData(appThemeList.value ?: mutableListOf())
    almanacModeItem.setData(almanacModeList.value ?: mutableListOf())
    calendarModeItem.setData(calendarModeList.value ?: mutableListOf())
    // Themes are matched by sign, modes by their enum value.
    appThemeItem.setCurrent(pickerAppTheme.sign)
    almanacModeItem.setCurrent(pickerAlmanacMode)
    calendarModeItem.setCurrent(pickerCalendarMode)

    adapter.resetNotify(listOf(appThemeItem, almanacModeItem, calendarModeItem))
  }

  /**
   * Picks are read first so updateItemList can mark them. The theme list is seeded with the
   * default so the theme section is not empty while the request is pending.
   */
  fun loadData() {
    pickerAppTheme = AppThemeStore.loadTheme()
    // Same key under which onAlmanacModePicker stores the mode's cacheValue.
    pickerAlmanacMode = KvStore.getString("ALMANAC_MODE").getModeOrDefault()
    pickerCalendarMode = CalendarModeLookup.fromCacheValueOrDefault(
      KvStore.getString("CALENDAR_MODE")
    )

    appThemeList.value = listOf(AppThemeData.defaultTheme())

    // Eight almanac modes, each with its own drawable, a background and an accent color; DaoMode
    // reuses the bg6 background of QuickMode.
    almanacModeList.value = mutableListOf<AlmanacModeData>().apply {
      val bg1 = R.drawable.setting_almanac_mode_bg1
      add(
        AlmanacModeData(
          mode = AlmanacMode.TraditionalMode,
          modeDrawable = R.drawable.setting_almanac_mode_1,
          modeBgDrawable = bg1,
          color = R.color.setting_e24a47.resourceColor()
        )
      )
      add(
        AlmanacModeData(
          mode = AlmanacMode.ClassicMode,
          modeDrawable = R.drawable.setting_almanac_mode_2,
          modeBgDrawable = R.drawable.setting_almanac_mode_bg2,
          color = R.color.setting_51b0ad.resourceColor()
        )
      )
      val bg3 = R.drawable.setting_almanac_mode_bg3
      add(
        AlmanacModeData(
          mode = AlmanacMode.ZeRiMode,
          modeDrawable = R.drawable.setting_almanac_mode_3,
          modeBgDrawable = bg3,
          color = R.color.setting_577dd5.resourceColor()
        )
      )
      val bg4 = R.drawable.setting_almanac_mode_bg4
      add(
        AlmanacModeData(
          mode = AlmanacMode.DetailedMode,
          modeDrawable = R.drawable.setting_almanac_mode_4,
          modeBgDrawable = bg4,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      add(
        AlmanacModeData(
          mode = AlmanacMode.BigMode,
          modeDrawable = R.drawable.setting_almanac_mode_5,
          modeBgDrawable = R.drawable.setting_almanac_mode_bg5,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      val bg6 = R.drawable.setting_almanac_mode_bg6
      add(
        AlmanacModeData(
          mode = AlmanacMode.QuickMode,
          modeDrawable = R.drawable.setting_almanac_mode_6,
          modeBgDrawable = bg6,
          color = R.color.setting_e04f4c.resourceColor()
        )
      )
      val bg7 = R.drawable.setting_almanac_mode_bg7
      add(
        AlmanacModeData(
          mode = AlmanacMode.FoMode,
          modeDrawable = R.drawable.setting_almanac_mode_7,
          modeBgDrawable = bg7,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      add(
        AlmanacModeData(
          mode = AlmanacMode.DaoMode,
          modeDrawable = R.drawable.setting_almanac_mode_8,
          modeBgDrawable = bg6,
          color = R.color.setting_e04f4c.resourceColor()
        )
      )
    }
    // Seven calendar modes; FoMode reuses bg4 and DirectionMode reuses bg6.
    calendarModeList.value = mutableListOf<CalendarModeData>().apply {
      val bg1 = R.drawable.setting_almanac_mode_bg1
      add(
        CalendarModeData(
          mode = CalendarMode.TraditionalMode,
          modeDrawable = R.drawable.setting_calendar_mode_1,
          modeBgDrawable = bg1,
          color = R.color.setting_e24a47.resourceColor()
        )
      )
      val bg3 = R.drawable.setting_almanac_mode_bg3
      add(
        CalendarModeData(
          mode = CalendarMode.WeatherMode,
          modeDrawable = R.drawable.setting_calendar_mode_3,
          modeBgDrawable = bg3,
          color = R.color.setting_577dd5.resourceColor()
        )
      )
      val bg4 = R.drawable.setting_almanac_mode_bg4
      add(
        CalendarModeData(
          mode = CalendarMode.LuckDayMode,
          modeDrawable = R.drawable.setting_calendar_mode_4,
          modeBgDrawable = bg4,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      add(
        CalendarModeData(
          mode = CalendarMode.FoMode,
          modeDrawable = R.drawable.setting_calendar_mode_5,
          modeBgDrawable = bg4,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      val bg6 = R.drawable.setting_almanac_mode_bg6
      add(
        CalendarModeData(
          mode = CalendarMode.DaoMode,
          modeDrawable = R.drawable.setting_calendar_mode_6,
          modeBgDrawable = bg6,
          color = R.color.setting_e04f4c.resourceColor()
        )
      )
      val bg7 = R.drawable.setting_almanac_mode_bg7
      add(
        CalendarModeData(
          mode = CalendarMode.FestivalMode,
          modeDrawable = R.drawable.setting_calendar_mode_7,
          modeBgDrawable = bg7,
          color = R.color.setting_f59b26.resourceColor()
        )
      )
      add(
        CalendarModeData(
          mode = CalendarMode.DirectionMode,
          modeDrawable = R.drawable.setting_calendar_mode_8,
          modeBgDrawable = bg6,
          color = R.color.setting_e24a47.resourceColor()
        )
      )
      val locale = LocaleHelper.localeStyle
      // 马头日历只在对应区域显示
      if (locale == 3 || locale == 4) {
        // Added only when localeStyle is 3 or 4, and inserted at index 0 so it becomes the first
        // of eight entries.
        add(
          0,
          CalendarModeData(
            mode = CalendarMode.HorseMode,
            modeDrawable = R.drawable.setting_calendar_mode_9,
            modeBgDrawable = bg4,
            color = R.color.setting_f59b26.resourceColor()
          )
        )
      }
    }
    // The request finishes later and refreshes just the theme item through updateThemePick.
    // Meanwhile, updateItemList right after it shows the seeded default theme.
    loadAppThemeList()
    updateItemList()
  }

  /**
   * Persists the mode's cacheValue under the key loadData reads, broadcasts the new mode, then
   * records it as the current pick.
   */
  fun onAlmanacModePicker(data: AlmanacModeData) {
    KvStore.putValue("ALMANAC_MODE", data.mode.cacheValue)
    BroadcastManager.sendAlmanacMode(data.mode)
    pickerAlmanacMode = data.mode
    R.string.setting_mode_change_success.showAppToastRes()
  }


  /**
   * Only records the theme in memory and shows a toast; the theme marked on the next loadData
   * comes from AppThemeStore.loadTheme.
   */
  fun onAppThemePicker(data: AppThemeData) {
    pickerAppTheme = data
    R.string.setting_theme_change_success.showAppToastRes()
  }

  /**
   * Same steps as onAlmanacModePicker, with the CALENDAR_MODE key and the calendar broadcast.
   */
  fun onCalendarModePicker(data: CalendarModeData) {
    KvStore.putValue("CALENDAR_MODE", data.mode.cacheValue)
    BroadcastManager.sendCalendarMode(data.mode)
    pickerCalendarMode = data.mode
    R.string.setting_mode_change_success.showAppToastRes()
  }

  /**
   * 刷新主题列表
   * **/
  fun updateThemePick() {
    // Re-marks the selected theme by sign and redraws only the theme item; it runs after each
    // theme list load, whether the request succeeded or failed.
    appThemeItem.setCurrent(pickerAppTheme.sign)
    adapter.updateItem(appThemeItem)
  }
}
