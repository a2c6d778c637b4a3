package com.velviria.almanac.weather.activity

import android.content.Context
import com.velviria.almanac.base.activity.AlcBaseActivity
import com.velviria.almanac.util.EventStats

/**
 * The weather module's screens that deal with places (the city choice): an action-bar screen that reports its
 * events under the module's event names and reads its string arrays (the hot cities) from resources.
 */
open class AlcLBSActivity : AlcBaseActivity() {

    fun onEvent(event: String, label: String?) = EventStats.onEvent(this, event, label)

    fun getStringArray(context: Context, id: Int): Array<String> = context.resources.getStringArray(id)
}
