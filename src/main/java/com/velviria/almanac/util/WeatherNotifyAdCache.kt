/*
 * Stores and loads the weather-notification ad list as JSON under the "weather_notify_ad" key in
 * KvStore.
 */
package com.velviria.almanac.util

import app.util3.KvStore
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.util.res.GsonUtils
import oms.mmc.repository.dto.model.AdContentModel

object WeatherNotifyAdCache {

    @JvmStatic
    fun getWeatherNotifyAds(): ArrayList<AdContentModel>? {
        // The TypeToken keeps the generic element type, so Gson builds AdContentModel objects
        // rather than untyped maps.
        val weatherNotifyAd = KvStore.getString("weather_notify_ad")
        return GsonUtils.fromJson<ArrayList<AdContentModel>>(
                weatherNotifyAd,
                object : TypeToken<ArrayList<AdContentModel?>?>() {}.getType())
    }

    @JvmStatic
    fun saveWeatherNotifyAds(weatherNotifyAd: ArrayList<AdContentModel>?) {
        val weatherNotifyAdJson = weatherNotifyAd?.toJsonString()
        KvStore.putValue("weather_notify_ad", weatherNotifyAdJson)
    }
}
