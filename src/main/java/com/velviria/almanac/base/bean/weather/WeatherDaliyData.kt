package com.velviria.almanac.base.bean.weather

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy

/** The weather service's daily forecast answer: one result per city asked, each with its days. */
class WeatherDaliyData(val results: List<Results>? = null) {
    class Results(val daily: List<WeatherDaliy>? = null)
}
