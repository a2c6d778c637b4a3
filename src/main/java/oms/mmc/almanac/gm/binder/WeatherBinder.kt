/*
 * Binds a WeatherItem to a weather card that shows current conditions, a today/tomorrow summary
 * with icons, the maximum and minimum temperature over the first 24 hours, and an hourly forecast
 * chart. bindView fills the views from the item, hooks the scroll view so the chart follows its
 * horizontal offset, and wires the "more" link to open the weather page.
 */
package oms.mmc.almanac.gm.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow

import app.almanac.adapter.ViewBindingAdapter2

import weather.CalendarRouter

import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderWeatherBinding

import service.ServiceLocator

class WeatherBinder :
    ViewBindingAdapter2<WeatherBinder.WeatherItem, AlcCnBinderWeatherBinding>() {

    /**
     * Carries the four weather parts for one card; each part is optional and defaults to null.
     */
    class WeatherItem(
        val now: WeatherNow? = null,
        val hourly: List<WeatherHourly>? = null,
        val today: WeatherDaliy? = null,
        val tomorrow: WeatherDaliy? = null
    )

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlcCnBinderWeatherBinding {
        return AlcCnBinderWeatherBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: AlcCnBinderWeatherBinding,
        item: WeatherItem,
        holder: RecyclerHolder
    ) {
        val now = item.now
        binding.apply {
            tvTemperature.text = "${now?.temperature}℃"
            tvWeather.text = now?.text
            tvFeel.text = "体感${now?.feels_like}℃"
            tvHumidity.text = "湿度${now?.humidity}%"
            tvWind.text = "${now?.wind_direction}风${now?.wind_scale}级"

            tvTodayWeatherName.text = item.today?.text_day
            tvTodayTemp.text = "${item.today?.low}~${item.today?.high}°C"
            tvTomorrowWeatherName.text = item.tomorrow?.text_day
            tvTomorrowTemp.text = "${item.tomorrow?.low}~${item.tomorrow?.high}°C"
            ivTodayIcon.setImageResource(
                ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(
                    holder.context,
                    (item.today?.code_day?.toInt()) ?: 0
                )
            )
            ivTomorrowIcon.setImageResource(
                ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(
                    holder.context,
                    (item.tomorrow?.code_day?.toInt()) ?: 0
                )
            )
            // Copying into a new list means the trim below takes a subList view of this copy
            // rather than of item.hourly.
            var softHoursList: MutableList<WeatherHourly> = mutableListOf()
            item.hourly?.let {
                softHoursList.addAll(it)
            }
            // Only the first 24 hours count for the max/min temperature
            if (softHoursList.size > 24) {
                softHoursList = softHoursList.subList(0, 24)
            }
            // With no hourly data, the max/min labels, chart and scroll listener are left as they
            // are.
            if (softHoursList.size > 0) {
                alcMaxTempTv.text = "${findMaxTemp(softHoursList)}°C"
                alcMinTempTv.text = "${findMinTemp(softHoursList)}°C"

                // The chart receives the full hourly list, not the 24-entry slice, with the first
                // entry's time as its start.
                alcDayForecast.setForecastData(
                    item.hourly,
                    item.hourly?.get(0)?.time
                )
                scrollView.setOnScrollerChange { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    syncForecastScroll(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
                }
            }

            tvMore.setOnClickListener {
                openWeatherPage(holder, it)
            }
        }
    }

    private fun syncForecastScroll(
        binding: AlcCnBinderWeatherBinding,
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Only the horizontal offset is forwarded, so the chart's position follows the scroll
        // view's scrollX.
        binding.alcDayForecast.setMoveX(scrollX)
    }

    private fun findMaxTemp(list: List<WeatherHourly>): Int {
        // Missing or non-numeric temperatures rank as Int.MIN_VALUE and so never win; e.g. "12",
        // "x", "15" gives 15. If none parse, the chosen entry yields 0.
        return list.maxBy {
            it.temperature?.toIntOrNull() ?: Int.MIN_VALUE
        }.temperature?.toIntOrNull() ?: 0
    }

    private fun findMinTemp(list: List<WeatherHourly>): Int {
        // This mirrors findMaxTemp with Int.MAX_VALUE, so "12", "x", "15" gives 12.
        return list.minBy {
            it.temperature?.toIntOrNull() ?: Int.MAX_VALUE
        }.temperature?.toIntOrNull() ?: 0
    }

    private fun openWeatherPage(holder: RecyclerHolder, view: View) {
        // The clicked view is unused; the route only needs the holder's context.
        CalendarRouter.openWeather(holder.context)
    }
}
