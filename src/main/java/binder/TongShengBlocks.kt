package binder

import almanac.home.FestivalBlockBinder
import almanac.home.HorizontalImageAdBlock
import almanac.home.MonthBlockBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import decor.DPDecor
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.Calendar

/*
 * The Tong Sheng tab's rows and their items, under the names the tab gives them. The month, lunar day, festival and
 * page rows are drawn by the calendar tab's binders (almanac.home), to which these hand on.
 */

/** The month block: the calendar tab's month view, the tab's first row. */
class MonthViewBinder(binding: CalendarBlockMonthBinding) : ItemViewBinder<MonthViewBinder.Item, RecyclerHolder>() {

    private val block = MonthBlockBinder(binding)

    class Item

    /** Shows the month of the day in the mode; a day picked in the month goes to [valueChanged]. */
    fun setup(calendar: Calendar, decor: DPDecor, mode: CalendarMode?, valueChanged: (Calendar, Boolean, DateJumpAction?) -> Unit) =
        block.bind(calendar, decor, mode, valueChanged)

    fun selectDate(calendar: Calendar) = block.setSelectedDate(calendar)

    fun setCalendarMode(mode: CalendarMode) = block.setCalendarMode(mode)

    fun refresh() = block.refresh()

    /** A calendar setting switched (null: all of them read again). */
    fun onSettingChanged(key: String?, enable: Boolean) = block.applySetting(key, enable)

    /** The week head changed: the week labels are drawn again. */
    fun refreshWeek() = block.resetToToday()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = block.onCreateViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) = block.onBindViewHolder(holder, MonthBlockBinder.MonthBlockItem())
}

/** The lunar day row's item: the day and the calendar mode it is shown in. */
class LunarDayBinder {
    class Item(val data: AlmanacData) {
        private var mode: CalendarMode = CalendarMode.TraditionalMode

        fun setMode(mode: CalendarMode) {
            this.mode = mode
        }
    }
}

/** The remind row's item: the day whose reminders it lists. */
class RemindBinder {
    class Item(val calendar: Calendar)
}

/** The week's festivals row's item. */
class FestivalBinder {
    class Item {
        private var feasts: List<NewFeast>? = null

        fun setFeasts(feasts: List<NewFeast>) {
            this.feasts = feasts
        }
    }
}

/** The lunar day card: the calendar tab's card (this tab shows no city nor weather on it). */
class LunarBinder : ItemViewBinder<LunarBinder.Item, RecyclerHolder>() {
    class Item(val data: AlmanacData, val mode: CalendarMode = CalendarMode.TraditionalMode)

    private val card = almanac.home.LunarDayBinder({ "" }, { null })

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = card.onCreateViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) =
        card.onBindViewHolder(holder, almanac.home.LunarDayBinder.Item(item.data, item.mode))
}

/** The week's festivals: the calendar tab's festival block. */
class WeekFestivalBinder : ItemViewBinder<WeekFestivalBinder.Item, RecyclerHolder>() {
    class Item(val feasts: List<NewFeast>)

    private val block = FestivalBlockBinder()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = block.onCreateViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) =
        block.onBindViewHolder(holder, FestivalBlockBinder.Item(item.feasts.toMutableList()))
}

/** A content block of the page: the calendar tab's row of pictures. */
class PageBlockBinder : ItemViewBinder<PageBlockBinder.Item, RecyclerHolder>() {
    class Item(val block: AdBlockModel)

    private val row = HorizontalImageAdBlock(getDefaultPageConfig())

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = row.onCreateViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) = row.onBindViewHolder(holder, item.block)
}
