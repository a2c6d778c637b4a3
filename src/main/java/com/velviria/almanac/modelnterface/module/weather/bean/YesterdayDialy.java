package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** Yesterday's highest and lowest °C, beside the forecast. */
public class YesterdayDialy implements Serializable {
    @Expose public String high;
    @Expose public String low;
}
