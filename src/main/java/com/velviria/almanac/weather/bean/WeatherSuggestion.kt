package com.velviria.almanac.weather.bean

/**
 * One life index on the weather page: its short verdict and its advice. [type] 1 is an index that opens
 * [targetUrl] instead of the advice dialog; the weather server's indices are all of type 0.
 */
class WeatherSuggestion(val brief: String?, val details: String?) {
    var type: Int = 0
    var targetUrl: String? = null
}
