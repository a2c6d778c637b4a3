/*
 * Renders the calendar's reminder block: a row of four add-buttons above a nested list of upcoming
 * entries. The nested list is built once per holder, with one binder per entry class: JishiMap
 * notes, SubscribeColumnBean habits and AlmanacData solar terms. Each outer bind only swaps in
 * Item.remindList. Each inner binder paints a tinted label and a one-line description with a
 * relative day such as 今天 or N天后, and routes taps to note, habit or festival screens. Entries with
 * id -1 or columnId "example" get an extra right-hand drawable and open the add-note flow instead.
 */
package almanac.home

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.isBefore
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.startOfDay
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteType
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockRemindBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockRemindItemBinding
import com.velviria.almanac.util.res.ResourceHelper

import analytics2.AnalyticsEvents
import app.nav.ModuleRouter
import share.ShareRouter
import note.AlmanacRouter
import app.almanac.display.DateUtils

import java.util.Calendar

import kotlin.math.max

import oms.mmc.app.almanac.ui.note.userhabit.common.bean.SubscribeColumnBean

class RemindBlockAdapter :
    ItemViewBinder<RemindBlockAdapter.Item, RecyclerHolder>() {

    /**
     * A null remindList is shown as an empty list. The calendar field is not read by this binder.
     */
    data class Item(
        var calendar: Calendar? = null,
        var remindList: List<Any>? = null
    )

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val binding = CalendarBlockRemindBinding.inflate(inflater, parent, false)
        /**
         * Nested scrolling is turned off so the inner list does not take scroll gestures from the
         * outer page.
         */
        binding.rvRecord.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvRecord.isNestedScrollingEnabled = false
        /**
         * Registered once per holder, not per bind. Every element of remindList must be one of
         * these three classes to have a binder.
         */
        val adapter = MultiTypeAdapter().apply {
            register(JishiMap::class.java, JishiRemindAdapter())
            register(SubscribeColumnBean::class.java, HabitRemindAdapter())
            register(AlmanacData::class.java, JieqiRemindAdapter())
        }
        binding.rvRecord.adapter = adapter
        return RecyclerHolder(binding)
    }

    private inner class HabitRemindAdapter :
        ItemViewBinder<SubscribeColumnBean, RecyclerHolder>() {

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(CalendarBlockRemindItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: SubscribeColumnBean) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            binding.tvLabel.text = holder.getString(R.string.calendar_remind_habit)
            // mutate() keeps the tint from spreading to other views that share the same background
            // drawable.
            binding.tvLabel.background?.mutate()?.setTint(Color.parseColor("#4FAEAB"))
            // The drawable is cleared explicitly for real columns because the view may be recycled
            // from an example row.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.columnId == "example") R.mipmap.calendar_block_yunshi_demo else 0, 0)
            // Cleared first because the lines below append, and a recycled view would still hold
            // the previous text.
            binding.tvRecord.text = ""

            // defaultTime is treated as seconds. For example, 3600 becomes 3,600,000 ms before it
            // is formatted as HH:mm.
            val timeMills = item.defaultTime * 1000
            binding.tvRecord.appendAbsoluteSize(
                timeMills.formatMillis("HH:mm"),
                Color.parseColor("#E04F4C")
            )
            binding.tvRecord.append(" ${item.title}")
            holder.itemView.setOnClick {
                // The example column starts the add-note flow with 4. Real columns open the
                // subscribed column screen.
                if (item.columnId == "example") {
                    AlmanacRouter.addNote(it.context, 4)
                } else {
                    ShareRouter.openSubscribeColumn(it.context, item, "万年历-记事提醒卡片")
                }
            }
        }
    }

    private inner class JieqiRemindAdapter :
        ItemViewBinder<AlmanacData, RecyclerHolder>() {

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(CalendarBlockRemindItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacData) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            binding.tvLabel.text = holder.getString(R.string.almanac_setting_jieqi_day)
            binding.tvLabel.background?.mutate()?.setTint(Color.parseColor("#557BD4"))
            // Resets any drawable left on a recycled view.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            val festivalName = FestivalHelper.getSolarTermName(item.jieqi)
            // The difference is absolute. 0 prints 今天, and for example 3 prints 3天后.
            val offsetDays = DateUtils.absDaysBetween(Calendar.getInstance(), item.solar)
            val offsetName = if (offsetDays == 0) "今天" else "${offsetDays}天后"
            binding.tvRecord.text = "${offsetName}是${festivalName}"

            holder.itemView.setOnClick {
                // max(0, …) clamps a negative jieqi index to the first id in alc_jieqi_id.
                val event = ResourceHelper.getStringArray(R.array.alc_jieqi_id)[max(0, item.jieqi)]
                ModuleRouter.openFestivalByName(it.context, event, item.solar.timeInMillis)
            }
        }
    }

    private inner class JishiRemindAdapter :
        ItemViewBinder<JishiMap, RecyclerHolder>() {

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(CalendarBlockRemindItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: JishiMap) {
            val binding = holder.binding as CalendarBlockRemindItemBinding
            binding.tvLabel.text = noteTypeName(item.type)
            binding.tvLabel.background?.mutate()?.setTint(noteTypeColor(item.type))
            // Entries with id -1 get the extra drawable. All others clear it, in case the view is
            // recycled.
            binding.tvRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.id == -1) R.mipmap.calendar_block_yunshi_demo else 0, 0)
            binding.tvRecord.text = ""

            // startTime is in seconds. birthCalendar holds the entry's start moment in both
            // branches, not only for birthdays.
            val timeMills = item.startTime * 1000
            var offsetName: String
            val birthCalendar = Calendar.getInstance()
            birthCalendar.timeInMillis = timeMills

            if (item.type == NoteType.BIRTH.ordinal) {
                val now = Calendar.getInstance()
                // Signed difference. 0 and 1 become 今天 and 明天, and larger values become N天后.
                // Negative values mean the date has passed, so the next birthday is computed
                // instead.
                val offsetDays = DateUtils.daysBetween(birthCalendar, now)
                val yearSteps = 4
                offsetName = when {
                    // 当天
                    offsetDays == 0 -> "今天"
                    // 明天
                    offsetDays == 1 -> "明天"
                    // 两天及以上，展示x天后
                    offsetDays > 1 -> holder.getString(R.string.calendar_offset_days, offsetDays)
                    else -> {
                        // 日期已过，顺延到下一次生日
                        val isNowLeap = now[Calendar.YEAR] % 4 == 0
                        // A year counts as leap here whenever it is divisible by 4.
                        val isBirthLeap = birthCalendar[Calendar.YEAR] % 4 == 0
                        val isLeapDay = isBirthLeap && birthCalendar[Calendar.MONTH] == Calendar.FEBRUARY && birthCalendar[Calendar.DAY_OF_MONTH] == 29
                        if (isLeapDay) {
                            // 2月29日的生日放到下一个闰年
                            birthCalendar.set(Calendar.YEAR, now[Calendar.YEAR] + (4 - now[Calendar.YEAR] % 4) % 4)
                            birthCalendar.set(Calendar.MONTH, Calendar.FEBRUARY)
                            birthCalendar.set(Calendar.DAY_OF_MONTH, 29)
                        } else {
                            // Any other birthday keeps its month and day, moved into the current
                            // year.
                            birthCalendar.set(Calendar.YEAR, now[Calendar.YEAR])
                        }
                        // If that date is still before today's start, it is pushed forward. A 29
                        // February birthday moves 4 years when this year is leap (2024 to 2028),
                        // and any other birthday moves 1 year. When this year is not leap, a 29
                        // February date was already set to a later year, so no step is added.
                        if (birthCalendar.isBefore(now.startOfDay())) {
                            birthCalendar.add(Calendar.YEAR, if (isNowLeap && isLeapDay) yearSteps else 1)
                        }
                        "${DateUtils.absDaysBetween(birthCalendar, now)}天后"
                    }
                }
                binding.tvRecord.text = "${offsetName}是${item.content}生日"
            } else {
                // Non-birthday entries use the absolute day distance. 0 and 1 show 今天 or 明天 with
                // HH:mm, and anything else shows the full date and time.
                val offsetDays = DateUtils.absDaysBetween(Calendar.getInstance(), birthCalendar)
                offsetName = when (offsetDays) {
                    0 -> "今天" + timeMills.formatMillis("HH:mm")
                    1 -> "明天" + timeMills.formatMillis("HH:mm")
                    else -> timeMills.formatMillis("yyyy-MM-dd HH:mm")
                }
                // The time part goes through appendAbsoluteSize with a fixed highlight colour. The
                // content follows as plain text.
                binding.tvRecord.appendAbsoluteSize(
                    offsetName,
                    Color.parseColor("#E04F4C")
                )
                binding.tvRecord.append(" ${item.content}")
            }
            // id -1 starts the add-note flow with 2. Real entries open the note with its startTime
            // in seconds and a flag saying whether it is a birthday.
            holder.itemView.setOnClick {
                val isBirth = item.type == NoteType.BIRTH.ordinal
                if (item.id == -1) {
                    AlmanacRouter.addNote(it.context, 2)
                } else {
                    AlmanacRouter.openNote(
                        it.context,
                        item,
                        item.startTime,
                        false,
                        isBirth
                    )
                }
            }
        }
    }

    /**
     * Birthdays get one label tint, and every other note type gets a second one.
     */
    @ColorInt
    fun noteTypeColor(type: Int): Int = if (type == NoteType.BIRTH.ordinal) {
        Color.parseColor("#F9B145")
    } else {
        Color.parseColor("#D55232")
    }

    /**
     * Same split as noteTypeColor: 生日 for birthdays, 提醒 for every other type.
     */
    fun noteTypeName(type: Int): String = if (type == NoteType.BIRTH.ordinal) {
        "生日"
    } else {
        "提醒"
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: Item
    ) {
        val binding = holder.binding as CalendarBlockRemindBinding
        // Each button logs an analytics event under the same event id with its own source label,
        // then routes to its add flow.
        binding.btnItinerary.setOnClick {
            AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_jishi", "添加提醒")
            // addRemind needs an Activity, so this cast fails if the block is inflated with a
            // non-Activity context.
            AlmanacRouter.addRemind(binding.root.context as Activity)
        }
        binding.btnRecord.setOnClick {
            AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_jishi", "添加记事")
            AlmanacRouter.addNote(binding.root.context, 2)
        }
        binding.btnBirthday.setOnClick {
            AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_jishi", "添加生日")
            AlmanacRouter.addBirthday(binding.root.context, true)
        }
        binding.btnHabit.setOnClick {
            AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_jishi", "添加每日习惯")
            AlmanacRouter.addHabit(binding.root.context)
        }
        // Replaces the whole nested list and notifies a full data change. The adapter comes from
        // onCreateViewHolder, so registrations are kept across binds.
        val adapter = binding.rvRecord.adapter as MultiTypeAdapter?
        adapter?.items = item.remindList ?: arrayListOf()
        adapter?.notifyDataSetChanged()
    }
}
