/*
 * Handles the result of the city search started by WeatherViewModel and reports back to that
 * model. An error, or a null or empty list, calls pullErrorConsumer. Otherwise the first city is
 * converted, saved as the location city and posted to locateCity.
 */
package com.velviria.almanac.weather.vm

import android.content.Context
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity
import app.weather.listener.CitySearchListener
import app.weather2.WeatherCityCache
import error.ErrorInfo
import weather.LocationWeatherHelper

class SearchCityCallback(context: Context, model: WeatherViewModel) : CitySearchListener {

    private val context: Context
    private val model: WeatherViewModel

    override fun onError(error: ErrorInfo) {
        model.pullErrorConsumer()
    }

    override fun onCitiesFound(cities: MutableList<WeatherSearchCity>?) {
        if (null == cities || cities.isEmpty()) {
            model.pullErrorConsumer()
        } else {
            val info = LocationWeatherHelper.toCityInfo(cities[0])
            WeatherCityCache.saveLocationCity(context, info)
            // LiveData.setValue must run on the main thread.
            model.locateCity.value = info
        }
    }

    init {
        this.context = context
        this.model = model
    }
}
