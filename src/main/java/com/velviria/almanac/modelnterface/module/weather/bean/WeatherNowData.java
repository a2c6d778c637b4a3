package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/** The weather service's answer for the weather now: one result per city asked. */
public class WeatherNowData implements Serializable {
    @Expose public List<Results> results;

    public static class Results implements Serializable {
        @Expose public WeatherNow now;
    }
}
