/*
 * Returns the hosting activity's ViewModelStore; requireActivity throws if the fragment is not
 * attached.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
