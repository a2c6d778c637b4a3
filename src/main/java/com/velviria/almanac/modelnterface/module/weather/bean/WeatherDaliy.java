package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A day's forecast: its date, day and night weather (text and code), highest and lowest °C, humidity. */
public class WeatherDaliy implements Serializable {
    @Expose public String date;
    @Expose public String text_day;
    @Expose public String code_day;
    @Expose public String text_night;
    @Expose public String code_night;
    @Expose public String high;
    @Expose public String low;
    @Expose public String humidity;
}
