/*
 * Supplies ViewModel creation extras: the given producer's result when one is set, otherwise the
 * hosting activity's defaults, which requires an attached fragment.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras
        = extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras

}
