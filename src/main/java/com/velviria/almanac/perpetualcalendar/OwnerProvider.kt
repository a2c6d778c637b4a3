/*
 * Delegates each call to the wrapped producer, returning whatever owner it yields.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
