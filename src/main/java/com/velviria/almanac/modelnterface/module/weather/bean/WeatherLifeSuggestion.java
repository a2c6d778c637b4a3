/*
 * Gson fills each field from the JSON key of the same name, so car_washing keeps its underscore;
 * an advice missing from the answer stays null, and so does any brief or details it lacks.
 */
package com.velviria.almanac.modelnterface.module.weather.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** The day's life advice, each a short word (brief) and its details. */
public class WeatherLifeSuggestion implements Serializable {
    @Expose public Suggestion dressing;
    @Expose public Suggestion umbrella;
    @Expose public Suggestion flu;
    @Expose public Suggestion uv;
    @Expose public Suggestion airing;
    @Expose public Suggestion sport;
    @Expose public Suggestion fishing;
    @Expose public Suggestion makeup;
    @Expose public Suggestion car_washing;
    @Expose public Suggestion mood;

    public static class Suggestion implements Serializable {
        @Expose public String brief;
        @Expose public String details;
    }
}
