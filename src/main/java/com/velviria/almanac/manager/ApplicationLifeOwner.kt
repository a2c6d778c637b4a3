/*
 * Supplies a lifecycle that never changes state: it always reports RESUMED and keeps no observer
 * list, so an observer hears only one ON_RESUME when added and one ON_DESTROY when removed.
 */
package com.velviria.almanac.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 代码描述：一个始终处于 [Lifecycle.State.RESUMED] 状态的 [LifecycleOwner]
 * 添加观察者时立即回调 ON_RESUME，移除观察者时回调 ON_DESTROY
 */
class ApplicationLifeOwner() : LifecycleOwner {
    private val lifecycleRegistry: Lifecycle = object : Lifecycle() {
        override val currentState: State
            get() = State.RESUMED

        override fun addObserver(observer: LifecycleObserver) {
            // Only LifecycleEventObserver instances are notified; any other observer kind is
            // accepted and silently ignored.
            observer.takeIf { it is LifecycleEventObserver }?.also {
                val eventObserver = observer as LifecycleEventObserver
                eventObserver.onStateChanged(this@ApplicationLifeOwner, Event.ON_RESUME)
            }
        }

        override fun removeObserver(observer: LifecycleObserver) {
            observer.takeIf { it is LifecycleEventObserver }?.also {
                val eventObserver = observer as LifecycleEventObserver
                // Removing an observer that was never added still sends it ON_DESTROY, since
                // nothing records which observers were added.
                eventObserver.onStateChanged(this@ApplicationLifeOwner, Event.ON_DESTROY)
            }
        }

    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
