package com.velviria.almanac.manager

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo

/**
 * The city the user last picked or was located in, shared across the app: the city picker sets it and
 * the calendar tab, its style preview and the Tong Sheng tab follow it to show that city's weather.
 * Each caller names the one live value its own way.
 */
object CityManager {

    private val city = MutableLiveData<CityInfo>()

    val instance: CityManager
        get() = this

    fun getLiveData(): MutableLiveData<CityInfo> = city

    fun getCityLiveData(): MutableLiveData<CityInfo> = city

    fun getCityData(): MutableLiveData<CityInfo> = city

    fun cityData(): MutableLiveData<CityInfo> = city
}
