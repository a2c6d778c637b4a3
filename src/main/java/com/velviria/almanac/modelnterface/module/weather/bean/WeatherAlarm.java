package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A weather warning: its title, type, level, description and time of issue. */
public class WeatherAlarm implements Serializable {
    @Expose public String title;
    @Expose public String type;
    @Expose public String level;
    @Expose public String description;
    @Expose public String pub_date;
}
