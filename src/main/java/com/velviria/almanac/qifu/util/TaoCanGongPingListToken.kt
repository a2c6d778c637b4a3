/*
 * Gives Gson the generic list-of-TaoCanGongPing type, with nullable elements.
 */
package com.velviria.almanac.qifu.util

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.TaoCanGongPing

internal class TaoCanGongPingListToken : TypeToken<List<TaoCanGongPing?>?>()
