package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/** The air now: per city asked, the city's air quality index and its word. */
public class WeatherAirNowData implements Serializable {
    @Expose public List<Results> results;

    public static class Results implements Serializable {
        @Expose public WeatherAir air;

        public static class WeatherAir implements Serializable {
            @Expose public City city;
        }

        public static class City implements Serializable {
            @Expose public String aqi;
            @Expose public String quality;
        }
    }
}
