package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** The weather now: its text and code, temperature and feel (°C), humidity (%), wind, visibility, pressure. */
public class WeatherNow implements Serializable {
    @Expose public String text;
    @Expose public String code;
    @Expose public String temperature;
    @Expose public String feels_like;
    @Expose public String humidity;
    @Expose public String wind_direction;
    @Expose public String wind_scale;
    @Expose public String wind_speed;
    @Expose public String visibility;
    @Expose public String pressure;
}
