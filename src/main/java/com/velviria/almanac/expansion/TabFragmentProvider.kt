/*
 * Supplies a Fragment for each tab item and position, and also takes tab callbacks.
 */
package com.velviria.almanac.expansion

import androidx.fragment.app.Fragment

interface TabFragmentProvider<in T> : TabSelectionListener {

    /**创建对应位置的Fragment*/
    fun createFragment(item: T, position: Int): Fragment

}
