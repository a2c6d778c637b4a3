/*
 * Gives Gson the generic list-of-God type for deserializing the god list.
 */
package com.velviria.almanac.qifu.util

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.God

internal class GodListToken : TypeToken<List<God?>?>() {
}
