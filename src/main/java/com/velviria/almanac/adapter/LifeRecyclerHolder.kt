/*
 * RecyclerView holder that owns a LifecyclePublisher and drives it from attach and detach hooks,
 * which the owning adapter has to call.
 */
package com.velviria.almanac.adapter

import android.view.View
import com.velviria.almanac.base.adapter.RecyclerHolder
import lifecycle.LifecyclePublisher

open class LifeRecyclerHolder(view: View) : RecyclerHolder(view) {

    private val lifePublisher = LifecyclePublisher()

    /**
     * Read-only access, so callers can subscribe to the publisher but not replace it.
     */
    val lifecyclePublisher: LifecyclePublisher
        get() = lifePublisher

    open fun onViewAttachedToWindow() {
        lifePublisher.attach()
    }

    open fun onViewDetachedFromWindow() {
        lifePublisher.detach()
    }
}
