/*
 * Serializes any receiver to a JSON string with a default Gson.
 */
package com.velviria.almanac.base.ext

import com.google.gson.Gson

fun Any.toJsonString() : String{
    return Gson().toJson(this)
}
