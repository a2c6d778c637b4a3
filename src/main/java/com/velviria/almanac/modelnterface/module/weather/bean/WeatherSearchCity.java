package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A city found by name: its id, name and path ("country,province,city"). */
public class WeatherSearchCity implements Serializable {
    @Expose public String id;
    @Expose public String name;
    @Expose public String path;
}
