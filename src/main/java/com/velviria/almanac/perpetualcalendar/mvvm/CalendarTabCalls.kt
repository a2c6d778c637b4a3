/*
 * Lets the calendar tab's view models use setters, getters and properties on the block items, the
 * month view's days, errors and the service locator. Each setter stores its argument in the
 * matching field of the receiver. Each property or getter reads a field, or calls a method, when
 * it is accessed. Only setFestivals changes what it stores: it keeps a new mutable copy of the
 * list it is given.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import almanac.home.FestivalBlockBinder
import almanac.home.HorseLunarBlock
import almanac.home.LunarDayBinder
import almanac.home.RemindBlockAdapter
import almanac.home.SuggestBlock
import almanac.home.WeatherBlockBinder
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.base.helper.YiJiHelper
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import error.ErrorInfo
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import service.ServiceLocator
import service.api.WeatherProvider
import android.content.Context

/*
 * The calendar tab's view models call the build's classes by the names below: each hands on to the member, or sets
 * the field, that does the work.
 */

internal val YiJiHelper.instance get() = this

/**
 * Stores the reference as given, null included, with no copy.
 */
internal fun SuggestBlock.SuggestItem.setList(list: List<SuggestBlock.SuggestOfDay>?) {
    this.list = list
}

/**
 * toMutableList builds a new list, so later changes to the item's list do not reach the caller's
 * list, and the reverse.
 */
internal fun FestivalBlockBinder.Item.setFestivals(festivals: List<NewFeast>) {
    data = festivals.toMutableList()
}

/**
 * Keeps the caller's list itself, null included.
 */
internal fun RemindBlockAdapter.Item.setRemindList(list: List<Any>?) {
    remindList = list
}

internal fun WeatherBlockBinder.Item.setStatus(status: LoadingState) {
    this.status = status
}

/**
 * A null message is stored as null.
 */
internal fun WeatherBlockBinder.Item.setMsg(msg: String?) {
    this.msg = msg
}

/**
 * The same list object is stored; later changes to it show through the item.
 */
internal fun WeatherBlockBinder.Item.setData(data: List<WeatherDaliy>?) {
    this.data = data
}

/**
 * Reads the receiver's msg each time it is called.
 */
internal fun ErrorInfo.getMsg() = msg

internal fun LunarDayBinder.Item.setMode(mode: CalendarMode) {
    this.mode = mode
}

internal fun LunarDayBinder.Item.setData(data: AlmanacData) {
    this.data = data
}

/**
 * A null adContent is stored and replaces any earlier content.
 */
internal fun LunarDayBinder.Item.setAdContent(adContent: AdContentModel?) {
    this.adContent = adContent
}

internal fun HorseLunarBlock.HorseLunarData.setAlmanacData(almanacData: AlmanacData) {
    this.almanacData = almanacData
}

/**
 * Null is accepted and stored as is.
 */
internal fun HorseLunarBlock.HorseLunarData.setAdBlock(adBlock: AdBlockModel?) {
    this.adBlock = adBlock
}

/* The month view's days (CalendarDay) under the names the mode picker reads. */

internal val CalendarDay.dayNumber get() = solarDay

/**
 * True for every non-zero relativeMonth, whatever its sign: -1 and 1 both give true, and only 0
 * gives false.
 */
internal val CalendarDay.isOtherMonth get() = relativeMonth != 0

internal val CalendarDay.festivals get() = festivalList

/**
 * The explicit String? type lets the property be null.
 */
internal val CalendarDay.caiShenText: String? get() = caishenfwStr

internal val CalendarDay.xiShenText: String? get() = xishenfwStr

internal val CalendarDay.guiShenText: String? get() = guishenfwStr

internal val CalendarDay.shengMenText: String? get() = shengmenfwStr

/** What the day suits. */
internal val CalendarDay.luckDayInfo get() = yidata

/** The weather module. */
internal val ServiceLocator.weatherService get() = getWeatherProvider()

/**
 * Passes context and code straight to getWeatherIcon and returns its result.
 */
internal fun WeatherProvider.getCityIndex(context: Context, code: Int) = getWeatherIcon(context, code)

/**
 * A getter, so navigator() runs on every read and nothing is cached.
 */
internal val ServiceLocator.navigator get() = navigator()
