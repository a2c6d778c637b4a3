/*
 * Gives Gson the same list type, declaring elements non-null for Kotlin.
 */
package com.velviria.almanac.qifu.util

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.TaoCanGongPing

internal class TaoCanGongPingListTokenAlt : TypeToken<List<TaoCanGongPing>?>()
