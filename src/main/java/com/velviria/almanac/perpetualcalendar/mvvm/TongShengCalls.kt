package com.velviria.almanac.perpetualcalendar.mvvm

import account.RecordModelCache
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import com.velviria.almanac.base.algorithmic.FeiXingHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.util.ApiRequests
import oms.mmc.repository.dto.model.AdDataModel
import service.ServiceLocator
import java.util.Calendar

/*
 * The Tong Sheng tab's view model calls the build's classes by the names below (it imports them under the names
 * it gives them): each hands on to the member that does the work.
 */

/** The records: the current record. */
internal fun RecordModelCache.getArchivesLiveData() = recordLiveData

/** The module settings: which of the day's sections the almanac settings show. */
internal fun ServiceLocator.getSettingsConfig() = getAlmanacConfig()

/** The content blocks of a page (its business id). */
internal fun ApiClient.requestAdData(businessId: String, consumer: (AdDataModel?) -> Unit) = loadAdPage(businessId, consumer)

/** The festivals of the week that holds the day. */
internal fun FestivalHelper.getFeastsOfWeek(calendar: Calendar) = getWeeklyFeasts(calendar)

/** The language the API answers in. */
internal fun ApiRequests.getLanguage() = getLanguageCode()

/** The flying-star chart of the day's double hour (hour true) or of the day. */
internal fun FeiXingHelper.getFeiXingYMD(calendar: Calendar, hour: Boolean): Array<IntArray> = getJieQiGrid(calendar, hour)

/** Shows the picker at the day. */
internal fun DatePickerDialog.setCurrentDate(calendar: Calendar?) = showAt(calendar)

/** The day picked: the picker's type (solar or lunar), date and time. */
internal fun CalendarUtils.toCalendar(type: Int, year: Int, month: Int, day: Int, hour: Int, hourType: Int, hourStr: String?) =
    buildCalendar(type, year, month, day, hour, hourType, hourStr)
