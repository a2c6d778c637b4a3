/*
 * Shows a weather block in a multitype list. onCreateViewHolder inflates the block with a
 * horizontal RecyclerView backed by a DailyWeatherAdapter. onBindViewHolder passes the item's
 * daily forecasts to that adapter and makes the whole block open the weather page. Of the Item
 * fields, binding reads only data. For each day the inner adapter shows a "today" or weekday
 * label, the high/low temperature and the night-condition icon.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockWeatherBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarItemWeatherBinding
import com.velviria.almanac.util.res.ResourceHelper
import app.nav.ModuleNavigator
import service.ServiceLocator
import java.util.Calendar
import java.util.Date

class WeatherBlockBinder : ItemViewBinder<WeatherBlockBinder.Item, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        val binding = holder.binding as CalendarBlockWeatherBinding
        (binding.rvWeather.adapter as DailyWeatherAdapter?)?.resetNotify(item.data)

        // Tapping anywhere on the block logs an analytics event with its source, then opens the
        // weather page, using the view's context as the activity.
        holder.itemView.setOnClick { v ->
            AnalyticsEvents.onEventWithSource(v.context, "V543_wannianli_weather", "更多天气预报")
            ModuleNavigator.openWeatherPage(v.context as FragmentActivity)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return CalendarBlockWeatherBinding.inflate(inflater, parent, false).apply {
            rvWeather.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            rvWeather.adapter = DailyWeatherAdapter()
        }.let { RecyclerHolder(it) }
    }

    private val weekNames = ResourceHelper.getStringArray(R.array.almanac_week_weather)

    data class Item(var status: LoadingState, var msg: String? = null, var data: List<WeatherDaliy>? = null)

    private inner class DailyWeatherAdapter : BaseRecyclerAdapter<WeatherDaliy>() {

        override fun onBindViewHolder(holder: RecyclerHolder, bean: WeatherDaliy) {
            val cal = Calendar.getInstance()
            val date: Date? = bean.date.parseDate("yyyy-MM-dd")

            // When the date string doesn't parse, cal keeps the current time, so that row is
            // labeled as today.
            if (date != null) {
                cal.time = date
            }
            val currentData = Calendar.getInstance()
            val weekTitle = if (DateUtils.isSameDay(currentData, cal)) {
                ResourceHelper.getString(R.string.almanac_yueli_today)
            } else {
                weekNames[cal[Calendar.DAY_OF_WEEK] - 1]
            }
            (holder.binding as CalendarItemWeatherBinding).apply {
                tvTitle.text = weekTitle

                // A high of "28" and a low of "19" give "28°/19°".
                tvTemperature.text = bean.high + "°/" + bean.low + "°"

                // The icon comes from the night condition code, parsed as an integer.
                ivIcon.setImageResource(
                        ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(holder.context, Integer.parseInt(bean.code_night)))

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = CalendarItemWeatherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RecyclerHolder(binding = binding)
        }
    }

}
