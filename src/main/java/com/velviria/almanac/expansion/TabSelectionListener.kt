/*
 * Callbacks for TabLayout tab changes. Only onTabChanged has an empty default body.
 */
package com.velviria.almanac.expansion

import com.google.android.material.tabs.TabLayout

interface TabSelectionListener {

    fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
    }

    fun onTabPositionChanged(tab: TabLayout.Tab, position:Int)

}
