/*
 * Implements NoteNavigator for the note module: it builds note intents, reads and writes note
 * records through JishiDBUtils, and turns those records into a reminder card for a picked day.
 * loadDayData chooses between two card builders depending on whether the picked moment falls on an
 * earlier day. The refresh path first advances every past alert with advanceAlertTime, saves it,
 * and re-reads all notes before building the card. Alert times are stored in seconds and compared
 * in milliseconds against GMT+8 days. setItems and parseKey use the context kept by init, so init
 * must run before them.
 */
package com.velviria.almanac.note

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.velviria.almanac.base.bean.CalendarCardBean
import com.velviria.almanac.base.bean.CalendarCardBean.CalendarCardKind
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteStatus
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteType
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.RepeatType
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.note.activity.RichengActivity
import com.velviria.almanac.note.util.JishiDBUtils
import com.velviria.almanac.note.util.NoteIntentUtils
import almanac.note.NoteNavigator
import app.almanac.display.DateUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

/**
 * ARouter registers this class under this path so callers can look it up as the navigator service.
 */
@Route(path = "/note/service/main")
class NoteServiceImpl : NoteNavigator {


    /**
     * Set only by init. setItems and parseKey pass it to JishiDBUtils, so it stays null until init
     * has run.
     */
    private var context: Context? = null
    override fun init(context: Context) {
        this.context = context
    }


    override fun getNoteIntent(context: Context?, noteType: NoteType?): Intent {
        return NoteIntentUtils.getIntentByNoteType(context, noteType)
    }

    override fun <T : Serializable> loadDayData(context: Context?, pickedCalendar: Calendar?): T? {
        return pickedCalendar?.run {
            val nowCalendar = Calendar.getInstance()
            // A moment earlier than now but still today takes the refresh branch; only earlier
            // days get the due card. A null pickedCalendar returns null.
            if (timeInMillis < nowCalendar.timeInMillis && !DateUtils.isToday(this)) {
                //小于今天达到标记时间之后的，显示往期记事
                buildDueCard(context, pickedCalendar)
            } else {
                //标记到今天达到标记时间的，计算下一次的标记时间
                buildRefreshedCard(context, pickedCalendar)
            }
        }
    }


    override fun loadDayItems(context: Context?, dayCalendar: Calendar?): List<*> {
        //加载每天的项目数据
        val dbUtil = JishiDBUtils.getInstance(context)
        var dbJishiList = dbUtil.allJishi
        val nowSeconds = Calendar.getInstance().timeInMillis / 1000
        var needUpdate = false
        // Each past alert is advanced and saved one at a time. For a one-time note the alert time
        // is written back unchanged and only its status becomes complete, so it is saved again on
        // every call.
        for (item in dbJishiList) {
            if (nowSeconds > item.alertTime) {// 预先更新闹钟设置
                // 过期提醒计算下次闹铃
                dbUtil.updateJishi(advanceAlertTime(item))
                needUpdate = true

            }
        }
        if (needUpdate) {
            // The old list is cleared and replaced by a fresh read, so the returned items carry
            // the saved alert times.
            dbJishiList.clear()
            dbJishiList = dbUtil.allJishi
        }
        return dbJishiList
    }


    override fun setItems(itemList: List<Serializable>?) {
        val dbUtil = JishiDBUtils.getInstance(context)
        // Unchecked cast: the elements are assumed to be JishiMap records.
        dbUtil.saveJishiList(itemList as List<JishiMap>)
    }

    override fun parseKey(key: String?): Any? {
        val dbUtil = JishiDBUtils.getInstance(context)
       return dbUtil.findByKey(key)
    }

    override fun getTargetClass(): Class<*> {
        return RichengActivity::class.java!!
    }

    private fun <T : Serializable> buildDueCard(context: Context?, pickedCalendar: Calendar): T? {
        val dbUtil = JishiDBUtils.getInstance(context)
        // Reads the reminder list rather than all notes, and returns null when that list is empty,
        // unlike buildRefreshedCard.
        val list = dbUtil.remindList
        if (list != null && list.size > 0) {
            val card = CalendarCardBean()
            card.id = CalendarCardBean.REMIND
            val arrayList: MutableList<CalendarCardKind> = ArrayList()
            for (jishiMap in list) {
                // Alert seconds are multiplied by 1000 to compare with the picked time in
                // milliseconds.
                if (DateUtils.isSameDayGmt8(jishiMap.alertTime*1000,pickedCalendar.timeInMillis)) {
                    val kind = CalendarCardKind()
                    kind.content = jishiMap.content
                    kind.time = jishiMap.alertTime
                    kind.timeStr = DateUtils.formatTimestamp(kind.time,"HH:mm")
                    kind.data = jishiMap
                    kind.brith = jishiMap.type == NoteType.BIRTH.ordinal
                    kind.type = card.id
                    arrayList.add(kind)
                    // Collects at most three entries: once the third same-day item is added,
                    // control falls through to the break.
                    if (arrayList.size < 3) {
                        continue
                    }
                }else if(pickedCalendar. timeInMillis<=jishiMap.alertTime*1000){
                    continue
                }
                break
            }
            card.datas = arrayList

            // Unchecked cast to the caller's T.
            return card as T?
        }
        return null
    }

    /**
     * 创建日历
     */
    private fun <T : Serializable> buildRefreshedCard(context: Context?, calendar: Calendar): T? {
        // 构造数据
        val dbUtil = JishiDBUtils.getInstance(context)
        // Same refresh as loadDayItems, so the card is built from alert times that have already
        // moved past now.
        var list = dbUtil.allJishi
        val nowSeconds = Calendar.getInstance().timeInMillis / 1000
        var needUpdate = false
        for (item in list) {
            if (nowSeconds > item.alertTime) {// 预先更新闹钟设置
                // 过期提醒计算下次闹铃
                dbUtil.updateJishi(advanceAlertTime(item))
                needUpdate = true

            }
        }
        if (needUpdate) {
            list.clear()
            list = dbUtil.allJishi
        }
        val card = CalendarCardBean()
        card.id = CalendarCardBean.REMIND
        // The card is returned even when there are no notes, with datas left unset.
        if (list != null && list.size != 0) {
            val arrayList: MutableList<CalendarCardKind> = ArrayList()
            val gson = Gson()
            var i = 0
            // Stops at three entries or at the first item on another day whose alert is later than
            // the picked time; items on earlier days are skipped.
            while (i < list.size && arrayList.size < 3) {
                val jishiMap = list[i]
                if (DateUtils.isSameDayGmt8(jishiMap.alertTime*1000,calendar.timeInMillis)) {
                    val kind = CalendarCardKind()
                    kind.content = jishiMap.content
                    kind.time = jishiMap.alertTime
                    kind.timeStr = DateUtils.formatTimestamp(kind.time,"HH:mm")
                    kind.data = jishiMap
                    kind.brith = jishiMap.type == NoteType.BIRTH.ordinal
                    kind.type = card.id
                    arrayList.add(kind)
                }else if(jishiMap.alertTime*1000>calendar.timeInMillis){
                    break
                }
                i++
            }
            card.datas = arrayList
        }
        return card as T?
    }


    /**
     * Alert times are stored in seconds. DAY moves the alert to the next same clock time after now.
     * For example, 08:00 on Mar 1 with now Mar 5 09:00 becomes Mar 6 08:00. Any other repeat type only
     * changes year and month fields, so the day of month and time are kept.
     */
    fun advanceAlertTime(jishiMap:JishiMap) :JishiMap{
        val nowCalendar = Calendar.getInstance()
        val timeSeconds = jishiMap.alertTime
        val repeatType = jishiMap.repeatType
        val alertCalendar = Calendar.getInstance()
        alertCalendar.timeInMillis = timeSeconds * 1000
        // Repeat types are compared by enum ordinal, which is how they are stored in each record.
        if (repeatType == RepeatType.DAY.ordinal) {
            alertCalendar[Calendar.YEAR] = nowCalendar[Calendar.YEAR]
            alertCalendar[Calendar.MONTH] = nowCalendar[Calendar.MONTH]
            alertCalendar[Calendar.DAY_OF_MONTH] = nowCalendar[Calendar.DAY_OF_MONTH]
            if (!alertCalendar.after(nowCalendar)) alertCalendar.add(Calendar.DAY_OF_MONTH, 1)
        } else if (repeatType == RepeatType.WEEK.ordinal) {
            alertCalendar[Calendar.YEAR] = nowCalendar[Calendar.YEAR]
            alertCalendar[Calendar.MONTH] = nowCalendar[Calendar.MONTH]
            // Takes now's year and month, keeps the alert's day, then adds weeks until it is after
            // now. For example, alert Jan 10 with now Mar 20 becomes Mar 24.
            while (!alertCalendar.after(nowCalendar)) alertCalendar.add(Calendar.WEEK_OF_MONTH, 1)
        } else if (repeatType == RepeatType.MONTH.ordinal) {
            alertCalendar[Calendar.YEAR] = nowCalendar[Calendar.YEAR]
            alertCalendar[Calendar.MONTH] = nowCalendar[Calendar.MONTH]
            // For example, with an alert on Jan 15 at 08:00 and now Mar 20, setting the month
            // gives Mar 15 at 08:00, which is not after now, so the alert becomes Apr 15 at 08:00.
            if (!alertCalendar.after(nowCalendar)) alertCalendar.add(Calendar.MONTH, 1)
        } else if (repeatType == RepeatType.YEAR.ordinal) {
            alertCalendar[Calendar.YEAR] = nowCalendar[Calendar.YEAR]
            // For example, with an alert on Jun 1 of an earlier year and now Aug 1, setting the
            // year gives Jun 1 of this year, which is not after now, so the alert moves to Jun 1
            // next year.
            if (!alertCalendar.after(nowCalendar)) alertCalendar.add(Calendar.YEAR, 1)
        } else if (repeatType == RepeatType.ONES.ordinal) {
            // The calendar is not changed here, so the same seconds are written back below.
            jishiMap.status=NoteStatus.COMPLETE.ordinal
            // 如果是单次闹钟就不需要重设闹铃

        }
        // Any repeat value not matched above also leaves the alert time unchanged.
        jishiMap.alertTime=alertCalendar.timeInMillis / 1000
        return jishiMap

    }
}
