/*
 * Holds optional location and network strings for one IP; each field starts null and stays
 * writable.
 */
package com.velviria.almanac.weather.bean

data class IPLocation(
    var country: String? = null,
    var country_id: String? = null,
    var area: String? = null,
    var region: String? = null,
    var city: String? = null,
    var ip: String? = null,
    var isp: String? = null,
)
