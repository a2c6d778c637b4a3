package com.velviria.almanac.modelnterface.module.weather.bean;

/** A place the device was located at: its coordinates and its names. */
public interface ILocation {
    boolean isValid();

    double getLatitude();

    double getLongitude();

    String getCountry();

    String getProvince();

    String getCity();

    String getDistrict();
}
