package com.velviria.almanac.weather.bean;

import com.google.gson.Gson;

/** A city of the weather settings' city list (preferences "alc_weth", "alc_weth_city_list"), one JSON object each. */
public class CityManagerItem {
    /** The city's id, as the weather server knows it. */
    public String id;

    public CityManagerItem toBean(String json) {
        return new Gson().fromJson(json, CityManagerItem.class);
    }
}
