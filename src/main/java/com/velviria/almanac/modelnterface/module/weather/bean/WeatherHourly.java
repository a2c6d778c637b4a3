package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** An hour's forecast: its time, weather text and code, °C. */
public class WeatherHourly implements Serializable {
    @Expose public String time;
    @Expose public String text;
    @Expose public String code;
    @Expose public String temperature;
}
