package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A city of the weather list: the weather service's city id and code, its names (city, path
 * "country,province,city"), and for the located city its coordinates. Kept as JSON in the city
 * cache (toJson/toBean).
 */
public class CityInfo implements Serializable {
    @Expose public String cityId = "";
    @Expose public String code;
    @Expose public String city;
    @Expose public String path;
    @Expose public String country;
    @Expose public String province;
    @Expose public String district;
    @Expose public String lat;
    @Expose public String lon;
    /** The city's place in the list it was picked from (the hot cities' index). */
    @Expose public int id;

    public CityInfo() {
    }

    /** The located city. */
    public CityInfo(ILocation location) {
        lat = String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
        country = location.getCountry();
        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
    }

    /** A city the weather can be asked for: it has a name. */
    public boolean isValid() {
        return city != null && !city.isEmpty();
    }

    public String getCity() {
        return city;
    }

    /** What the weather service is asked about: the city id, or "lat:lon" for the located city. */
    public String getCitySign() {
        if (cityId != null && !cityId.isEmpty()) return cityId;
        return lat + ":" + lon;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public CityInfo toBean(String json) {
        return new Gson().fromJson(json, CityInfo.class);
    }
}
