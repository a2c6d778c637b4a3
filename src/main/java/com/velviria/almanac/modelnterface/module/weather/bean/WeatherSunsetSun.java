/*
 * Gson fills the three fields from same-named JSON keys; the times stay unparsed strings.
 */
package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A day's sunrise and sunset times. */
public class WeatherSunsetSun implements Serializable {
    @Expose public String date;
    @Expose public String sunrise;
    @Expose public String sunset;
}
